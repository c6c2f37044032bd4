/*
 * Lets the user link a mobile number by picking a region, requesting an SMS code, choosing a
 * birthday and submitting the code. The constructor inflates the layout and then requests the
 * region list from /api/getsmsCountries; that reply fills regionList and may preselect the
 * device's country. Send needs a chosen region and a number and posts to /api/sendsms, while
 * submit needs the number, the code and the birthday and posts to /api/verifysms. All three
 * requests answer through ResultCallback, branching on the path. selectedRegionIndex, regionList
 * and countDownHelper are the state shared between the callbacks and the click handlers.
 */
package com.dorbevio.digeamkit.module.member;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.ResultCallback;
import app.net.ApiClient;
import app.net.ResponseParser;

import com.dorbevio.digeamkit.DorbeVioKit;
import com.dorbevio.digeamkit.R;
import com.dorbevio.digeamkit.common.bean.BottomSheetBean;
import com.dorbevio.digeamkit.module.account.bean.MemInfoBean;
import com.dorbevio.digeamkit.module.member.bean.SmsCountriesBean;
import com.dorbevio.digeamkit.module.member.bean.SmsCountriesListBean;

import app.util.ToastUtils;
import app.util.ClickGuard;
import app.util.SendCodeCountDown;

import app.sheet.BottomSheetDialog;
import app.sheet.OnOptionSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import bind.dialog.BindStatus;

public class PhoneCheckView extends RelativeLayout implements View.OnClickListener, ResultCallback {

    public Context context;

    public TextView nationalityTextView;

    public EditText phoneEditText;

    public EditText verCodeEditText;

    public TextView sendVerCodeButton;

    public TextView birthdayTextView;

    public TextView attentionTextView;

    public BottomSheetDialog regionPicker;

    /**
     * -1 means no region is chosen yet; send refuses to run until the countries reply or the
     * picker sets a real index into regionList.
     */
    public int selectedRegionIndex = -1;

    /**
     * Captured once at construction and never updated afterwards; showDatePicker opens on it.
     */
    public Calendar calendar;

    /**
     * Filled only by the countries reply; the picker and the send parameters index into it through
     * selectedRegionIndex.
     */
    public List<BottomSheetBean> regionList = new ArrayList<>();

    public SendCodeCountDown countDownHelper;

    /**
     * A failed SMS send only toasts, while a failed verify also shows the server message in red
     * with the attention icon on the left. A failed countries request matches no branch and leaves
     * regionList empty.
     */
    @Override
    public void onError(String url, int statusCode, String response) {
        if ("/api/sendsms".equals(url)) {
            ToastUtils.showShort(context, response);
        } else if ("/api/verifysms".equals(url)) {
            ToastUtils.showShort(context, response);
            attentionTextView.setText(response);
            attentionTextView.setTextColor(context.getResources().getColor(R.color.red_3f));
            Drawable toastDrawable_red = context.getResources().getDrawable(R.drawable.sdk_icon_attention_red);
            attentionTextView.setCompoundDrawablesWithIntrinsicBounds(toastDrawable_red, null, null, null);
        }
    }

    @Override
    public void onSuccess(String url, String response) {
        if ("/api/getsmsCountries".equals(url)) {
            SmsCountriesListBean countriesListBean = ResponseParser.parseResponse(response, SmsCountriesListBean.class);
            // A null parse or a null country list leaves regionList untouched. Entries are
            // appended, not replaced, with lang_code as the id and the country name as the label.
            if (countriesListBean != null && countriesListBean.getCountries() != null) {
                for (SmsCountriesBean bean : countriesListBean.getCountries()) {
                    BottomSheetBean sheetBean = new BottomSheetBean();
                    sheetBean.setId(bean.getLang_code());
                    sheetBean.setName(bean.getName());
                    regionList.add(sheetBean);
                }
                // Preselection compares the device locale's country code with each id, and the
                // first match wins. Example: a locale of en_US yields US, so the first entry whose
                // id is US is selected and its name is shown; with no match the index stays -1.
                String currentRegion = Locale.getDefault().getCountry();
                for (int i = 0; i < regionList.size(); i++) {
                    BottomSheetBean bean = regionList.get(i);
                    if (bean.getId().equals(currentRegion)) {
                        selectedRegionIndex = i;
                        nationalityTextView.setText(regionList.get(i).getName());
                        break;
                    }
                }
            }
        } else if ("/api/sendsms".equals(url)) {
            ToastUtils.showShort(context, context.getString(R.string.send_ver_code_success));
        } else if ("/api/verifysms".equals(url)) {//已绑定手机
            ToastUtils.showShort(context, context.getString(R.string.linking_success));
            attentionTextView.setText(context.getString(R.string.successfully_linked));
            attentionTextView.setTextColor(context.getResources().getColor(R.color.green_54));
            Drawable toastDrawable_green = context.getResources().getDrawable(R.drawable.sdk_icon_success);
            attentionTextView.setCompoundDrawablesWithIntrinsicBounds(toastDrawable_green, null, null, null);
            // Unlike the email flow, success here also sets the static MemberFragment.isActive
            // flag, before BindStatus is posted.
            MemberFragment.isActive = true;
            BindStatus status = new BindStatus();
            status.ready = true;
            EventBus.getDefault().post(status);
        }
    }

