/*
 * Robolectric tests of the customer service history pages. Pages are numbered on the service
 * fragment: 1 is the submit form, 2 the query page, 3 the record list and 4 a record's detail.
 * Each step is checked by page number, back button visibility and overlay title, and both the back
 * button and the system back move down one page. A search with no records shows a toast and stays
 * on page 2.
 */
package com.dorbevio.digeamkit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbevio.digeamkit.module.custser.CSSubmitView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.overlay.MainTabDialogFragment;
import custservice.CsFragment;

public class CustomerHistoryTest extends KitTestBase {

    /**
     * Checks that the page, the back button and the title agree; the title is compared as resolved
     * string text.
     */
    public static void assertHeader(MainTabDialogFragment overlay, int page, int backVisibility, int title) {
        assertEquals(page, overlay.customServiceFragment.currentPage);
        assertEquals(backVisibility, overlay.backButton.getVisibility());
        assertEquals(overlay.getString(title), overlay.titleView.getText().toString());
    }

    @Test
    public void recordsAreFoundOpenedAndLeftPageByPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CsFragment fragment = CustomerServiceTest.openForm(activity);
        MainTabDialogFragment overlay = (MainTabDialogFragment) activity.getFragmentManager().findFragmentByTag("mainFragment");
        CSSubmitView form = fragment.serviceLayout;
        for (int i = 1; i <= 2; i++) {
            // A final copy of i for the lambda below.
            int tickets = i;
            CustomerServiceTest.fillForm(form);
            form.remarkEditText.setText("ticket " + i);
            CustomerServiceTest.submit(form);
            // Waits until the stub has stored the ticket and the form has counted the submit, so
            // the next submit starts only after this one has finished.
            waitUntil(() -> stub.tickets.size() == tickets && form.submitCount == tickets);
        }
        // Page 1 hides the back button, while the record link stays visible.
        assertHeader(overlay, 1, View.GONE, R.string.cust_service);
        assertEquals(View.VISIBLE, overlay.serviceRecordLayout.getVisibility());

        overlay.serviceRecordLayout.performClick();
        assertHeader(overlay, 2, View.VISIBLE, R.string.cust_service);
        assertEquals(View.VISIBLE, fragment.queryPage.getVisibility());
        fragment.queryPage.findViewById(R.id.query_btn).performClick();
        waitUntil(() -> fragment.currentPage == 3);
        assertHeader(overlay, 3, View.VISIBLE, R.string.customer_history);
        ListView list = (ListView) fragment.listPage;
        // One row per submitted ticket.
        assertEquals(2, list.getAdapter().getCount());
        View second = list.getAdapter().getView(1, null, list);
        // Row 1 is the second ticket; its category comes from the question type that fillForm
        // picks, and its no-reply mark is visible.
        assertEquals("Payment", ((TextView) second.findViewById(R.id.categoryName_tv)).getText().toString());
        assertEquals(View.VISIBLE, second.findViewById(R.id.stageNoReply_tv).getVisibility());

        // Clicking row 1 with id 2 opens page 4, which shows that ticket's remark as its content.
        list.performItemClick(second, 1, 2);
        assertHeader(overlay, 4, View.VISIBLE, R.string.customer_history);
        assertEquals("ticket 2", ((TextView) fragment.detailPage.findViewById(R.id.content_tv)).getText().toString());

        overlay.backButton.performClick();
        assertHeader(overlay, 3, View.VISIBLE, R.string.customer_history);
        // The system back steps down a page just as the back button does.
        OverlayTest.pressBack(overlay);
        assertHeader(overlay, 2, View.VISIBLE, R.string.cust_service);
        overlay.backButton.performClick();
        assertHeader(overlay, 1, View.GONE, R.string.cust_service);
        assertEquals(View.VISIBLE, form.getVisibility());
        assertEquals(View.VISIBLE, overlay.serviceRecordLayout.getVisibility());
    }

    @Test
    public void noRecordsSaySo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CsFragment fragment = CustomerServiceTest.openForm(activity);
        ((MainTabDialogFragment) activity.getFragmentManager().findFragmentByTag("mainFragment")).serviceRecordLayout.performClick();
        fragment.queryPage.findViewById(R.id.query_btn).performClick();
        waitUntil(() -> activity.getString(R.string.no_customer_history).equals(ShadowToast.getTextOfLatestToast()));
        // With no records the fragment stays on the query page.
        assertEquals(2, fragment.currentPage);

        // nor has a member whose info did not load
        DorbeVioKit.mMemInfoBean = null;
        // Clears the earlier toast so that the wait below needs a new one.
        ShadowToast.reset();
        fragment.queryPage.findViewById(R.id.query_btn).performClick();
        waitUntil(() -> activity.getString(R.string.no_customer_history).equals(ShadowToast.getTextOfLatestToast()));
    }
}
