/*
 * Carries the NoticeFragment that the adapter's click handler reaches by casting this listener.
 */
package notice;

import list.NoticeAdapter;

/**
 * 公告通知監聽器 - 列表點擊監聽器
 */
public class NoticeItemClickListener implements NoticeAdapter.ItemClickListener {
    public final NoticeFragment fragment;

    public NoticeItemClickListener(NoticeFragment noticeFragment) {
        this.fragment = noticeFragment;
    }
}
