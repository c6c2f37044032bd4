package bind.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorbevio.digeamkit.R;
import com.dorbevio.digeamkit.module.member.bean.BindCodeBean;

import app.util.ObjectUtils;

import java.lang.ref.WeakReference;

/**
 * A dialog showing a verification code. The Dialog itself is reached only through dialogRef.
 */
public class BindCodeDialog {
    public BindCodeBean bindCode;
    public CountDownTimer countDownTimer;
    public TextView remainingSecondsView; // 剩餘時間
    public String tag = "BindCodeDialog";
    
    // using a WeakReference is often unnecessary, unless the object that
    // the reference refers to could cause a a memory leak if held in memory.
    // If the only reference to an object is a WeakReference,
    // the object could get garbage collected.
    public WeakReference<Dialog> dialogRef;
    // Holds the dialog as long as this object lives, so dialogRef is not cleared before show.
    public Dialog dialog;

    public BindCodeDialog(Context context, BindCodeBean bindCode) {
        if (dialogRef == null) {
            // bindCode must be assigned before createDialog, because the code text is read from it
            // there.
            this.bindCode = bindCode;
            Dialog dialog = createDialog(context);
            this.dialog = dialog;
            dialogRef = new WeakReference<>(dialog);
        }
    }

    /**
     * Returns null for a null context. remainingSecondsView is assigned here, so a timer writing
     * to it must start only after construction.
     */
    public final Dialog createDialog(Context context) {
        Dialog dialog = null;
        if (context != null) {
            dialog = new Dialog(context, R.style.dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.bind_get_code_dialog, null);

            // 驗證碼
            TextView verifyCode_tv = layout.findViewById(R.id.verifyCode_tv);
            // A null code shows as empty text rather than failing.
            verifyCode_tv.setText(ObjectUtils.toStringOrDefault(bindCode.getVerify_code(), ""));

            // 剩餘時間
            remainingSecondsView = layout.findViewById(R.id.remainingSeconds_tv);

            // 取消
            TextView cancel_btn = layout.findViewById(R.id.cancel_btn);
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Dialog dialog = dialogRef.get();
                    if (dialog != null) {
                        try {
                            // Dismisses only a dialog that is still showing. Any exception from
                            // dismiss is printed and swallowed.
                            if (dialog.isShowing()) dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            dialog.setContentView(layout);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setWindowAnimations(R.style.dialog2_animation);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0; // 新位置X座標
            lp.y = -20; // 新位置Y座標
            // The dialog spans the full screen width in pixels.
            lp.width = context.getResources().getDisplayMetrics().widthPixels; // 寬高
            // Passing 0 for both specs measures UNSPECIFIED, so the height is the layout's natural
            // height.
            layout.measure(0, 0);
            lp.height = layout.getMeasuredHeight();
            lp.alpha = 3.0f; // 透明度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false); // 點螢幕外
        }
        return dialog;
    }
}
