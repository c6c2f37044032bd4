/*
 * Wires each RadioButton found under it at inflation to itself. When one is checked,
 * onCheckedChanged records the new id, unchecks the previously checked button and notifies the
 * listener. check(id) enters the same path by checking a button.
 */
package com.dorbevio.digeamkit.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose buttons may sit at any depth below it: checking one unchecks the others and
 * tells the listener the checked id.
 */
public class CustomRadioGroup extends LinearLayout implements CompoundButton.OnCheckedChangeListener {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CustomRadioGroup group, int checkedId);
    }

    public OnCheckedChangeListener listener;
    public int checkedId = View.NO_ID;

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Buttons are hooked only here, once the inflated children exist, so buttons added later
        // are not watched.
        watchButtons(this);
    }

    public final void watchButtons(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(this);
            } else if (child instanceof ViewGroup) {
                watchButtons((ViewGroup) child);
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void check(int id) {
        View view = findViewById(id);
        if (view instanceof RadioButton) {
            ((RadioButton) view).setChecked(true);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Returning on unchecks and on the already checked id keeps the unchecking below from
        // re-entering and sending a second notification.
        if (!isChecked || button.getId() == checkedId) {
            return;
        }
        int previous = checkedId;
        checkedId = button.getId();
        // On the first check previous is NO_ID, for which findViewById returns null, so nothing is
        // unchecked.
        View old = findViewById(previous);
        if (old instanceof RadioButton) {
            ((RadioButton) old).setChecked(false);
        }
        if (listener != null) {
            // checkedId is already updated when the listener runs.
            listener.onCheckedChanged(this, checkedId);
        }
    }
}
