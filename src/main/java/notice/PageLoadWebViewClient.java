/*
 * Drives the fragment's loading indicator from WebView page events, and logs resource and
 * page-finished URLs under the fragment's simpleName.
 */
package notice;

import android.graphics.Bitmap;
import android.webkit.WebView;

import app.ui.BaseFragment;
import app.util.Logger;

/**
 * 公告網頁載入狀態監聽
 * A WebView holds one client, so this one also keeps clicked links inside it.
 */
public class PageLoadWebViewClient extends UrlLoadingWebViewClient {

    public final BaseFragment fragment;

    public PageLoadWebViewClient(BaseFragment fragment) {
        super(fragment);
        this.fragment = fragment;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        Logger.log(fragment.simpleName, "onLoadResource(): " + url);
        // The indicator is hidden on every resource load, so it closes as soon as any resource of
        // the page starts loading rather than at onPageFinished.
        fragment.dismissLoading();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Shown on every page start, including links opened inside the view.
        fragment.showLoading();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Logger.log(fragment.simpleName, "onPageFinished(): " + url);
    }
}
