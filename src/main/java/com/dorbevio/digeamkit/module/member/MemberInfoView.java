/*
 * Shows a member's profile and offers ways to link a phone, an email or a uid bind code.
 * setViewData fills the texts from a MemInfoBean and decides which link buttons and bind sections
 * are visible. Clicks then either hand phone and email linking to the fragment behind
 * numberCheckListener, request a bind code from /api/getBindCode, or open a dialog for entering
 * one. The bind-code reply returns through ResultCallback and is shown in a BindCodeDialog with a
 * countdown.
 */
package com.dorbevio.digeamkit.module.member;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.net.ResultCallback;
import app.net.ApiClient;
import app.net.ResponseParser;

import com.dorbevio.digeamkit.DorbeVioKit;
import com.dorbevio.digeamkit.R;
import com.dorbevio.digeamkit.module.account.bean.MemInfoBean;
import com.dorbevio.digeamkit.module.member.bean.BindCodeBean;

import app.util.ObjectUtils;
import app.util.ToastUtils;
import app.util.ClickGuard;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

import app.overlay.OverlayEventState;

import bind.dialog.BindCodeDialog;
import bind.dialog.CodeCountDownTimer;
import bind.dialog.CountdownDismissListener;
import bind.dialog.BindInputDialog;
import bind.dialog.BindInputDismissListener;

public class MemberInfoView extends LinearLayout implements View.OnClickListener, ResultCallback {

    public Context context;

    public TextView levelTextView;
    public TextView nameTextView;
    public TextView phoneTextView;
    public TextView emailTextView;
    public TextView birthdayTextView;

    public TextView phoneCheckButton;
    public TextView emailCheckButton;

    public LinearLayout bindLayout;
    public TextView getBindCodeButton;
    public TextView bindCompleteTextView;

    /**
     * Declared as an empty interface, but onClick casts it to NumberCheckClickHandler to reach its
     * fragment, so any other implementation makes phone or email taps throw ClassCastException;
     * while it is null, those taps do nothing.
     */
    public NumberCheckClickListener numberCheckListener;

    @Override
    public void onError(String url, int statusCode, String response) {
        if ("/api/getBindCode".equals(url)) {
            // 绑定码请求失败
            ToastUtils.showLong(context, response);
        }
    }

    @Override
    public void onSuccess(String url, String response) {
        if ("/api/getBindCode".equals(url)) {
            // 绑定码返回成功
            BindCodeBean data = ResponseParser.parseResponse(response, BindCodeBean.class);
            BindCodeDialog dialog = new BindCodeDialog(context, data);
            Dialog current = dialog.dialogRef.get();
            // When the dialog is already showing, nothing happens; otherwise the reference is read
            // again and shown only if it is still present.
            if (current == null || !current.isShowing()) {
                Dialog target = dialog.dialogRef.get();
                if (target != null) {
                    if (!target.isShowing()) {
                        // Showing the dialog and starting the timer happen together, so a dialog
                        // that is already visible never gets a second timer. Example:
                        // remaining_seconds of 120 gives 120000 ms with a tick every 1000 ms.
                        target.show();
                        // countdown of the remaining validity of the bind code, ticking every second
                        dialog.countDownTimer = new CodeCountDownTimer(dialog, dialog.bindCode.getRemaining_seconds() * 1000, 1000L).start();
                    }
                    // The listener gets the wrapper that also holds countDownTimer.
                    target.setOnDismissListener(new CountdownDismissListener(dialog));
                }
            }
        }
    }

