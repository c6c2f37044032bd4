/*
 * Opens the overlay's notice tab against the stub. With DEMO two announcements are listed in
 * order: the first opens inside the tab's web view, hiding the list until back, and the second
 * opens in a popup dialog. With LAND no notices come back, and the empty view and a toast appear.
 */
package com.dorbevio.digeamkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorbevio.digeamkit.common.bean.DGKitModule;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import app.overlay.MainTabDialogFragment;
import notice.NoticeFragment;

public class NoticeTest extends KitTestBase {

    public static View row(NoticeFragment notices, int position) {
        // Waits through holderAt until the RecyclerView has laid out the row.
        return holderAt(notices.recyclerView, position).itemView;
    }

    @Test
    public void noticesListAndOpenInTheTabOrTheDialog() {
        Activity activity = startKit("DEMO", "p1");
        MainTabDialogFragment overlay = OverlayTest.open(activity, DGKitModule.Notice);
        NoticeFragment notices = overlay.noticeFragment;
        waitUntil(() -> notices.announcements.size() == 2);
        assertEquals("Server maintenance", ((TextView) row(notices, 0).findViewById(R.id.title_tv)).getText().toString());
        assertEquals("New event", ((TextView) row(notices, 1).findViewById(R.id.title_tv)).getText().toString());
        assertEquals(View.GONE, notices.emptyLayout.getVisibility());

        // The first notice opens inline: the web view loads its URL and the list's refresh layout
        // hides.
        row(notices, 0).findViewById(R.id.content_rl).performClick();
        assertEquals("https://example.com/maintenance", shadowOf(notices.webView).getLastLoadedUrl());
        assertEquals(View.GONE, notices.refreshLayout.getVisibility());
        // The client reports link clicks as handled and loads them in the same view, so the last
        // loaded URL follows the link.
        assertTrue(shadowOf(notices.webView).getWebViewClient().shouldOverrideUrlLoading(notices.webView, "https://example.com/more"));
        assertEquals("https://example.com/more", shadowOf(notices.webView).getLastLoadedUrl());
        // Back leaves the web view and shows the list again.
        OverlayTest.pressBack(overlay);
        assertEquals(View.VISIBLE, notices.refreshLayout.getVisibility());

        // The second notice opens in the popup dialog instead, which keeps its URL.
        row(notices, 1).findViewById(R.id.content_rl).performClick();
        assertEquals("https://example.com/event", notices.urlPopup.url);
        assertTrue(notices.urlPopup.dialogRef.get().isShowing());
    }

    @Test
    public void noNoticesShowTheEmptyView() {
        Activity activity = startKit("LAND", "p1");
        MainTabDialogFragment overlay = OverlayTest.open(activity, DGKitModule.Notice);
        waitUntil(() -> overlay.noticeFragment.emptyLayout.getVisibility() == View.VISIBLE);
        // With no notices both the empty layout and a toast appear.
        assertEquals("暫無數據", ShadowToast.getTextOfLatestToast());
    }
}
