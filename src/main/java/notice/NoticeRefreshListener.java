/*
 * Resets the fragment's page to 1 and resends the announcement request, so onSuccess clears the
 * list before adding the fresh results.
 */
package notice;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 公告通知監聽器 - 下拉刷新監聽器
 */
public class NoticeRefreshListener implements OnRefreshListener {
    public final NoticeFragment fragment;

    public NoticeRefreshListener(NoticeFragment noticeFragment) {
        this.fragment = noticeFragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 重置
        fragment.page = 1;
        // 重新請求公告
        NoticeFragment.loadAnnouncements(fragment);
    }
}
