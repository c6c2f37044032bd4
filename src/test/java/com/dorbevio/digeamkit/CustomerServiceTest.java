/*
 * Robolectric tests of the customer service form. openForm starts the kit for member p1 of DEMO,
 * whose server S1 holds roles Knight and Mage and whose server S2 holds Archer, then opens the
 * overlay on the service tab. fillForm picks a device and a question type through their bottom
 * sheets and types a remark, and submit presses the button. The tests check that every field and
 * picture reaches the stub's ticket and that the form clears afterwards. They also check that
 * missing fields, missing member info and a third submit are refused.
 */
package com.dorbevio.digeamkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.dorbevio.digeamkit.common.bean.DGKitConfig;
import com.dorbevio.digeamkit.common.bean.DGKitGameServerBean;
import com.dorbevio.digeamkit.common.bean.DGKitModule;
import com.dorbevio.digeamkit.common.bean.GameServerRoleBean;
import com.dorbevio.digeamkit.common.view.album.PictureSelectorActivity;
import com.dorbevio.digeamkit.module.account.bean.MemInfoBean;
import com.dorbevio.digeamkit.module.custser.CSSubmitView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import app.overlay.MainTabDialogFragment;
import app.sheet.BottomSheetDialog;
import app.util.ClickGuard;
import custservice.CsFragment;

public class CustomerServiceTest extends KitTestBase {

    /**
     * Each role gets an id of "id-" plus its name, and its name as the character name.
     */
    public static DGKitGameServerBean server(String name, String... roles) {
        DGKitGameServerBean server = new DGKitGameServerBean();
        server.setGame_server(name);
        GameServerRoleBean[] beans = new GameServerRoleBean[roles.length];
        for (int i = 0; i < roles.length; i++) {
            beans[i] = new GameServerRoleBean();
            beans[i].setRole_id("id-" + roles[i]);
            beans[i].setChar_name(roles[i]);
        }
        server.setRoles(Arrays.asList(beans));
        return server;
    }

    /**
     * Clicks the cell at the given position in a sheet that must be open, then checks that the
     * choice closed the sheet.
     */
    public static void choose(BottomSheetDialog sheet, int position) {
        assertTrue(sheet.isShowing());
        sheet.adapter.getView(position, null, sheet.gridView).findViewById(R.id.item_rl).performClick();
        assertTrue(!sheet.isShowing());
    }

    public static void submit(CSSubmitView form) {
        // Resets ClickGuard.lastClickTime before every press, so each submit starts from the same
        // guard state.
        ClickGuard.lastClickTime = 0;
        form.submitButton.performClick();
        waitUntil(() -> true);
    }

    /** The customer service tab of a member of DEMO whose game has two servers with roles. */
    public static CsFragment openForm(Activity activity) {
        DGKitConfig config = config("DEMO", "p1");
        config.setGameServerList(Arrays.asList(server("S1", "Knight", "Mage"), server("S2", "Archer")));
        DorbeVioKit.init(activity, config, null);
        // Activation and member info arrive asynchronously, so the form is opened only after both
        // have arrived.
        waitUntil(() -> DorbeVioKit.is_active && DorbeVioKit.mMemInfoBean != null);
        MainTabDialogFragment overlay = OverlayTest.open(activity, DGKitModule.CustomerService);
        return overlay.customServiceFragment;
    }

    public static void fillForm(CSSubmitView form) {
        ((View) form.deviceText.getParent()).performClick();
        choose(form.devicePickerDialog, 0);
        ((View) form.questionTypeText.getParent()).performClick();
        // The question type sheet is not there right after the row is clicked, so the test waits
        // for it.
        waitUntil(() -> form.questionTypePickerDialog != null);
        choose(form.questionTypePickerDialog, 1);
        form.remarkEditText.setText("I lost my sword");
    }

    @Test
    public void formSubmitsEveryFieldAndPicture() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CsFragment fragment = openForm(activity);
        CSSubmitView form = fragment.serviceLayout;
        // The form starts on the first server and that server's first role.
        assertEquals("S1", form.serverText.getText().toString());
        assertEquals("Knight", form.roleText.getText().toString());

        ((View) form.serverText.getParent()).performClick();
        choose(form.serverPickerDialog, 1);
        assertEquals("S2", form.serverText.getText().toString());
        // Switching server resets the role to the new server's first role.
        assertEquals("Archer", form.roleText.getText().toString());

