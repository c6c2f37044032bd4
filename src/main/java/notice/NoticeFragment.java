/*
 * Loads announcements for the configured game code, shows them in a vertical list inside a refresh
 * layout, and switches an empty-state layout on or off. initView wires up the list, adapter and
 * listeners, then sends the first request. The refresh and load-more listeners change page and
 * call loadAnnouncements. ApiClient reports back through onSuccess or onError, passing the request
 * path, and onSuccess merges the results according to the refresh layout's current state and the
 * page. The fields are public so the adapter's click handler and the listeners can read and
 * replace webView, urlPopup, page and the layouts.
 */
package notice;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevio.digeamkit.DorbeVioKit;
import com.dorbevio.digeamkit.R;
import com.dorbevio.digeamkit.module.notice.bean.AnnouncementBean;
import com.dorbevio.digeamkit.module.notice.bean.NoticeBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import app.net.ApiClient;
import app.net.ResponseParser;
import app.net.ResultCallback;
import app.ui.BaseFragment;
import app.util.ToastUtils;
import app.widget.OpenUrlDialog;
import list.NoticeAdapter;

/**
 * 公告通知fragment
 */
public class NoticeFragment extends BaseFragment implements ResultCallback {

    /**
     * 主要layout
     */
    public RelativeLayout mainLayout;
    /**
     * 空數據layout
     */
    public LinearLayout emptyLayout;
    /**
     * 下拉列表
     */
    public SmartRefreshLayout refreshLayout;
    /**
     * 公告列表
     */
    public RecyclerView recyclerView;
    /**
     * 列表適配器
     */
    public NoticeAdapter adapter;
    /**
     * 公告list
     */
    public List<AnnouncementBean> announcements = new ArrayList<>();
    /**
     * web view
     */
    public WebView webView;
    /**
     * 開啟url彈窗
     */
    public OpenUrlDialog urlPopup;

    /**
     * 頁數
     */
    public int page = 1;

    /**
     * 請求公告
     */
    public static void loadAnnouncements(NoticeFragment fragment) {
        // Both this method and initView send the same GET with only game_code in an
        // insertion-ordered map; page is not part of the request.
        HashMap<String, Object> map = new LinkedHashMap<>();
        //game_code
        map.put("game_code", DorbeVioKit.dgKitConfig.getGameCode());
        //請求
        ApiClient.requestGet(fragment.getActivity(), "/api/getAnnouncement", map, fragment);
    }

    @Override
    public int getLayoutId() {
        // Landscape selects notice_fragment; any other value uses the _ls layout.
        if (DorbeVioKit.Screen_Orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return R.layout.notice_fragment;
        } else {
            return R.layout.notice_fragment_ls;
        }
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // 列表主layout
        mainLayout = rootView.findViewById(R.id.main_layout);
        // 無數據layout
        emptyLayout = rootView.findViewById(R.id.empty_ll);
        //下拉refresh
        refreshLayout = rootView.findViewById(R.id.refreshLayout_srl);
        //recycleview
        recyclerView = rootView.findViewById(R.id.listView_rv);
        //設置layout為列表模式
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        //設置方向
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        //RecyclerView設置layout
        recyclerView.setLayoutManager(linearLayoutManager);
        //設置適配器
        adapter = new NoticeAdapter(activity, announcements);
        // The adapter holds this same announcements list, so onSuccess only has to change the list
        // and call notifyDataSetChanged.
        recyclerView.setAdapter(adapter);
        //是否可以進行加載更多
        refreshLayout.setEnableLoadMore(false);
        //是否可以進行下拉刷新
        refreshLayout.setEnableRefresh(false);
        //設置refresh監聽
        refreshLayout.setOnRefreshListener(new NoticeRefreshListener(this));
        //設置加載更多監聽
        refreshLayout.setOnLoadMoreListener(new NoticeLoadMoreListener(this));
        //點擊事件
        adapter.listener = new NoticeItemClickListener(this);
        //公告請求
        HashMap<String, Object> map = new LinkedHashMap<>();
        //game_code
        map.put("game_code", DorbeVioKit.dgKitConfig.getGameCode());
        //請求
        ApiClient.requestGet(getActivity(), "/api/getAnnouncement", map, this);
    }

    /**
     * Only announcement failures are handled: the list stays as it is, and any running refresh or
     * load-more animation is closed.
     */
    @Override
    public void onError(String path, int code, String error) {
        //請求公告失敗
        if ("/api/getAnnouncement".equals(path)) {
            // 關閉下拉更新
            refreshLayout.finishRefresh();
            // 關閉加載更多
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * For /api/getAnnouncement the result is parsed into a NoticeBean; a null bean or null
     * ann_list ends the method without touching the list or finishing the refresh layout.
     */
    @Override
    public void onSuccess(String path, String result) {
        //請求公告成功
        if ("/api/getAnnouncement".equals(path)) {
            // 解析公告資料
            NoticeBean noticeBean = ResponseParser.parseResponse(result, NoticeBean.class);
            // 判斷公告資料不為空
            if (null != noticeBean && null != noticeBean.getAnn_list()) {
                // 獲取公告list
                List<AnnouncementBean> newAnnouncements = noticeBean.getAnn_list();
                // 判斷請求是否有數據
                if (0 == newAnnouncements.size()) {
                    // An empty response is reported according to the gesture in progress. During a
                    // load-more at page 2, page drops back to 1 and "no more data" shows. With no
                    // gesture, the toast appears only when page is 1.
                    if (RefreshState.Refreshing == refreshLayout.getState()) {
                        // 提示無新數據
                        ToastUtils.showShort(activity, "暫無數據");
                    } else if (RefreshState.Loading == refreshLayout.getState()) {
                        // 回復頁數
                        page--;
                        // 提示無新數據
                        ToastUtils.showShort(activity, "沒有更多數據");
                    } else {
                        // 第一頁沒數據提示
                        if (1 == page) {
                            // 提示無新數據
                            ToastUtils.showShort(activity, "暫無數據");
                        }
                    }
                }
                // 清空列表
                if (RefreshState.Refreshing == refreshLayout.getState() && 1 == page) {
                    // Only a refresh at page 1 clears the list, so a refresh replaces the items,
                    // while load-more and the first load append to them.
                    announcements.clear();
                }
                // 公告資料
                announcements.addAll(newAnnouncements);
                //更新資料
                adapter.notifyDataSetChanged();
                // 判斷是否顯示空數據layout
                if (announcements.size() == 0) {
                    // Visibility follows the merged list, not this response, so an empty load-more
                    // page leaves the earlier items showing.
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
                // 關閉下拉更新
                refreshLayout.finishRefresh();
                // 關閉加載更多
                refreshLayout.finishLoadMore();
            }
        }

    }
}
