/*
 * Sends HTTP requests on a shared pool of five threads and delivers their results back on the main
 * thread. Each static helper builds a fresh ApiClient. Its execute method stores the context, path
 * and callback, disables the anchor view and queues a RequestTask. That task posts messages to
 * this instance's handler, which shows a loading dialog for the show-dialog code. For any other
 * code the handler closes the dialog, then turns the response text into an onSuccess or onError
 * call. The OkHttp client and its in-memory cookie jar are static, so all requests share
 * connections and cookies.
 */
package app.net;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import app.util.Logger;

import app.widget.CallCancelListener;
import app.widget.LoadingDialog;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

public class ApiClient {
    /**
     * Shared by every request, so at most five requests run at once and later tasks wait in the
     * pool's queue.
     */
    public static ExecutorService executor = Executors.newFixedThreadPool(5);

    /**
     * Mode 2 is neither GET (1) nor multipart (3), so RequestTask sends it as a POST with an empty
     * JSON body and the parameters in the signed URL query.
     */
    public static void requestPost(Context context, String url, HashMap<String,Object> params, ResultCallback callback) {
        new ApiClient().execute(context, null, false, url, buildQuery(params), null, null, 2, callback);
    }

    /**
     * Despite the dialog flag and anchor view, this sends mode 1, which is a GET.
     */
    public static void requestWithView(Context context, View view, boolean isShowDialog, String url, HashMap<String,Object> params, ResultCallback callback) {
        new ApiClient().execute(context, view, isShowDialog, url, buildQuery(params), null, null, 1, callback);
    }

    public static void requestGet(Context context, String url, HashMap<String,Object> params, ResultCallback callback) {
        new ApiClient().execute(context, null, false, url, buildQuery(params), null, null, 1, callback);
    }

    private final static int COMPLETED_CODE_CANCEL = -102;//取消请求代號
    private final static int COMPLETED_CODE_SUCCESS = 200;//成功请求代號
    private final static int COMPLETED_CODE_ERROR = -1;//失败请求代號
    /**
     * Not a result code: RequestTask sends it with the OkHttp Call as the message object, and the
     * handler builds the LoadingDialog around that Call.
     */
    private final static int SHOWDIALOG_CODE = 101;//加载中代號

    public static OkHttpClient httpClient;
    public LoadingDialog loadingDialog;

