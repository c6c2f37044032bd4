package app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dorbevio.digeamkit.R;

import app.util.ImageUtils;

import java.lang.ref.WeakReference;

import okhttp3.Call;

/**
 * 載入中類別
 */
public class LoadingDialog {

    /**
     * There is no show method here. Callers reach the dialog through dialogRef.get(), which is
     * null when the context was null.
     */
    public WeakReference<Dialog> dialogRef;
    /**
     * Holds the dialog as long as this object lives, so dialogRef is not cleared before show.
     */
    public Dialog dialog;

    /**
     * May be null. CallCancelListener reads it at dismiss time, so it can also be assigned after
     * construction.
     */
    public Call call;

    /**
     * 產生 [載入中] 物件
     * @param context [Context] 程式資源
     */
    public LoadingDialog (Context context){

        if ( dialogRef == null ) {

            Dialog dialog = createDialog(context);
            this.dialog = dialog;
            dialogRef = new WeakReference<>(dialog);
        }
    }//LoadingDialog

    /**
     * 產生 [載入中] 物件
     * @param context [Context] 程式資源
     * @param call [Call] 呼叫方法，可為 NULL
     */
    public LoadingDialog (Context context, Call call){

        // createDialog does not read call, so storing call after building the dialog changes
        // nothing.
        if ( dialogRef == null ) {

            Dialog dialog = createDialog(context);
            this.dialog = dialog;
            dialogRef = new WeakReference<>(dialog);
            this.call = call;
        }
    }//LoadingDialog

    /**
     * 產生 [載入中彈出框] 物件
     * @param context [Context] 程式資源
     */
    public final Dialog createDialog(Context context) {

        Dialog dialog = null;

        if ( context != null ) {

            dialog = new Dialog(context, R.style.loadding_dialog);
            View view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null);

            // 顯示動畫圖示
            ImageView loading_iv = view.findViewById(R.id.loading_iv);
            String loading_icon = ImageUtils.getResourceUri(context, R.drawable.loading); // 取得動畫資源連結
            ImageUtils.loadImage(context, loading_iv, loading_icon); // 組裝動畫

            dialog.setContentView(view);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.x = 0;
            layoutParams.y = -20;
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;//設置最大程度占滿螢幕
            view.measure(0,0);//高寬自適應
            layoutParams.height = view.getMeasuredHeight();//可根據高度要求適配
            layoutParams.alpha = 5f;//設置透明度，區間(0~1)
            window.setAttributes(layoutParams);
            // Outside touches do not close it, but the back key still can, since the dialog stays
            // cancelable.
            dialog.setCanceledOnTouchOutside(false);//設置為false，點兩邊不會消失
        }

        return dialog;
    }//createDialog
}
