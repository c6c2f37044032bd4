/*
 * Exercises the overlay's member tab against the stub: showing the member's details, issuing a
 * bind code for one uid and redeeming it from another, and linking a phone number or an email with
 * a verification code. Tests start the kit first, then edit the stub's member record through
 * registered, and only then open the tab, so the tab's request sees the edited record. Codes the
 * stub issues are read back from its bindCodes, smsCodes and sesCodes maps and typed into the
 * views.
 */
package com.dorbevio.digeamkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorbevio.digeamkit.common.bean.DGKitModule;
import com.dorbevio.digeamkit.module.member.EmailCheckView;
import com.dorbevio.digeamkit.module.member.MemberFragment;
import com.dorbevio.digeamkit.module.member.MemberInfoView;
import com.dorbevio.digeamkit.module.member.PhoneCheckView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.overlay.MainTabDialogFragment;

public class MemberTest extends KitTestBase {

    /**
     * Casts to TextView, so it fails with ClassCastException on any other view.
     */
    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * A non-empty level text marks that the member info request answered and the view was filled.
     */
    public MemberFragment openMember(Activity activity) {
        MainTabDialogFragment overlay = OverlayTest.open(activity, DGKitModule.Member);
        waitUntil(() -> overlay.memberFragment.memberInfoView.levelTextView.getText().length() > 0);
        return overlay.memberFragment;
    }

    /**
     * Edits the stub's stored JSON in place, so later requests for this uid return is_register 1
     * with these contact fields; the record must already exist, which startKit ensures. It is
     * returned so a caller can drop a field again, as phoneLinking does with mobile_number.
     */
    public JSONObject registered(String uid) {
        JSONObject member = stub.members.get("DEMO/" + uid);
        member.put("is_register", 1);
        member.put("mobile_number", "0912345678");
        member.put("email", "p@example.com");
        member.put("birthday", "2000-01-02");
        return member;
    }

