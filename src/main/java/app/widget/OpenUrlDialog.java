package app.widget;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dorbevio.digeamkit.R;

import app.util.Logger;
import app.util.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * 提示開啟連結彈出框類
 */
public class OpenUrlDialog {

    public String tag = "OpenUrlDialog";

    /**
     * The click handler reads this field at click time, so changing it later changes the link that
     * is opened.
     */
    public String url;

    public Button cancelButton;

    public Button sureButton;

    /**
     * A null dialog makes show() and the buttons do nothing.
     */
    public WeakReference<Dialog> dialogRef;
    /**
     * Holds the dialog as long as this object lives, so dialogRef is not cleared before show.
     */
    public Dialog dialog;

    /**
     * 產生 [提示開啟連結彈出框] 物件
     * @param context [Context] 程式資源
     * @param url [String] 要開啟的連結
     */
    public OpenUrlDialog (Context context, String url) {

        // dialogRef is always null here, so the dialog is always built. url is stored first,
        // although the handler reads it only when clicked.
        if ( dialogRef == null ) {
            this.url = url;
            Dialog dialog = createDialog(context);
            this.dialog = dialog;
            dialogRef = new WeakReference<>(dialog);
        }
    }//OpenUrlDialog

    /**
     * 產生 [提示開啟連結彈出框] 物件
     * @param context [Context] 程式資源
     */
    public final Dialog createDialog(final Context context){

        // context is final because the handlers use it both for the toast and for starting the
        // link.
        Dialog dialog = null;

        if ( context != null ) {

            dialog = new Dialog(context, R.style.dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.go2browser_dialog, null);
            TextView titleTv = view.findViewById(R.id.title_tv);
            TextView contentTv = view.findViewById(R.id.content_tv);
            cancelButton = view.findViewById(R.id.cancel_btn);
            sureButton = view.findViewById(R.id.sure_btn);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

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

            // With a null or empty url, or one that no app opens, only the toast is shown and the
            // dialog stays open. Only a url that is opened closes the dialog.
            sureButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //Verify url is empty or not
                    if (TextUtils.isEmpty(url))
                        ToastUtils.showShort(context, context.getString(R.string.invalid_url));
                    else {
                        //Go to browser
                        Intent intent = new Intent();
                        // ACTION_VIEW with the parsed url lets the system choose an app that
                        // handles the link.
                        intent.setAction(Intent.ACTION_VIEW);    //設置Action
                        intent.setData(Uri.parse(url));                  //設置URI
                        // A link that no app can open is treated like an empty one.
                        try {
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            ToastUtils.showShort(context, context.getString(R.string.invalid_url));
                            return;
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
                }
            });
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.dialog2_animation);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.x = 0;
            layoutParams.y = -20;
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;//設置最大程度占滿螢幕
            // UNSPECIFIED measure specs give the view's natural height, which becomes the window
            // height.
            view.measure(0,0);//高寬自適應
            layoutParams.height = view.getMeasuredHeight();//可根據高度要求適配
            layoutParams.alpha = 3f;//設置透明度，區間(0~1)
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

        // A second show is skipped, but the dismiss listener is replaced on every call.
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
