/*
 * Advances the fragment's page by one and resends the announcement request; onSuccess steps page
 * back if that page comes back empty.
 */
package notice;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

/**
 * 公告通知監聽器 - 上拉加載
 */
public class NoticeLoadMoreListener implements OnLoadMoreListener {
    public final NoticeFragment fragment;

    public NoticeLoadMoreListener(NoticeFragment noticeFragment) {
        this.fragment = noticeFragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // 加1頁
        fragment.page++;
        // 重新請求公告
        NoticeFragment.loadAnnouncements(fragment);
    }
}
