/*
 * Shows a centred two-button prompt asking the user to allow a permission and passes the answer to
 * a PermissionCallback. Cancel calls onPermissionDenied and sure calls requestPermission, and each
 * then dismisses the dialog through dialogRef. callback is read only when a button is tapped, so
 * it may be set after construction; while it is null the buttons just close the prompt. A null
 * context leaves no dialog and every view field null.
 */
package app.widget;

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

import app.util.Logger;
import notice.PermissionCallback;

import java.lang.ref.WeakReference;

/**
 * 提示開啟權限彈出框類
 */
public class ConfirmDialog {

    public String tag = "ConfirmDialog";

    public PermissionCallback callback;

    /**
     * Set only by createDialog and null when the context was null, so a caller must check it
     * before setting text.
     */
    public TextView titleTv;

    public TextView contentTv;

    public Button cancelButton;

    public Button sureButton;

    /**
     * If the dialog was never built, show() and the button handlers do nothing.
     */
    public WeakReference<Dialog> dialogRef;
    /**
     * Holds the dialog as long as this object lives, so dialogRef is not cleared before show.
     */
    public Dialog dialog;

    /**
     * 產生 [提示開啟權限彈出框] 物件
     * @param context [Context] 程式資源
     */
    public ConfirmDialog (Context context) {

        if ( dialogRef == null ) {

            // createDialog also fills the text and button fields, so they are ready once the
            // constructor returns.
            Dialog dialog = createDialog(context);
            this.dialog = dialog;
            dialogRef = new WeakReference<>(dialog);
        }
    }//ConfirmDialog

    /**
     * 產生 [提示開啟權限彈出框] 物件
     * @param context [Context] 程式資源
     */
    public final Dialog createDialog(Context context){

        Dialog dialog = null;

        if ( context != null ) {

            dialog = new Dialog(context, R.style.dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.ask_dialog, null);
            titleTv = view.findViewById(R.id.title_tv);
            contentTv = view.findViewById(R.id.content_tv);
            cancelButton = view.findViewById(R.id.cancel_btn);
            sureButton = view.findViewById(R.id.sure_btn);
            // Cancel reports a refusal first, which for PictureSelectorPermissionCallback means a
            // toast and a finished activity, and then closes the prompt.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (callback != null) {

                        callback.onPermissionDenied(); // 無權限，執行回調
                    }
                    // 關閉彈出框
                    Dialog dialog = dialogRef.get();
                    if (dialog != null) {
                        // Errors from dismiss are printed and dropped so the tap cannot crash.
                        try {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            sureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // On acceptance the callback asks for the permissions first, and only then is
                    // the prompt dismissed.
                    if (callback != null) {

                        callback.requestPermission();
                    }
                    // 關閉彈出框
                    Dialog dialog = dialogRef.get();
                    if (dialog != null) {
                        try {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            // The window is centred; its width is the full screen width in pixels and its height
            // is the view's natural measured height.
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.dialog_animation);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.x = 0;
            layoutParams.y = -20;
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;//設置最大程度占滿螢幕
            view.measure(0,0);//高寬自適應
            layoutParams.height = view.getMeasuredHeight();//可根據高度要求適配
            layoutParams.alpha = 9f;//設置透明度，區間(0~1)
            window.setAttributes(layoutParams);
            dialog.setCanceledOnTouchOutside(false);//設置為false，點兩邊不會消失
        }

        return dialog;
    }//createDialog

    /**
     * 顯示彈出框
     */
    public void show() {

        // 開始顯示
        Dialog dialog = dialogRef.get();

        if (dialog == null) {

            return;
        }

        // A second call does not show the dialog again, but each call replaces the dismiss
        // listener, which only logs.
        if (!dialog.isShowing()) {

            dialog.show();
        }

        // 監聽取消
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                Logger.log(tag, "關閉彈窗");
            }
        });
    }//show
}
