/*
 * Covers the overlay dialog fragment that DorbeVioKit.show adds under the tag "mainFragment": each
 * module opens on its own tab, radio buttons switch tabs, the close button removes the fragment
 * and takes it off the EventBus, and the back key steps back inside the member and customer
 * service pages. The open and pressBack helpers are also used by the member and notice tests. One
 * test builds each dialog wrapper without showing it and forces a garbage collection to check that
 * its dialogRef still holds a dialog.
 */
package com.dorbevio.digeamkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorbevio.digeamkit.common.bean.DGKitModule;
import com.dorbevio.digeamkit.module.member.bean.BindCodeBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

import app.overlay.MainTabDialogFragment;
import app.sheet.BottomSheetDialog;
import app.widget.ConfirmDialog;
import app.widget.LoadingDialog;
import app.widget.OpenUrlDialog;
import bind.dialog.BindCodeDialog;
import bind.dialog.BindInputDialog;
import bind.dialog.LinkHintDialog;
import notice.NoticePopup;

public class OverlayTest extends KitTestBase {

    public static MainTabDialogFragment open(Activity activity, DGKitModule module) {
        DorbeVioKit.show(activity, module);
        // The fragment appears only after looper passes, so the test waits for the tag and then
        // for the chosen tab to be set and visible.
        waitUntil(() -> activity.getFragmentManager().findFragmentByTag("mainFragment") != null);
        MainTabDialogFragment overlay = (MainTabDialogFragment) activity.getFragmentManager().findFragmentByTag("mainFragment");
        waitUntil(() -> overlay.currentTab != null && overlay.currentTab.isVisible());
        return overlay;
    }