    @Test
    public void memberInfoAndBindingAcrossUids() {
        Activity activity = startKit("DEMO", "p1");
        registered("p1");
        MemberInfoView info = openMember(activity).memberInfoView;
        // Level and contact fields come from the registered record; the name "Tester" comes from
        // config's userName.
        assertEquals("1", text(info.levelTextView));
        assertEquals("Tester", text(info.nameTextView));
        assertEquals("0912345678", text(info.phoneTextView));
        assertEquals("p@example.com", text(info.emailTextView));
        assertEquals("2000-01-02", text(info.birthdayTextView));
        // The bind section shows for a registered member.
        assertEquals(View.VISIBLE, info.bindLayout.getVisibility());

        info.getBindCodeButton.performClick();
        // Waits both for the stub to have issued a code and for the code dialog to be the latest
        // one.
        waitUntil(() -> !stub.bindCodes.isEmpty() && ShadowDialog.getLatestDialog().findViewById(R.id.verifyCode_tv) != null);
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        // Exactly one code has been issued, so the first key is it.
        String code = stub.bindCodes.keySet().iterator().next();
        assertEquals(code, text(codeDialog.findViewById(R.id.verifyCode_tv)));
        // The countdown reads minutes and seconds; any value from 02:00 to 03:59 passes, so the
        // check does not depend on how many seconds have already ticked.
        waitUntil(() -> text(codeDialog.findViewById(R.id.remainingSeconds_tv)).matches("0[23]:\\d\\d"));

        // a second uid enters a wrong code, then the first uid's code
        Activity second = startKit("DEMO", "p2");
        MainTabDialogFragment overlay = OverlayTest.open(second, DGKitModule.Member);
        waitUntil(() -> overlay.memberFragment.memberInfoView.levelTextView.getText().length() > 0);
        overlay.memberFragment.memberInfoView.findViewById(R.id.bindUid_btn).performClick();
        // The input dialog opens on the click itself, so the latest dialog is it; the wrong code
        // is "000000" unless that happens to be the real one, then "111111".
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.verifyCode_et)).setText("000000".equals(code) ? "111111" : "000000");
        input.findViewById(R.id.sure_btn).performClick();
        // onBind records code and message; 100301 is the refused attempt, and the same dialog
        // stays open for the retry.
        waitUntil(() -> calls.contains("bind:100301:invalid bind code"));
        ((TextView) input.findViewById(R.id.verifyCode_et)).setText(code);
        input.findViewById(R.id.sure_btn).performClick();
        // Success reports code 1 with the uid bound to, and the config switches to that uid.
        waitUntil(() -> calls.contains("bind:1:p1"));
        assertEquals("p1", DorbeVioKit.dgKitConfig.getGameUid());
        // After a successful bind the overlay removes itself.
        waitUntil(() -> second.getFragmentManager().findFragmentByTag("mainFragment") == null);
        // The stub marks the redeeming uid's record, not the issuing one.
        assertEquals(1, stub.members.get("DEMO/p2").getIntValue("is_bound_uid"));
    }

    @Test
    public void phoneLinking() {
        Activity activity = startKit("DEMO", "p1");
        // With the phone removed the member is registered but has no phone, so the check button
        // leads to the linking form.
        registered("p1").remove("mobile_number");
        MemberFragment member = openMember(activity);
        member.memberInfoView.phoneCheckButton.performClick();
        PhoneCheckView phone = member.phoneCheckView;
        assertEquals(View.VISIBLE, phone.getVisibility());
        // Waits for the region list to load and select index 1, whose label is checked next.
        waitUntil(() -> phone.selectedRegionIndex == 1);
        assertEquals("United States +1", text(phone.nationalityTextView));

        phone.phoneEditText.setText("0987654321");
        phone.sendVerCodeButton.performClick();
        // One looper pass lets the countdown's first tick replace the button text.
        waitUntil(() -> true);
        assertTrue(text(phone.sendVerCodeButton).startsWith(activity.getString(R.string.send_second_1)));
        // The stub stores the SMS code under "DEMO/p1" once the send request arrives.
        waitUntil(() -> stub.smsCodes.containsKey("DEMO/p1"));
        // Submitting with no code only toasts; the form is checked locally before any request.
        phone.findViewById(R.id.submit_btn).performClick();
        assertEquals(activity.getString(R.string.please_enter_sms_ver_code), ShadowToast.getTextOfLatestToast());
        phone.verCodeEditText.setText(stub.smsCodes.get("DEMO/p1").getString("code"));
        // With a code but no birthday the next rule fails, so the checks run code first, then
        // birthday.
        phone.findViewById(R.id.submit_btn).performClick();
        assertEquals(activity.getString(R.string.select_bitrh_day), ShadowToast.getTextOfLatestToast());

        phone.findViewById(R.id.birthday_rl).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 2001, 2, 5 is 5 March, shown as 2001-03-05.
        picker.updateDate(2001, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> true);
        assertEquals("2001-03-05", text(phone.birthdayTextView));
        phone.findViewById(R.id.submit_btn).performClick();
        // The member info view reloads after a successful link and shows the new phone.
        waitUntil(() -> "0987654321".equals(text(member.memberInfoView.phoneTextView)));
        assertEquals(activity.getString(R.string.successfully_linked), text(phone.attentionTextView));
        assertEquals(PixelFormat.OPAQUE, phone.getBackground().getOpacity());
        // The send button leaves its countdown and returns to its idle label.
        assertEquals(activity.getString(R.string.send_ver_code), text(phone.sendVerCodeButton));
        // The birthday picked in the form is saved on the server as well.
        assertEquals("2001-03-05", stub.members.get("DEMO/p1").getString("birthday"));
    }

    @Test
    public void unregisteredMemberLinksAnEmail() {
        // registered is not called, so the member stays as init created it and the tab shows its
        // not-registered view.
        Activity activity = startKit("DEMO", "p1");
        MainTabDialogFragment overlay = OverlayTest.open(activity, DGKitModule.Member);
        MemberFragment member = overlay.memberFragment;
        waitUntil(() -> member.noRegisterView.getVisibility() == View.VISIBLE);
        // A hint dialog appears with the not-registered view; its sure button dismisses it.
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        assertEquals(activity.getString(R.string.complete_linking_first), text(hint.findViewById(R.id.content_tv)));
        hint.findViewById(R.id.sure_btn).performClick();

        member.noRegisterView.findViewById(R.id.binding_btn).performClick();
        EmailCheckView email = member.emailCheckView;
        assertEquals(View.VISIBLE, email.getVisibility());
        // Entering the email form shows the overlay's back button.
        assertEquals(View.VISIBLE, overlay.backButton.getVisibility());
        email.emailEditText.setText("new@example.com");
        email.sendVerCodeButton.performClick();
        waitUntil(() -> stub.sesCodes.containsKey("DEMO/p1"));
        // The "x" prefix guarantees a wrong code, so the stub's error message shows in the
        // attention text.
        email.verCodeEditText.setText("x" + stub.sesCodes.get("DEMO/p1").getString("code"));
        email.findViewById(R.id.submit_btn).performClick();
        waitUntil(() -> "wrong verification code".equals(text(email.attentionTextView)));
        email.verCodeEditText.setText(stub.sesCodes.get("DEMO/p1").getString("code"));
        email.findViewById(R.id.submit_btn).performClick();
        waitUntil(() -> "new@example.com".equals(text(member.memberInfoView.emailTextView)));
        assertEquals(activity.getString(R.string.successfully_linked), text(email.attentionTextView));
        // After linking, the member counts as registered and the not-registered view goes away.
        assertEquals(View.GONE, member.noRegisterView.getVisibility());
        // the check view, drawn opaque over the reloaded member info, stays until back
        assertEquals(PixelFormat.OPAQUE, email.getBackground().getOpacity());
        // Only the back key hides the check view and brings back the member info.
        OverlayTest.pressBack(overlay);
        assertEquals(View.GONE, email.getVisibility());
        assertEquals(View.VISIBLE, member.memberInfoView.getVisibility());
    }
}
