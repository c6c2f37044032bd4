package bind.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dorbevio.digeamkit.R;
import com.dorbevio.digeamkit.module.member.MemberFragment;

import app.overlay.OverlayEventState;
import app.util.Logger;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

// 需要綁定或連結Email的提示彈窗
public class LinkHintDialog {
    public Button cancelButton;
    public Button sureButton;
    public TextView contentText;
    public String tag = "LinkHintDialog";

    // using a WeakReference is often unnecessary, unless the object that
    // the reference refers to could cause a a memory leak if held in memory.
    // If the only reference to an object is a WeakReference,
    // the object could get garbage collected.
    public WeakReference<Dialog> dialogRef;
    // Holds the dialog as long as this object lives, so dialogRef is not cleared before show.
    public Dialog dialog;

    public LinkHintDialog(Context context) {
        if (dialogRef == null) {
            Dialog dialog = createDialog(context);
            this.dialog = dialog;
            dialogRef = new WeakReference<>(dialog);
        }
    }

    /**
     * Returns null for a null context. The message is chosen from MemberFragment.isActive at
     * creation time, so a later change is not reflected.
     */
    public final Dialog createDialog(final Context context) {
        Dialog dialog = null;
        if (context != null) {
            dialog = new Dialog(context, R.style.dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.go2browser_dialog, null);
            // 標題
            TextView title_tv = layout.findViewById(R.id.title_tv);
            // 內容
            contentText = layout.findViewById(R.id.content_tv);
            contentText.setText(context.getString(R.string.complete_linking_first)); // 請先完成綁定
            // While the member screen is active, the email-linking text replaces the default
            // binding text.
            if (MemberFragment.isActive) contentText.setText(context.getString(R.string.complete_linking_email)); // 需先連結信箱
            // 關閉按鈕
            cancelButton = layout.findViewById(R.id.cancel_btn);
            cancelButton.setText(context.getString(R.string.cancel));
            // 確定
            sureButton = layout.findViewById(R.id.sure_btn);

            // Cancel posts resetMember before dismissing. Subscribers are notified even if there
            // is no dialog to dismiss.
            cancelButton.setOnClickListener(new View.OnClickListener() { // 點取消
                public void onClick(View v) {
                    OverlayEventState event = new OverlayEventState();
                    event.resetMember = true;
                    EventBus.getDefault().post(event);
                    Dialog dialog = dialogRef.get();
                    if (dialog != null) {
                        try {
                            if (dialog.isShowing()) dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // Confirm only dismisses the dialog. It posts no event.
            sureButton.setOnClickListener(new View.OnClickListener() {// 點確認
                @Override
                public void onClick(View v) {
                    Dialog dialog = dialogRef.get();
                    if (dialog != null) {
                        try {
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
            lp.width = context.getResources().getDisplayMetrics().widthPixels; // 寬高
            layout.measure(0, 0);
            lp.height = layout.getMeasuredHeight();

            lp.alpha = 3.0f; // 透明度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false);  //點螢幕外
        }

        return dialog;
    }

    /**
     * Does nothing if the dialog was never created. The dismiss listener is
     * set after show and replaced on every call, so repeated calls leave one listener.
     */
    public void show() {
        Dialog dialog = dialogRef.get();
        if (dialog == null) return;

        if (!dialog.isShowing()) {
            dialog.show();
        }

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Logger.log(tag, "關閉彈窗");
            }
        });
    }
}