    public static void pressBack(MainTabDialogFragment overlay) {
        // onKey must report the back key as handled; the following single looper pass applies the
        // view changes it caused.
        assertTrue(overlay.onKey(overlay.getDialog(), KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        waitUntil(() -> true);
    }

    @Test
    public void eachModuleOpensOnItsTab() {
        Activity activity = startKit("DEMO", "p1");
        // Both arrays are indexed by each module's getPosition, so their order must match
        // DGKitModule: Member's position picks "memberFragment" and member_rb.
        String[] tags = {"dalteNoFragment", "noticeFragment", "accountFragment", "custServiceFragment", "memberFragment"};
        int[] buttons = {R.id.dalteno_rb, R.id.notice_rb, R.id.account_rb, R.id.custService_rb, R.id.member_rb};
        for (DGKitModule module : DGKitModule.values()) {
            MainTabDialogFragment overlay = open(activity, module);
            assertEquals(tags[module.getPosition()], overlay.currentTabTag);
            assertTrue(((RadioButton) overlay.getView().findViewById(buttons[module.getPosition()])).isChecked());
            assertTrue(overlay.getDialog().isShowing());
        }
    }

    @Test
    public void checkingAnotherTabShowsItAndCloseDismisses() {
        Activity activity = startKit("DEMO", "p1");
        MainTabDialogFragment overlay = open(activity, DGKitModule.DalteNo);
        overlay.getView().findViewById(R.id.account_rb).performClick();
        // The null check covers a tab fragment that does not exist until its button is first
        // chosen.
        waitUntil(() -> overlay.accountFragment != null && overlay.accountFragment.isVisible());
        assertEquals("accountFragment", overlay.currentTabTag);
        // Switching hides the previous tab rather than removing it.
        assertTrue(overlay.dalteNoFragment.isHidden());
        assertEquals(activity.getString(R.string.account), overlay.titleView.getText().toString());
        // the account tab shows the member and the game account
        View account = overlay.accountFragment.getView();
        // The account tab shows the member id from init and the game account id from config.
        assertEquals("DV100001", ((TextView) account.findViewById(R.id.accountId_tv)).getText().toString());
        assertEquals("acct-p1", ((TextView) account.findViewById(R.id.gameId_tv)).getText().toString());

        overlay.getView().findViewById(R.id.custService_rb).performClick();
        waitUntil(() -> overlay.customServiceFragment != null && overlay.customServiceFragment.isVisible());
        // The service record entry shows only while the customer service tab is current.
        assertEquals(View.VISIBLE, overlay.serviceRecordLayout.getVisibility());
        overlay.getView().findViewById(R.id.dalteno_rb).performClick();
        waitUntil(() -> overlay.dalteNoFragment.isVisible());
        assertEquals(View.GONE, overlay.serviceRecordLayout.getVisibility());

        overlay.getView().findViewById(R.id.tab_close_iv).performClick();
        waitUntil(() -> activity.getFragmentManager().findFragmentByTag("mainFragment") == null);
        // Closing removes the fragment and unregisters the overlay from the default bus, which
        // KitTestBase reset so no earlier test's registrations count.
        assertFalse(EventBus.getDefault().isRegistered(overlay));
    }

    @Test
    public void dialogsOutliveAGarbageCollectionBeforeTheyShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // None of these is shown; after System.gc each dialogRef must still return its dialog, so
        // a wrapper built now and shown later still finds it.
        BottomSheetDialog sheet = new BottomSheetDialog(activity, "Server", new ArrayList<>(), -1, null);
        ConfirmDialog confirm = new ConfirmDialog(activity);
        LoadingDialog loading = new LoadingDialog(activity);
        OpenUrlDialog openUrl = new OpenUrlDialog(activity, "https://example.com");
        NoticePopup popup = new NoticePopup(activity);
        LinkHintDialog linkHint = new LinkHintDialog(activity);
        BindInputDialog bindInput = new BindInputDialog(activity);
        BindCodeDialog bindCode = new BindCodeDialog(activity, new BindCodeBean());
        System.gc();
        assertNotNull(sheet.dialogRef.get());
        assertNotNull(confirm.dialogRef.get());
        assertNotNull(loading.dialogRef.get());
        assertNotNull(openUrl.dialogRef.get());
        assertNotNull(popup.dialogRef.get());
        assertNotNull(linkHint.dialogRef.get());
        assertNotNull(bindInput.dialogRef.get());
        assertNotNull(bindCode.dialogRef.get());
    }

    @Test
    public void backKeyReturnsToTheFirstPageOfMemberAndCustomerService() {
        Activity activity = startKit("DEMO", "p1");
        MainTabDialogFragment overlay = open(activity, DGKitModule.Member);
        overlay.memberFragment.memberInfoView.phoneCheckButton.performClick();
        waitUntil(() -> true);
        // checkState 1 is the phone check page; back returns it to 0 and hides the back button.
        assertEquals(1, overlay.memberFragment.checkState);
        assertEquals(View.VISIBLE, overlay.backButton.getVisibility());
        pressBack(overlay);
        assertEquals(0, overlay.memberFragment.checkState);
        assertEquals(View.VISIBLE, overlay.memberFragment.memberInfoView.getVisibility());
        assertEquals(View.GONE, overlay.backButton.getVisibility());

        overlay.getView().findViewById(R.id.custService_rb).performClick();
        waitUntil(() -> overlay.customServiceFragment != null && overlay.customServiceFragment.isVisible());
        overlay.serviceRecordLayout.performClick();
        // currentPage 2 is the record page; back returns to page 1, the service page, and leaves
        // the overlay open.
        assertEquals(2, overlay.customServiceFragment.currentPage);
        assertEquals(View.VISIBLE, overlay.customServiceFragment.recordLayout.getVisibility());
        pressBack(overlay);
        assertEquals(1, overlay.customServiceFragment.currentPage);
        assertEquals(View.VISIBLE, overlay.customServiceFragment.serviceLayout.getVisibility());
        assertEquals(View.GONE, overlay.customServiceFragment.recordLayout.getVisibility());
        assertTrue(overlay.getDialog().isShowing());
    }

    @Test
    public void inactiveKitOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // init is called directly because the game is inactive and startKit would never finish
        // waiting.
        DorbeVioKit.init(activity, config("OFF", "p1"), recordingCallback());
        waitUntil(() -> calls.contains("sdkInfo:OFF:0:1"));
        DorbeVioKit.show(activity, DGKitModule.Notice);
        // One looper pass lets any transaction show may have posted run, yet no overlay is found.
        waitUntil(() -> true);
        assertNull(activity.getFragmentManager().findFragmentByTag("mainFragment"));
        assertFalse(DorbeVioKit.is_active);
    }
}
