/*
 * Shows a dialog where the user types a verification code and binds it through "/api/bindUid". The
 * constructor builds the dialog at once and keeps the context for the later callbacks. The confirm
 * button sends the game code, game uid, trimmed code and device IP, with this object as the
 * ResultCallback. On success with a non-empty bind_uid, the uid is stored as the new game uid and
 * reported through ISdkInfoCallBack.onBind. The dialog is then dismissed and an OverlayEventState
 * is posted on EventBus. CodeTextWatcher switches the confirm button's look as the field empties
 * or fills.
 */
package bind.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dorbevio.digeamkit.DorbeVioKit;
import com.dorbevio.digeamkit.R;
import com.dorbevio.digeamkit.common.appcallback.ISdkInfoCallBack;
import com.dorbevio.digeamkit.module.member.bean.BindUidBean;

import app.net.ApiClient;
import app.net.ResponseParser;
import app.net.ResultCallback;
import app.overlay.OverlayEventState;
import app.util.ClickGuard;
import app.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

// 輸入驗證碼，進行綁定
public class BindInputDialog implements ResultCallback {
    public Context context;
    public String tag = "BindInputDialog";
    public TextView sureButton;
    public EditText codeInput;

    // using a WeakReference is often unnecessary, unless the object that
    // the reference refers to could cause a a memory leak if held in memory.
    // If the only reference to an object is a WeakReference,
    // the object could get garbage collected.
    public WeakReference<Dialog> dialogRef;
    // Holds the dialog as long as this object lives, so dialogRef is not cleared before show.
    public Dialog dialog;

    public BindInputDialog(Context context) {
        // dialogRef is still null when the constructor runs, so each instance builds exactly one
        // dialog.
        if (dialogRef == null) {
            this.context = context;
            Dialog dialog = createDialog(context);
            this.dialog = dialog;
            dialogRef = new WeakReference<>(dialog);
        }
    }

    public final Dialog createDialog(final Context context) {
        Dialog dialog = null;
        // With a null context, no views are built and null is returned, so dialogRef.get() yields
        // null and every dismiss path skips.
        if (context != null) {
            dialog = new Dialog(context, R.style.dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.bind_input_code_dialog, null);

            // 輸入驗證碼
            codeInput = layout.findViewById(R.id.verifyCode_et);

            // 取消
            TextView cancel_btn = layout.findViewById(R.id.cancel_btn);
            cancel_btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The weak reference stays filled while this instance lives, because the
                    // dialog field holds the same dialog strongly.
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

            // 確定
            sureButton = layout.findViewById(R.id.sure_btn);
            sureButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The text is trimmed here but not in CodeTextWatcher, so input of only spaces
                    // enables the button yet sends no request.
                    if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
                        return;
                    }
                    // The LinkedHashMap keeps the keys in the order they are put.
                    HashMap<String, Object> params = new LinkedHashMap<>();
                    params.put("game_code", DorbeVioKit.dgKitConfig.getGameCode());
                    params.put("game_uid", DorbeVioKit.dgKitConfig.getGameUid());
                    params.put("verify_code", codeInput.getText().toString().trim());
                    params.put("user_ip", ClickGuard.getIpAddress(context)); // 用戶的IP
                    // Passing this object as the callback routes the reply to onSuccess or
                    // onError, tagged with the same path string.
                    new ApiClient().execute(context, sureButton, false, "/api/bindUid", ApiClient.buildQuery(params), null, null, 2, BindInputDialog.this);
                }
            });
            codeInput.addTextChangedListener(new CodeTextWatcher());

            dialog.setContentView(layout);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setWindowAnimations(R.style.dialog2_animation);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0; // 新位置X座標
            lp.y = -20; // 新位置Y座標
            // The window spans the full screen width; measure(0, 0) uses unspecified specs, so the
            // height is the layout's own measured height.
            lp.width = context.getResources().getDisplayMetrics().widthPixels; // 寬高
            layout.measure(0, 0);
            lp.height = layout.getMeasuredHeight();

            lp.alpha = 3.0f; // 透明度
            dialogWindow.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(false); // 點螢幕外
        }
        return dialog;
    }

    @Override
    public void onSuccess(String api_path, String responseInfo) {
        // Only replies for the bind path are handled; any other path is ignored.
        if ("/api/bindUid".equals(api_path)) {
            // 解析回傳報文
            BindUidBean bindUid = ResponseParser.parseResponse(responseInfo, BindUidBean.class);
            // An empty bind_uid leaves the config unchanged, sends no callback and keeps the
            // dialog open.
            if (!TextUtils.isEmpty(bindUid.getBind_uid())) {
                // The config is written before the callback, so onBind receivers already see the
                // new game uid.
                DorbeVioKit.dgKitConfig.setGameUid(bindUid.getBind_uid()); // 寫入配置文件
                ISdkInfoCallBack cb = DorbeVioKit.mISdkInfoCallBack;
                if (cb != null) cb.onBind(1, bindUid.getBind_uid()); // 回傳結果
                // 關閉當前視窗
                Dialog dialog = dialogRef.get();
                if (dialog != null) {
                    try {
                        if (dialog.isShowing()) dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Posted after this dialog's own dismiss so that EventBus subscribers can close
                // the surrounding overlay.
                OverlayEventState event = new OverlayEventState();
                event.dismissRequested = true;
                EventBus.getDefault().post(event);
            }
        }
    }

    @Override
    public void onError(String api_path, int responseCode, String errorMessage) {
        if ("/api/bindUid".equals(api_path)) {
            // The server's response code is passed through as onBind's first argument, while
            // success always reports 1.
            ToastUtils.showLong(context, errorMessage);
            ISdkInfoCallBack cb = DorbeVioKit.mISdkInfoCallBack;
            if (cb != null) cb.onBind(responseCode, errorMessage); // 回傳結果
        }
    }

    public class CodeTextWatcher implements TextWatcher {
        public CodeTextWatcher() {
        }

        public void afterTextChanged(Editable editable) {
            // The button's clickable state and colours follow whether the raw, untrimmed field
            // text is empty.
            if (TextUtils.isEmpty(editable.toString())) {
                sureButton.setClickable(false);
                sureButton.setBackground(context.getDrawable(R.drawable.shape_btn_grey_50dp));
                sureButton.setTextColor(context.getColor(R.color.grey_9b));
            } else {
                sureButton.setClickable(true);
                sureButton.setBackground(context.getDrawable(R.drawable.shape_btn_black_50dp));
                sureButton.setTextColor(context.getColor(R.color.color_white));
            }
        }

        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }
    }
}