        // the grid's add cell asks the picture selector for up to three pictures
        form.imageSelectHelper.adapter.getView(0, null, form.imageSelectHelper.gridView).findViewById(R.id.pic_iv).performClick();
        // The add cell, at position 0 while there are no pictures, starts the picture selector for
        // a result.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PictureSelectorActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(3, request.intent.getIntExtra("max_select", 0));
        File first = File.createTempFile("pic", ".png");
        File second = File.createTempFile("pic", ".jpg");
        Files.write(first.toPath(), new byte[]{1, 2, 3});
        Files.write(second.toPath(), new byte[]{4, 5});
        // The reply carries both paths in one picPath string joined by a separator, which the form
        // splits back into imagePaths.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra("picPath", first.getPath() + ";;;888;;;" + second.getPath()));
        assertEquals(Arrays.asList(first.getPath(), second.getPath()), form.imagePaths);
        // Two pictures plus the add cell, since the cap is three.
        assertEquals(3, form.imageSelectHelper.adapter.getCount());

        fillForm(form);
        submit(form);
        waitUntil(() -> stub.tickets.size() == 1);
        JSONObject ticket = stub.tickets.get(0);
        assertEquals("DV100001", ticket.getString("DorbevioUID"));
        assertEquals("Archer", ticket.getString("char_name"));
        assertEquals("S2", ticket.getString("game_server"));
        // Question type index 1 arrives as category_id 2, and device index 0 arrives as
        // device_type 1.
        assertEquals("2", ticket.getString("category_id"));
        assertEquals("1", ticket.getString("device_type"));
        assertEquals("I lost my sword", ticket.getString("content"));
        // Files are named by order, file1 and file2, with sizes 3 and 2 matching the bytes written
        // above.
        assertEquals("[{\"name\":\"file1\",\"size\":3},{\"name\":\"file2\",\"size\":2}]", ticket.getJSONArray("files").toJSONString());
        waitUntil(() -> activity.getString(R.string.submit_complete).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", form.deviceText.getText().toString());
        assertEquals("", form.remarkEditText.getText().toString());
        assertTrue(form.imagePaths.isEmpty());
        // After a successful submit the device, the remark and the pictures are reset, leaving
        // only the add cell.
        assertEquals(1, form.imageSelectHelper.adapter.getCount());
    }

    @Test
    public void incompleteFormsAndAThirdSubmitAreRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CSSubmitView form = openForm(activity).serviceLayout;
        submit(form);
        // The checks run in order: device first, then question type, then the remark; each submit
        // fails on the first gap.
        assertEquals(activity.getString(R.string.select_a_device), ShadowToast.getTextOfLatestToast());
        ((View) form.deviceText.getParent()).performClick();
        choose(form.devicePickerDialog, 2);
        submit(form);
        assertEquals(activity.getString(R.string.select_an_issuse_type), ShadowToast.getTextOfLatestToast());
        ((View) form.questionTypeText.getParent()).performClick();
        waitUntil(() -> form.questionTypePickerDialog != null);
        choose(form.questionTypePickerDialog, 0);
        submit(form);
        assertEquals(activity.getString(R.string.enter_add_info), ShadowToast.getTextOfLatestToast());
        // a member whose info did not load is refused by the server
        MemInfoBean member = DorbeVioKit.mMemInfoBean;
        DorbeVioKit.mMemInfoBean = null;
        form.remarkEditText.setText("I lost my sword");
        submit(form);
        // This refusal comes from the server, so the test waits for its toast.
        waitUntil(() -> "incomplete form".equals(ShadowToast.getTextOfLatestToast()));
        DorbeVioKit.mMemInfoBean = member;

        for (int i = 1; i <= 2; i++) {
            int tickets = i;
            fillForm(form);
            submit(form);
            // The refused submits above were not counted: submitCount reaches 1 only with the
            // first stored ticket.
            waitUntil(() -> stub.tickets.size() == tickets && form.submitCount == tickets);
        }
        fillForm(form);
        submit(form);
        // A third submit is refused on the device, so the stub keeps two tickets.
        assertEquals(activity.getString(R.string.many_submissions_in_5min), ShadowToast.getTextOfLatestToast());
        assertEquals(2, stub.tickets.size());
    }
}
