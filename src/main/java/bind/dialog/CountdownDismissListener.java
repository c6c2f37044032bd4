/*
 * When the bind-code dialog is dismissed, logs under its tag and cancels its countdown, so no
 * later tick writes to the closed dialog's view.
 */
package bind.dialog;

import android.content.DialogInterface;
import android.os.CountDownTimer;

import app.util.Logger;

public class CountdownDismissListener implements DialogInterface.OnDismissListener {

    public final BindCodeDialog bindCodeDialog;

    public CountdownDismissListener(BindCodeDialog bindCodeDialog) {
        this.bindCodeDialog = bindCodeDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Logger.log(bindCodeDialog.tag, "關閉彈窗");
        CountDownTimer countDownTimer = bindCodeDialog.countDownTimer;
        // countDownTimer is null until someone assigns it, so the cancel call is skipped in that
        // case.
        if (null != countDownTimer) countDownTimer.cancel();
    }

}
