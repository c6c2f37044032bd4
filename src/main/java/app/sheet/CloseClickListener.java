/*
 * Dismisses the sheet's dialog, read through sheet.dialogRef, when clicked. Nothing happens when
 * that yields null or the dialog is not showing.
 */
package app.sheet;

import android.app.Dialog;
import android.view.View;

/**
 * 彈出選單的關閉鈕: 關閉該選單
 */
public class CloseClickListener implements View.OnClickListener {
    public final BottomSheetDialog sheet;

    public CloseClickListener(BottomSheetDialog sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = sheet.dialogRef.get();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
