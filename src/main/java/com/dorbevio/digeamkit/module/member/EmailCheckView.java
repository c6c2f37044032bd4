/*
 * Lets the user link an email address in two steps and reports each step's result in place. The
 * send button checks the address, posts it to /api/sendses and starts a countdown on that button;
 * submit posts the entered code to /api/verifyses. Both requests answer through this view's
 * ResultCallback methods, which branch on the request path, and a successful verify also announces
 * a BindStatus on the default EventBus. countDownHelper links the two click paths so that submit
 * can reset the countdown that send started.
 */
package com.dorbevio.digeamkit.module.member;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.ResultCallback;
import app.net.ApiClient;

import com.dorbevio.digeamkit.DorbeVioKit;
import com.dorbevio.digeamkit.R;
import com.dorbevio.digeamkit.module.account.bean.MemInfoBean;

import app.util.ToastUtils;
import app.util.ClickGuard;
import app.util.SendCodeCountDown;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

import bind.dialog.BindStatus;

public class EmailCheckView extends RelativeLayout implements View.OnClickListener, ResultCallback {


    public Context context;

    public EditText emailEditText;

    public EditText verCodeEditText;

    public TextView sendVerCodeButton;

    public TextView attentionTextView;

    /**
     * Replaced on every send tap and null until the first one, so submit resets only the latest
     * countdown.
     */
    public SendCodeCountDown countDownHelper;


    /**
     * Only the two paths this view sends are handled, and any other url is ignored. A send failure
     * just toasts the response text, while a verify failure also writes it onto the attention line
     * in red, with the attention icon on its left.
     */
    @Override
    public void onError(String url, int statusCode, String response) {
        if ("/api/sendses".equals(url)) {
            ToastUtils.showShort(context, response);
        } else if ("/api/verifyses".equals(url)) {
            ToastUtils.showShort(context, response);
            attentionTextView.setText(response);
            attentionTextView.setTextColor(context.getResources().getColor(R.color.red_3f));
            Drawable toastDrawable_red = context.getResources().getDrawable(R.drawable.sdk_icon_attention_red);
            attentionTextView.setCompoundDrawablesWithIntrinsicBounds(toastDrawable_red, null, null, null);
        }
    }

    /**
     * A verify success turns the same attention line green with the success icon, overwriting any
     * earlier red error.
     */
    @Override
    public void onSuccess(String url, String response) {
        if ("/api/sendses".equals(url)) {
            ToastUtils.showShort(context, context.getString(R.string.send_email_ver_code_success));

        } else if ("/api/verifyses".equals(url)) {
            ToastUtils.showShort(context, context.getString(R.string.linking_success));
            attentionTextView.setText(context.getString(R.string.successfully_linked));
            attentionTextView.setTextColor(context.getResources().getColor(R.color.green_54));
            Drawable toastDrawable_green = context.getResources().getDrawable(R.drawable.sdk_icon_success);
            attentionTextView.setCompoundDrawablesWithIntrinsicBounds(toastDrawable_green, null, null, null);

            // Posted after the on-screen update; BindStatus subscribers on the default EventBus
            // receive it with ready set to true.
            BindStatus status = new BindStatus();
            status.ready = true;
            EventBus.getDefault().post(status);
        }
    }

    public EmailCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Landscape inflates email_check_view and any other value inflates the _ls
        // layout. Both layouts must contain every id that initViews looks up, or
        // setOnClickListener throws on null.
        if(DorbeVioKit.Screen_Orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LayoutInflater.from(context).inflate(R.layout.email_check_view, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.email_check_view_ls, this);
        }
        // Assigned after inflation; the click handlers and the callbacks read it.
        this.context = context;
        initViews();
    }

    public final void initViews() {
        // The email input is looked up under the id phone_et.
        emailEditText = findViewById(R.id.phone_et);
        verCodeEditText = findViewById(R.id.verCode_et);

        sendVerCodeButton = findViewById(R.id.sendVerCode_btn);
        sendVerCodeButton.setOnClickListener(this);

        Button submitButton = findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);

        attentionTextView = findViewById(R.id.attention_tv);

    }

    public void setMemInfoBean(MemInfoBean memInfoBean) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sendVerCode_btn) {
            // Blank or whitespace-only input stops here with a toast, so no request goes out and
            // no countdown starts.
            if (TextUtils.isEmpty(emailEditText.getText().toString().trim())) {
                ToastUtils.showShort(context, context.getString(R.string.enter_email));
                return;
            }
            // LinkedHashMap keeps the parameters in insertion order: game_uid, email_address,
            // game_code.
            HashMap<String, Object> params = new LinkedHashMap<>();
            params.put("game_uid", DorbeVioKit.dgKitConfig.getGameUid());
            params.put("email_address", emailEditText.getText().toString().trim());
            params.put("game_code", DorbeVioKit.dgKitConfig.getGameCode());
            ApiClient.requestPost(context, "/api/sendses", params, this);
            // The countdown starts as soon as the request is issued, and onError never stops it,
            // so it keeps running even when the send fails.
            countDownHelper = new SendCodeCountDown(context, sendVerCodeButton);
            countDownHelper.start();
        } else if (view.getId() == R.id.submit_btn) {
            // Both the email and the code must be non-blank before anything is sent.
            if (TextUtils.isEmpty(emailEditText.getText().toString().trim())) {
                ToastUtils.showShort(context, context.getString(R.string.enter_email));
                return;
            }
            if (TextUtils.isEmpty(verCodeEditText.getText().toString().trim())) {
                ToastUtils.showShort(context, context.getString(R.string.please_enter_email_ver_code));
                return;
            }
            // Resets the countdown from the latest send before verifying; this is skipped when
            // send was never tapped.
            if (countDownHelper != null) {
                countDownHelper.resetButton();
            }
            HashMap<String, Object> params = new LinkedHashMap<>();
            params.put("game_uid", DorbeVioKit.dgKitConfig.getGameUid());
            params.put("verify_ses_code", verCodeEditText.getText().toString().trim());
            params.put("user_ip", ClickGuard.getIpAddress(context));
            params.put("game_code", DorbeVioKit.dgKitConfig.getGameCode());
            ApiClient.requestPost(context, "/api/verifyses", params, this);
        }
    }
}
