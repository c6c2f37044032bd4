package app.widget;

import android.content.DialogInterface;

import okhttp3.Call;

/**
 * Cancels the OkHttp call held by a LoadingDialog when the dialog it listens to is dismissed; if
 * no call is set, dismissing does nothing.
 */
public class CallCancelListener implements DialogInterface.OnDismissListener {
    public final LoadingDialog loadingDialog;

    public CallCancelListener(LoadingDialog loadingDialog) {

        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

        Call call = loadingDialog.call;
        if ( call != null ) {
            call.cancel();
        }
    }
}
