/*
 * Drives a send-code button as a countdown. While it ticks once per second, the TextView is
 * disabled and dimmed and shows the seconds left; on finish or reset it goes back to its clickable
 * send-code look. The caller starts it with start().
 */
package app.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.dorbevio.digeamkit.R;

public class SendCodeCountDown  extends CountDownTimer {
    public TextView textView;
    public Context context;

    public SendCodeCountDown(Context context,  TextView textView) {
        // Runs for 58.5 seconds with a one-second tick interval.
        super(58500L, 1000L);
        this.context = context;
        this.textView = textView;
    }

    /**
     * Restores the button as onFinish does, but also cancels the timer so no later tick disables
     * it again.
     */
    public void resetButton (){
        textView.setClickable(true);
        textView.setTextColor(context.getColor(R.color.color_white));
        textView.setBackground(context.getDrawable(R.drawable.shape_blue_44_bg_2dp));
        textView.setText(context.getString(R.string.send_ver_code));
        cancel();
    }

    @Override
    public void onFinish() {
        textView.setClickable(true);
        textView.setTextColor(context.getColor(R.color.color_white));
        textView.setBackground(context.getDrawable(R.drawable.shape_blue_44_bg_2dp));
        textView.setText(context.getString(R.string.send_ver_code));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        textView.setTextColor(context.getColor(R.color.color_white_50));
        textView.setBackground(context.getDrawable(R.drawable.shape_blue_44_50_bg_2dp));
        // The cast applies to millisUntilFinished before the division, then one is added: a tick
        // at 58500 ms shows 59, and one at 1500 ms shows 2.
        textView.setText(context.getString(R.string.send_second_1)+ ((int)millisUntilFinished/1000+1)+context.getString(R.string.send_second_2));
    }
}
