/*
 * Counts down and writes the remaining time into BindCodeDialog's remainingSecondsView on every
 * tick, then shows "00:00" at the end. It needs that view to be set, so the dialog must have been
 * built with a non-null context.
 */
package bind.dialog;

import android.os.CountDownTimer;

import java.util.Locale;

public class CodeCountDownTimer extends CountDownTimer {
    public final BindCodeDialog bindCodeDialog;

    public CodeCountDownTimer(BindCodeDialog bindCodeDialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.bindCodeDialog = bindCodeDialog;
    }

    @Override
    public void onFinish() {
        bindCodeDialog.remainingSecondsView.setText("00:00");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // For 3725000 ms: seconds are 3725 % 60 = 5, minutes are 62 % 60 = 2 and hours are 1,
        // giving "1:02:05"; for 125000 ms the result is "02:05". Hours wrap past 24.
        int seconds = (int) (millisUntilFinished / 1000) % 60;
        int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
        int hours = (int) ((millisUntilFinished / (1000 * 60 * 60)) % 24);

        String timeLeftFormatted;
        if (hours > 0) {
            timeLeftFormatted = String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        }

        bindCodeDialog.remainingSecondsView.setText(timeLeftFormatted);
    }
}