    static {

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(30000, TimeUnit.MILLISECONDS)//30秒连接超时
                .writeTimeout(30000, TimeUnit.MILLISECONDS)
                .readTimeout(60000, TimeUnit.MILLISECONDS);

        httpClient = builder
                .cookieJar(new CookieJar() {

                    // Keyed by host only, so all ports and paths of one host share cookies, and
                    // each response's list replaces the stored one instead of merging with it.
                    public final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        cookieStore.put(url.host(), cookies);
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        List<Cookie> cookies = cookieStore.get(url.host());
                        return (cookies != null) ? cookies : new ArrayList<>();
                    }
                })
                .build();
    }

    public Context context;//當前Activity的上下文
    public View anchorView;//錨點View
    /**
     * Holds the request path, not the full URL, and is passed back as the first argument to both
     * callback methods.
     */
    public String requestTag;//請求的tag唯一識別码

    //接口的Handler回傳
    public Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Runs for every message, including the show-dialog one, so the anchor view becomes
            // clickable again as soon as the dialog appears.
            if (anchorView != null) {
                if (!anchorView.isClickable()) {
                    anchorView.setClickable(true);
                }
            }

            if (SHOWDIALOG_CODE == msg.what) {
                Call call = (Call) msg.obj;

                loadingDialog = new LoadingDialog(context, call);
                Dialog dialog = loadingDialog.dialogRef.get();
                if (dialog != null) {
                    dialog.show();
                    dialog.setOnDismissListener(new CallCancelListener(loadingDialog));
                }
            } else {

                // Runs before the cancel check, so a cancelled request also closes its dialog. The
                // reference is cleared only if the dialog was still showing.
                if (loadingDialog != null) {
                    Dialog dialog = loadingDialog.dialogRef.get();
                    if (dialog != null && dialog.isShowing()) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        loadingDialog = null;
                        System.gc();
                    }
                }

                //取消请求的结果
                if (COMPLETED_CODE_CANCEL == msg.what) {
                    Logger.log("RemoteCallUtil", "用戶取消了請求");
                    // A cancelled request reaches neither callback method.
                    return;
                }

                String data = (String) msg.obj;

                //回傳結果
                try {
                    if (callback != null) {

                        // Success needs both transport code 200 and a JSON code of 1. Any other
                        // JSON code goes to onError with the server's code and message, and a body
                        // that is not JSON to onError with -1. An empty body with 200 calls neither
                        // method.
                        if (ApiClient.COMPLETED_CODE_SUCCESS == msg.what) {
                            if (!TextUtils.isEmpty(data)) {
                                JSONObject jsonObject = JSONObject.parseObject(data);
                                if (1 == jsonObject.getIntValue("code")) {
                                    callback.onSuccess(requestTag, data);
                                } else {
                                    Logger.log("RemoteCallUtil", jsonObject.getString("message"));
                                    callback.onError(requestTag, jsonObject.getIntValue("code"), jsonObject.getString("message"));
                                }
                            }
                        } else {
                            // RequestTask's failures arrive here as code -1 with its fixed message
                            // text as msg.
                            callback.onError(requestTag, msg.what, data);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Reached when a success body is text that fastjson cannot parse. Reports -1
                    // with a fixed server-error text.
                    callback.onError(requestTag, COMPLETED_CODE_ERROR, "服務器異常");
                } catch (Exception e) {
                    // Any other exception, including one thrown inside the callback itself, is
                    // printed and swallowed.
                    e.printStackTrace();
                }

            }
        }
    };

    /**
     * Picks an upload part's type from the extension, case-insensitively. For example "PNG" gives
     * image/png, while "webp" or an empty extension falls back to multipart/form-data.
     */
    public static MediaType getMediaType(String fileExt) {
        MediaType mediaType = MediaType.parse("multipart/form-data");
        switch (fileExt.toLowerCase()) {
            case "jpg":
            case "jpeg":
                mediaType = MediaType.parse("image/jpeg");
                break;
            case "png":
                mediaType = MediaType.parse("image/png");
                break;
            case "gif":
                mediaType = MediaType.parse("image/gif");
                break;
            case "bmp":
                mediaType = MediaType.parse("image/bmp");
                break;
        }
        return mediaType;
    }

    //執行請求
    public void execute(Context context,
                        View anchorView,
                        boolean isShowDialog,
                        String path,
                        String query,
                        HashMap form,
                        List files,
                        int modes,
                        ResultCallback callback) {
        // The handler reads these fields on the main thread when the result arrives, so they must
        // be set before the task is queued.
        this.context = context;//上下文環境
        this.requestTag = path;//請求識別的tag
        this.callback = callback;

        //請求期間禁用此控件
        if (anchorView != null) {
            this.anchorView = anchorView;
            anchorView.setClickable(false);
        }

        //执行网络请求
        executor.execute(new RequestTask(this, context, modes, path, query, form, files, isShowDialog));
    }

    public static int getCancelCode() {
        return COMPLETED_CODE_CANCEL;
    }

    public static int getSuccessCode() {
        return COMPLETED_CODE_SUCCESS;
    }

    public static int getErrorCode() {
        return COMPLETED_CODE_ERROR;
    }

    public static int getShowDialogCode() {
        return SHOWDIALOG_CODE;
    }

    /**
     * Joins keys and values as text, in HashMap iteration order and with no URL encoding, and
     * RequestTask signs the result as is. For example {a=1} gives "?a=1", two entries give
     * "?a=1&b=x" in whatever order the map yields, a null value becomes "null", and a null or
     * empty map gives an empty string.
     */
    public static String buildQuery(HashMap<String, Object> params) {
        String query = "";
        if (params != null && params.size() > 0) {
            StringBuilder sb = null;
            Set<String> ks = params.keySet();
            for (String k : ks) {
                Object v = params.get(k);
                if (sb == null) {
                    sb = new StringBuilder();
                    sb.append("?");
                } else {
                    sb.append("&");
                }
                sb.append(k);
                sb.append("=");
                sb.append(v);
            }
            query = sb.toString();
        }
        return query;
    }

    //回調
    public ResultCallback callback;

}
