/*
 * Member-center screen that loads the current member's info from "/api/getMemInfo" and toggles
 * four child views: member info, not registered, phone check and email check. The request is sent
 * when the view is created and again whenever a BindStatus event reports ready. The response is
 * stored in DorbeVioKit.mMemInfoBean, may replace the configured game UID, and is handed to all
 * four views. An unregistered member, found by the response flag or by error code 100201, gets the
 * not-registered view plus a link hint dialog. EventBus registration in initView is paired with
 * unregistration in onDestroy.
 */
package com.dorbevio.digeamkit.module.member;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.net.ApiClient;
import app.net.ResponseParser;
import app.net.ResultCallback;
import app.overlay.OverlayEventState;
import app.ui.BaseFragment;
import bind.dialog.BindStatus;
import bind.dialog.LinkHintDialog;

import com.dorbevio.digeamkit.DorbeVioKit;
import com.dorbevio.digeamkit.R;
import com.dorbevio.digeamkit.module.account.bean.MemInfoBean;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberFragment  extends BaseFragment implements ResultCallback {

    public MemberInfoView memberInfoView;
    public MemberNoRegisterView noRegisterView;
    public PhoneCheckView phoneCheckView;
    public EmailCheckView emailCheckView;
    /**
     * 0 while the member info view is shown (set by showMemberInfo), 1 while the phone or email
     * check view is shown (set by showCheckView).
     */
    public int checkState = 0;//验证页面 目前

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        memberInfoView = view.findViewById(R.id.memberInfo_view);
        noRegisterView = view.findViewById(R.id.memberNoRegister_view);
        phoneCheckView = view.findViewById(R.id.phoneCheck_view);
        emailCheckView = view.findViewById(R.id.emailCheck_view);
        memberInfoView.setNumberCheckClickListener(new NumberCheckClickHandler(MemberFragment.this));

        loadMemInfo();

        // EventBus throws if the same subscriber registers twice, so this check keeps a repeated
        // initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    public void showMemberInfo(){
        memberInfoView.setVisibility(View.VISIBLE);
        noRegisterView.setVisibility(View.GONE);
        phoneCheckView.setVisibility(View.GONE);
        emailCheckView.setVisibility(View.GONE);
        // Posts an overlay state with titleVisible and switchMemberTab both false, then marks the
        // fragment as back on the info view.
        OverlayEventState overlayEventState = new OverlayEventState();
        overlayEventState.titleVisible = false;
        overlayEventState.switchMemberTab = false;
        EventBus.getDefault().post(overlayEventState);
        checkState = 0;
    }

    /**
     * Delivered on the main thread. A ready BindStatus reloads member info, and any other status
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BindStatus bindStatus) {
        if ( bindStatus.ready){
            loadMemInfo();
        }
    }

    @Override
    public void onSuccess(String method, String data) {
        // Other method names are ignored, so only the member-info request sent by loadMemInfo is
        // handled here.
        if ("/api/getMemInfo".equals(method)) {
            MemInfoBean memInfoBean = ResponseParser.parseResponse(data, MemInfoBean.class);
            // The global is assigned before the null check, so a null parse result clears any
            // earlier mMemInfoBean.
            DorbeVioKit.mMemInfoBean = memInfoBean;
            // When the bound flag is 1 and the primary UID is non-empty, the config's game UID
            // becomes that primary UID, so the next loadMemInfo sends it as game_uid.
            if (memInfoBean !=null && 1==memInfoBean.getIs_bound_uid() && !TextUtils.isEmpty(DorbeVioKit.mMemInfoBean.getPrimaryUID())){
                DorbeVioKit.dgKitConfig.setGameUid(DorbeVioKit.mMemInfoBean.getPrimaryUID());
            }
            if (memInfoBean == null) {
                return;
            }
            noRegisterView.setMemInfoBean(memInfoBean);
            memberInfoView.setViewData(memInfoBean);
            phoneCheckView.setMemInfoBean(memInfoBean);
            emailCheckView.setMemInfoBean(memInfoBean);
            // With is_register 0 the not-registered view replaces the info view and the link hint
            // dialog is opened; otherwise the info view is shown.
            if ( memInfoBean.getIs_register()==0){
                noRegisterView.setVisibility(View.VISIBLE);
                memberInfoView.setVisibility(View.GONE);
                LinkHintDialog hintDialog = new LinkHintDialog(activity);
                // The hint dialog is shown only when the Dialog reached through dialogRef is
                // absent or not already showing.
                Dialog hintDialogRef = hintDialog.dialogRef.get();
                boolean isShow = false;

                if (hintDialogRef != null) {
                    isShow = hintDialogRef.isShowing();
                }
                if (!isShow) {
                    hintDialog.show();
                }
            }else {
                noRegisterView.setVisibility(View.GONE);
                memberInfoView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onError(String method, int code, String msg) {
        // Error code 100201 gets the same handling as an unregistered member in onSuccess, and any
        // other error leaves the views unchanged.
        if (100201==code){
            noRegisterView.setVisibility(View.VISIBLE);
            memberInfoView.setVisibility(View.GONE);
            LinkHintDialog hintDialog = new LinkHintDialog(activity);
            Dialog hintDialogRef = hintDialog.dialogRef.get();
            boolean isShow = false;
            if (hintDialogRef != null) {
                isShow = hintDialogRef.isShowing();
            }
            if (!isShow) {
                hintDialog.show();
            }
        }
    }

    public void showCheckView(int phoneOrEmail) {
        // 1 selects the phone check view, and any other value selects the email check view.
        if (1==phoneOrEmail){
            memberInfoView.setVisibility(View.GONE);
            noRegisterView.setVisibility(View.GONE);
            phoneCheckView.setVisibility(View.VISIBLE);
            emailCheckView.setVisibility(View.GONE);
        }else {
            memberInfoView.setVisibility(View.GONE);
            noRegisterView.setVisibility(View.GONE);
            phoneCheckView.setVisibility(View.GONE);
            emailCheckView.setVisibility(View.VISIBLE);
        }
        checkState = 1;
    }

    @Override
    public int getLayoutId() {
        // Landscape uses member_fragment and every other orientation uses member_fragment_ls.
        if (Configuration.ORIENTATION_LANDSCAPE == DorbeVioKit.Screen_Orientation){
            return R.layout.member_fragment;
        }else {
            return R.layout.member_fragment_ls;
        }
    }
    public static boolean isActive = false;


    public final void loadMemInfo() {
        // LinkedHashMap keeps game_uid before game_code in iteration order.
        HashMap<String, Object> params = new LinkedHashMap<>();
        params.put("game_uid", DorbeVioKit.dgKitConfig.getGameUid());
        params.put("game_code", DorbeVioKit.dgKitConfig.getGameCode());
        // The result comes back to onSuccess or onError with "/api/getMemInfo" as the method.
        ApiClient.requestGet(activity, "/api/getMemInfo", params, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, so a destroyed fragment stops receiving
        // BindStatus events.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }
}