    public MemberInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Same orientation rule as the other views: landscape selects member_info_view, anything else
        // selects the _ls layout.
        if (DorbeVioKit.Screen_Orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LayoutInflater.from(context).inflate(R.layout.member_info_view, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.member_info_view_ls, this);
        }
        this.context = context;
        initViews();
    }

    /**
     * Every id looked up here must exist in both layouts, or setOnClickListener throws on null.
     */
    public final void initViews() {
        levelTextView = findViewById(R.id.level_tv);

        nameTextView = findViewById(R.id.GC_name_tv);

        phoneTextView = findViewById(R.id.phone_tv);
        phoneCheckButton = findViewById(R.id.phoneCheck_btn);
        phoneCheckButton.setOnClickListener(this);

        emailTextView = findViewById(R.id.email_tv);
        emailCheckButton = findViewById(R.id.emailCheck_btn);
        emailCheckButton.setOnClickListener(this);

        birthdayTextView = findViewById(R.id.birthday_tv);

        bindLayout = findViewById(R.id.bind_ll);

        getBindCodeButton = findViewById(R.id.getBindCode_btn);
        getBindCodeButton.setOnClickListener(this);
        TextView bindUidButton = findViewById(R.id.bindUid_btn);
        bindUidButton.setOnClickListener(this);

        bindCompleteTextView = findViewById(R.id.bindComp_btn);
    }

    /**
     * The bean must not be null. Each text falls back to an empty string through
     * toStringOrDefault, and the user name comes from the kit config, not from the bean.
     */
    public void setViewData(MemInfoBean memInfoBean) {
        levelTextView.setText(ObjectUtils.toStringOrDefault(memInfoBean.getMembership_level(), ""));
        nameTextView.setText(ObjectUtils.toStringOrDefault(DorbeVioKit.dgKitConfig.getUserName(), ""));
        // A non-empty number hides the phone link button, while empty or null clears the text and
        // shows the button; the email block below follows the same rule.
        if (!TextUtils.isEmpty(memInfoBean.getMobile_number())) {// 已绑定手机
            phoneTextView.setText(ObjectUtils.toStringOrDefault(memInfoBean.getMobile_number(), ""));
            phoneCheckButton.setVisibility(GONE);
        } else {// 未绑定手机
            phoneTextView.setText("");
            phoneCheckButton.setVisibility(VISIBLE);
        }
        if (!TextUtils.isEmpty(memInfoBean.getEmail())) {// 已绑定邮箱
            emailTextView.setText(ObjectUtils.toStringOrDefault(memInfoBean.getEmail(), ""));
            emailCheckButton.setVisibility(GONE);
        } else {// 未绑定邮箱
            emailTextView.setText("");
            emailCheckButton.setVisibility(VISIBLE);
        }

        birthdayTextView.setText(ObjectUtils.toStringOrDefault(memInfoBean.getBirthday(), ""));

        // Only 0 counts as unbound and shows the bind-code controls; any other value, such as 1,
        // hides them and shows the completion text.
        if(memInfoBean.getIs_bound_uid() == 0) {
            bindLayout.setVisibility(VISIBLE);
            bindCompleteTextView.setVisibility(GONE);
        } else {
            bindLayout.setVisibility(GONE);
            bindCompleteTextView.setVisibility(VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        // Arguments 1 and 2 select the phone check and the email check on the fragment, and an
        // OverlayEventState with titleVisible set follows. With no listener set, neither the
        // switch nor the event happens.
        if (view.getId() == R.id.phoneCheck_btn) {//绑定手机
            if (numberCheckListener != null) {
                ((NumberCheckClickHandler)numberCheckListener).fragment.showCheckView(1);

                OverlayEventState state = new OverlayEventState();
                state.titleVisible = true;
                EventBus.getDefault().post(state);
            }
        } else if (view.getId() == R.id.emailCheck_btn) {//绑定邮箱
            if (numberCheckListener != null) {
                ((NumberCheckClickHandler)numberCheckListener).fragment.showCheckView(2);

                OverlayEventState state = new OverlayEventState();
                state.titleVisible = true;
                EventBus.getDefault().post(state);
            }
        } else if (view.getId() == R.id.getBindCode_btn) {//获取绑定码
            // LinkedHashMap keeps game_code, game_uid, user_ip in this order for buildQuery.
            HashMap<String, Object> params = new LinkedHashMap<>();
            params.put("game_code", DorbeVioKit.dgKitConfig.getGameCode());
            params.put("game_uid", DorbeVioKit.dgKitConfig.getGameUid());
            params.put("user_ip", ClickGuard.getIpAddress(context));

            // Sent through an ApiClient instance with the button and the query string, instead of
            // the static requestPost that the check views use; the reply reaches onSuccess or
            // onError under this path.
            ApiClient apiClient = new ApiClient();
            apiClient.execute(context, getBindCodeButton, false, "/api/getBindCode", ApiClient.buildQuery(params), null, null, 1, this);
        } else if (view.getId() == R.id.bindUid_btn) {//填写绑定码
            // Uses the same guard as the bind-code dialog: a dialog that is already showing is
            // left alone.
            BindInputDialog bindInputDialog = new BindInputDialog(context);
            Dialog current = bindInputDialog.dialogRef.get();
            if (current == null || !current.isShowing()) {
                Dialog target = bindInputDialog.dialogRef.get();
                if (target != null) {
                    if (!target.isShowing()) {
                        target.show();
                    }
                    target.setOnDismissListener(new BindInputDismissListener(bindInputDialog));
                }
            }
        }
    }


    public void setNumberCheckClickListener(NumberCheckClickListener numberCheckClickListener) {
        this.numberCheckListener = numberCheckClickListener;
    }

    public interface NumberCheckClickListener {

    }

}
