/*
 * Receives request results on the main thread, keyed by request path.
 */
package app.net;

public interface ResultCallback {

    void onSuccess(String url,String json);

    void onError(String url, int code, String msg);
}
