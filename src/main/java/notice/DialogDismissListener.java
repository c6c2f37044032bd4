/*
 * Logs a close message under the NoticePopup's tag each time the attached dialog is dismissed, and
 * does nothing else.
 */
package notice;

import android.content.DialogInterface;

import app.util.Logger;

/**
 * 公告彈窗關閉監聽
 */
public class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final NoticePopup popup;

    public DialogDismissListener(NoticePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Logger.log(popup.tag, "關閉彈窗");
    }
}
