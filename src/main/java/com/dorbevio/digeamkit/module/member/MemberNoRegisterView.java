/*
 * A view with a single binding button. When tapped, it posts an OverlayEventState on the default
 * EventBus that asks subscribers to switch the member tab to index 2 and to show the title. The
 * layout follows the same orientation rule as the other member views.
 */
package com.dorbevio.digeamkit.module.member;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dorbevio.digeamkit.DorbeVioKit;
import com.dorbevio.digeamkit.R;
import com.dorbevio.digeamkit.module.account.bean.MemInfoBean;

import org.greenrobot.eventbus.EventBus;

import app.overlay.OverlayEventState;

public class MemberNoRegisterView extends LinearLayout implements View.OnClickListener {

    public MemberNoRegisterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Landscape inflates member_no_register_view and every other orientation value inflates
        // the _ls variant; both must define binding_btn, or initViews throws on null.
        if (DorbeVioKit.Screen_Orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LayoutInflater.from(context).inflate(R.layout.member_no_register_view, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.member_no_register_view_ls, this);
        }
        initViews();
    }

    public final void initViews() {
        Button bindingButton = findViewById(R.id.binding_btn);
        bindingButton.setOnClickListener(this);
    }

    public void setMemInfoBean(MemInfoBean memInfoBean) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.binding_btn) {
            // A fresh state is built on each tap, and only these three fields are set on it.
            OverlayEventState state = new OverlayEventState();
            state.switchMemberTab = true;
            state.memberTabIndex = 2;
            state.titleVisible = true;
            EventBus.getDefault().post(state);
        }
    }

}
