package notice;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorbevio.digeamkit.R;

import java.lang.ref.WeakReference;

/**
 * 列表公告彈窗
 */
public class NoticePopup {

    /**
     * Log tag
     */
    public String tag = "NoticePopup";
    /**
     * 彈窗
     */
    public WeakReference<Dialog> dialogRef;
    /**
     * Holds the dialog as long as this object lives, so dialogRef is not cleared before show.
     */
    public Dialog dialog;
    /**
     * 彈窗按鈕監聽
     */
    public NoticeDialogListener listener;
    /**
     * title
     */
    public TextView titleView;
    /**
     * 內容
     */
    public TextView contentView;
    /*
     * 確認按鈕
     */
    public TextView sureButton;
    /*
     * 取消按鈕
     */
    public TextView cancelButton;

    /**
     * 構造函數
     */
    public NoticePopup(Context context){
        // dialogRef is always null in a new instance, so the dialog is always built here.
        if (null == dialogRef) {
            Dialog dialog = createDialog(context);
            this.dialog = dialog;
            dialogRef = new WeakReference<>(dialog);
        }
    }

    /**
     * 建立彈窗
     */
    public final Dialog createDialog(Context context) {
        // With a null context this returns null and the text and button fields stay null.
        Dialog dialog = null;
        if (null != context) {
            // The window is centred 20 pixels up, as wide as the screen and as tall as the content
            // measured without limits; touches outside do not close it.
            dialog = new Dialog(context, R.style.dialog);
            //彈窗view
            View rootView = LayoutInflater.from(context).inflate(R.layout.pop_notice_dialog, null);
            //title
            titleView = rootView.findViewById(R.id.title_tv);
            //內容
            contentView = rootView.findViewById(R.id.content_tv);
            //取消
            cancelButton = rootView.findViewById(R.id.cancel_btn);
            //確定
            sureButton = rootView.findViewById(R.id.sure_btn);
            //設置取消監聽
            cancelButton.setOnClickListener(new View.OnClickListener() {
                // The listener runs before dismiss; a missing or already hidden dialog is
                // skipped, and dismiss errors are only printed.
                @Override
                public void onClick(View view) {
                    //取消
                    if (listener != null) {
                        listener.onCancel();
                    }
                    //彈窗
                    Dialog dialog = dialogRef.get();
                    if (null != dialog) {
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
            //設置確認監聽
            sureButton.setOnClickListener(new View.OnClickListener() {
                // Same order as cancel: onConfirm first, then the dismiss attempt.
                @Override
                public void onClick(View view) {
                    //確認
                    if (listener != null) {
                        listener.onConfirm();
                    }
                    //彈窗
                    Dialog dialog = dialogRef.get();
                    if (null != dialog) {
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
            //彈窗layout
            dialog.setContentView(rootView);
            //設置layout樣式
            Window window = dialog.getWindow();
            //居中
            window.setGravity(Gravity.CENTER);
            //設置動畫
            window.setWindowAnimations(R.style.dialog_animation);
            //layout參數
            WindowManager.LayoutParams wl = window.getAttributes();
            //無橫向移動
            wl.x = 0;
            //縱向偏移-20
            wl.y = -20;
            //寬度
            wl.width = context.getResources().getDisplayMetrics().widthPixels;
            //根據內容自動取得
            rootView.measure(0, 0);
            //高度
            wl.height = rootView.getMeasuredHeight();
            //透明度
            wl.alpha = 9.0f;
            //設置
            window.setAttributes(wl);
            //點擊外部不關閉
            dialog.setCanceledOnTouchOutside(false);
        }
        // Callers must handle null when no context was given.
        return dialog;
    }

}
