/*
 * Handles a tap on one banner slide by reading that slide's record from the hosting fragment's
 * featuredImgList at the stored position. Depending on the record, it either loads the URL in an
 * embedded WebView that covers the banner or passes it to a reusable OpenUrlDialog. The fragment
 * is reached through the adapter's listener, so taps do nothing until a listener is set. The
 * WebView and the dialog are created on the fragment the first time they are needed and reused for
 * later taps.
 */
package app.banner;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import app.widget.OpenUrlDialog;

import dalteno.DalteNoFragment;
import notice.PageLoadWebViewClient;
import notice.UrlLoadingWebViewClient;

public class BannerClickListener implements View.OnClickListener {

    /**
     * Index into fragment.featuredImgList, fixed when the adapter binds the slide; it must be
     * within that list's range or get throws on tap.
     */
    public final int position;
    public final FeaturedBannerAdapter adapter;

    /**
     * 建構子
     */
    public BannerClickListener(FeaturedBannerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        FeaturedBannerAdapter.BannerListener listener = adapter.listener;
        if (listener != null) {
            // The adapter's listener must be a DalteNoFragment.BannerItemListener or this cast
            // throws; with no listener the click does nothing.
            DalteNoFragment fragment = ((DalteNoFragment.BannerItemListener) listener).fragment;
            // A value of 0 opens the page inside the fragment; any other value takes the dialog
            // path.
            int openInNewTab = fragment.featuredImgList.get(position).getOpen_in_new_tab();
            if (openInNewTab == 0) {
                // 在頁面內的WebView開啟
                String url = fragment.featuredImgList.get(position).getUrl();
                // Only the first in-page tap builds the WebView and adds it to mainLayout filling
                // the parent. Later taps reuse it until MainTabDialogFragment's back-key handling
                // removes it and nulls the field, after which the next tap builds a fresh one.
                if (fragment.webView == null) {
                    fragment.webView = new WebView(fragment.context);
                    WebSettings settings = fragment.webView.getSettings();
                    settings.setJavaScriptEnabled(true);
                    settings.setAllowFileAccess(false);
                    fragment.webView.setWebViewClient(new UrlLoadingWebViewClient(fragment));
                    fragment.webView.setWebViewClient(new PageLoadWebViewClient(fragment));
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    fragment.mainLayout.addView(fragment.webView, params);
                }
                // Showing the WebView and hiding the banner swaps the banner out for the page; the
                // back key on this tab reverses the swap.
                fragment.webView.loadUrl(url);
                fragment.webView.setVisibility(View.VISIBLE);
                fragment.banner.setVisibility(View.GONE);
            } else {
                // 以對話框開啟
                String url = fragment.featuredImgList.get(position).getUrl();
                // The dialog is built once with the first URL; later taps only overwrite its url
                // field before showing it.
                if (fragment.openUrlDialog == null) {
                    fragment.openUrlDialog = new OpenUrlDialog(fragment.context, url);
                }
                OpenUrlDialog urlDialog = fragment.openUrlDialog;
                urlDialog.url = url;
                // dialogRef may hold no Dialog yet. show is called only when there is none or it
                // is not showing, so repeated taps do not stack dialogs, but the url still
                // changes.
                Dialog dialog = urlDialog.dialogRef.get();
                if (dialog == null || !dialog.isShowing()) {
                    fragment.openUrlDialog.show();
                }
            }
        }
    }
}
