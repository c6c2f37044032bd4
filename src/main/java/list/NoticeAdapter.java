/*
 * Shows announcement titles in a RecyclerView and, when a row is tapped, opens that announcement's
 * URL either in a WebView owned by the fragment or in a reused URL dialog. The adapter keeps the
 * list it was given, binds only the title, and picks the row layout from the kit's screen
 * orientation. Each view holder reaches back to its adapter's listener, which must be a
 * NoticeItemClickListener. Through that listener it reaches the NoticeFragment, whose webView,
 * urlPopup, mainLayout and refreshLayout the click reads and changes.
 */
package list;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevio.digeamkit.DorbeVioKit;
import com.dorbevio.digeamkit.R;
import com.dorbevio.digeamkit.module.notice.bean.AnnouncementBean;

import app.util.ObjectUtils;
import app.widget.OpenUrlDialog;
import notice.NoticeFragment;
import notice.NoticeItemClickListener;
import notice.PageLoadWebViewClient;
import notice.UrlLoadingWebViewClient;

import java.util.List;

/**
 * 公告列表適配器
 */
public class NoticeAdapter extends RecyclerView.Adapter {

    /**
     * 列表公告資料
     */
    public List<AnnouncementBean> announcements;
    /**
     * 列表點擊監聽器
     */
    public ItemClickListener listener;

    /**
     * 構造函數
     *
     * @param context
     * @param list    項目
     */
    public NoticeAdapter(Context context, List<AnnouncementBean> list) {
        // The list is stored by reference, so items the owner adds or clears show up after a
        // notify call; the context argument is not kept.
        this.announcements = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Landscape picks notice_list_item; any other value uses the _ls item layout.
        if (DorbeVioKit.Screen_Orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notice_list_item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notice_list_item_ls, parent, false);
        }
        return new NoticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NoticeViewHolder viewHolder = (NoticeViewHolder) holder;
        // Only the title is bound, with an empty-string default passed to toStringOrDefault; other
        // views in the row keep what the layout gives them.
        AnnouncementBean bean = announcements.get(position);
        // title
        viewHolder.titleView.setText(ObjectUtils.toStringOrDefault(bean.getTitle(), ""));
    }

    @Override
    public int getItemCount() {
        return announcements.size();
    }

    /**
     * Declares no methods; the click handler casts the stored listener to NoticeItemClickListener
     * to reach its fragment, so any other implementation would throw ClassCastException there.
     */
    public interface ItemClickListener {
    }

    /**
     * 自定義item
     */
    public class NoticeViewHolder extends RecyclerView.ViewHolder {
        // title
        public TextView titleView;

        public NoticeViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_tv);
            RelativeLayout contentLayout = itemView.findViewById(R.id.content_rl);
            //點擊開啟公告
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NoticeAdapter.NoticeViewHolder holder = NoticeViewHolder.this;
                    NoticeAdapter adapter = holder.getAdapter();
                    ItemClickListener listener = adapter.listener;
                    // With no listener set, a tap does nothing.
                    if (listener != null) {
                        //當前選中
                        int position = holder.getAdapterPosition();
                        NoticeItemClickListener clickListener = (NoticeItemClickListener) listener;
                        // 獲取選中公告
                        AnnouncementBean bean = clickListener.fragment.announcements.get(position);
                        // An open_in_new_tab value of 0 loads the page inside the fragment; any
                        // other value, such as 1, uses the dialog branch.
                        if (bean.getOpen_in_new_tab() == 0) {
                            // 在頁面內開啟網頁
                            String url = bean.getUrl();
                            NoticeFragment fragment = clickListener.fragment;
                            // The WebView is built on the first inline click, added once to
                            // mainLayout to fill it, and reused for later clicks.
                            if (null == fragment.webView) {
                                fragment.webView = new WebView(fragment.activity);
                                WebSettings webSettings = fragment.webView.getSettings();
                                webSettings.setJavaScriptEnabled(true);
                                webSettings.setAllowFileAccess(false);
                                fragment.webView.setWebViewClient(new UrlLoadingWebViewClient(fragment));
                                // This second call replaces the first client, and
                                // PageLoadWebViewClient inherits the link handling from
                                // UrlLoadingWebViewClient.
                                fragment.webView.setWebViewClient(new PageLoadWebViewClient(fragment));
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                fragment.mainLayout.addView(fragment.webView, params);
                            }
                            // 開啟網頁
                            clickListener.fragment.webView.loadUrl(url);
                            // 網頁顯示
                            clickListener.fragment.webView.setVisibility(View.VISIBLE);
                            // 列表隱藏
                            clickListener.fragment.refreshLayout.setVisibility(View.GONE);
                        } else {
                            // 以彈窗開啟網頁
                            String url = bean.getUrl();
                            NoticeFragment fragment = clickListener.fragment;
                            // The dialog object is created once per fragment with the first URL;
                            // later clicks reuse it and overwrite its url field.
                            if (null == fragment.urlPopup) {
                                fragment.urlPopup = new OpenUrlDialog(fragment.activity, url);
                            }
                            OpenUrlDialog urlPopup = clickListener.fragment.urlPopup;
                            urlPopup.url = url;
                            Dialog dialog = urlPopup.dialogRef.get();
                            // show is skipped while the dialog is already on screen, so repeated
                            // taps do not stack dialogs, though the url is still replaced.
                            if (null == dialog || !dialog.isShowing()) {
                                clickListener.fragment.urlPopup.show();
                            }
                        }
                    }
                }
            });
        }

        /**
         * Lets the anonymous click handler reach the enclosing adapter instance and its listener.
         */
        final NoticeAdapter getAdapter() {
            return NoticeAdapter.this;
        }
    }
}
