/*
 * Keeps clicked links inside the same WebView: the URL is loaded into the view and true is
 * returned, so WebView does not handle the link any further.
 */
package notice;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.ui.BaseFragment;

/**
 * Webview點擊連結
 */
public class UrlLoadingWebViewClient extends WebViewClient {

    public UrlLoadingWebViewClient(BaseFragment fragment) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
