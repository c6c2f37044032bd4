/*
 * Logs a close message under the bind-input dialog's tag when that dialog is dismissed, and does
 * nothing else.
 */
package bind.dialog;

import android.content.DialogInterface;

import app.util.Logger;

public class BindInputDismissListener implements DialogInterface.OnDismissListener {
    public final BindInputDialog bindInputDialog;

    public BindInputDismissListener(BindInputDialog bindInputDialog) {
        this.bindInputDialog = bindInputDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Logger.log(bindInputDialog.tag, "關閉彈窗");
    }

}