    public PhoneCheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(DorbeVioKit.Screen_Orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LayoutInflater.from(context).inflate(R.layout.phone_check_view, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.phone_check_view_ls, this);
        }
        this.context = context;
        // Taken here, before any click can reach showDatePicker, which reads it.
        this.calendar = Calendar.getInstance();
        initViews();
        // Runs after initViews so the reply can write to nationalityTextView.
        loadSmsCountries();
    }

    public final void initViews() {
        RelativeLayout nationalityRelativeLayout = findViewById(R.id.nationality_rl);
        nationalityRelativeLayout.setOnClickListener(this);

        nationalityTextView = findViewById(R.id.nationality_tv);

        phoneEditText = findViewById(R.id.phone_et);
        verCodeEditText = findViewById(R.id.verCode_et);

        sendVerCodeButton = findViewById(R.id.sendVerCode_btn);
        sendVerCodeButton.setOnClickListener(this);

        RelativeLayout birthdayRelativeLayout = findViewById(R.id.birthday_rl);
        birthdayRelativeLayout.setOnClickListener(this);

        birthdayTextView = findViewById(R.id.birthday_tv);

        Button submitButton = findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);

        attentionTextView = findViewById(R.id.attention_tv);

    }

    public void setMemInfoBean(MemInfoBean memInfoBean) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.nationality_rl) {
            // Built on the first tap around the shared regionList and reused after that; its
            // selection callback updates both the index and the shown name.
            if(regionPicker == null) {
                regionPicker = new BottomSheetDialog(context, context.getString(R.string.select_region), regionList, selectedRegionIndex, new OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(int position) {
                        selectedRegionIndex = position;
                        BottomSheetBean bean = regionList.get(position);
                        nationalityTextView.setText(bean.getName());
                    }
                });
            }
            // Brings the reused picker in line with the current index, which the countries reply
            // may have changed since the picker was built.
            regionPicker.setSelectedIndex(selectedRegionIndex);
            if (!regionPicker.isShowing()) regionPicker.show();
        } else if (view.getId() == R.id.sendVerCode_btn) {
            // The region is checked before the number, so with neither set the user is asked for
            // the region first.
            if (selectedRegionIndex == -1) {
                ToastUtils.showShort(context, context.getString(R.string.select_region));
                return;
            }
            if (TextUtils.isEmpty(phoneEditText.getText().toString().trim())) {
                ToastUtils.showShort(context, context.getString(R.string.enter_mobile_number));
                return;
            }
            HashMap<String, Object> params = new LinkedHashMap<>();
            params.put("game_uid", DorbeVioKit.dgKitConfig.getGameUid());
            params.put("mobile_number", phoneEditText.getText().toString().trim());
            // Sends the id of the chosen region, the same value that preselection compared with
            // the locale's country.
            params.put("lang_code", regionList.get(selectedRegionIndex).getId());
            params.put("game_code", DorbeVioKit.dgKitConfig.getGameCode());
            ApiClient.requestPost(context, "/api/sendsms", params, this);
            // Starts as soon as the request is issued, and onError does not stop it.
            countDownHelper = new SendCodeCountDown(context, sendVerCodeButton);
            countDownHelper.start();
        } else if (view.getId() == R.id.birthday_rl) {
            showDatePicker();
        } else if (view.getId() == R.id.submit_btn) {
            if (TextUtils.isEmpty(phoneEditText.getText().toString().trim())) {
                ToastUtils.showShort(context, context.getString(R.string.enter_mobile_number));
                return;
            }
            if (TextUtils.isEmpty(verCodeEditText.getText().toString().trim())) {
                ToastUtils.showShort(context, context.getString(R.string.please_enter_sms_ver_code));
                return;
            }
            // The birthday must be picked too; its text stays empty until the date dialog sets it.
            if (TextUtils.isEmpty(birthdayTextView.getText().toString().trim())) {
                ToastUtils.showShort(context, context.getString(R.string.select_bitrh_day));
                return;
            }
            // Resets the countdown from the latest send, if there was one, before verifying.
            if (countDownHelper != null) {
                countDownHelper.resetButton();
            }
            HashMap<String, Object> params = new LinkedHashMap<>();
            params.put("game_uid", DorbeVioKit.dgKitConfig.getGameUid());
            params.put("verify_sms_code", verCodeEditText.getText().toString().trim());
            params.put("birthday", birthdayTextView.getText().toString().trim());
            params.put("user_ip", ClickGuard.getIpAddress(context));
            params.put("game_code", DorbeVioKit.dgKitConfig.getGameCode());
            ApiClient.requestPost(context, "/api/verifysms", params, this);
        }
    }

    public final void loadSmsCountries() {
        ApiClient.requestGet(context, "/api/getsmsCountries", null, this);
    }

    public final void showDatePicker() {

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        // DatePicker months are zero-based, hence m + 1, and month and day are padded to two
        // digits. Example: y 1990, m 2, d 5 gives 1990-03-05, and m 10, d 21 gives 1990-11-21.
        DatePickerDialog dialog = new DatePickerDialog(context, (view, y, m, d) -> {
            StringBuilder date = new StringBuilder();
            date.append(y);
            if (m + 1 < 10) {
                date.append("-0");
            } else {
                date.append("-");
            }
            date.append(m + 1);

            if (d < 10) {
                date.append("-0");
            } else {
                date.append("-");
            }
            date.append(d);

            birthdayTextView.setText(date.toString());
        }, year, month, day);
        DatePicker datePicker = dialog.getDatePicker();
        // The cap is the construction instant, so no date after the view was created can be
        // chosen.
        datePicker.setMaxDate(calendar.getTimeInMillis());

        dialog.show();
    }

}
