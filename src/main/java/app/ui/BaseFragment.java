/*
 * Base for fragments that inflate a layout chosen by the subclass and pass it to initView. It can
 * also show or hide one reusable loading dialog bound to the activity saved in onAttach.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util.Logger;

import app.widget.CallCancelListener;
import app.widget.LoadingDialog;

public abstract class BaseFragment extends Fragment {

    //当前的activity
    public Activity activity;
    //Fragment的類名
    public String simpleName;
    //加载中
    public LoadingDialog loadingDialog;

    public BaseFragment() {
        simpleName = getClass().getSimpleName();
    }

    //隱藏加載中的對話框
    public void dismissLoading() {
        if (this.loadingDialog != null) {
            Dialog dialog = this.loadingDialog.dialogRef.get();
            // The reference is cleared only when a showing dialog is dismissed, so a hidden dialog
            // stays cached for the next showLoading.
            if (dialog != null && dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.loadingDialog = null;
                System.gc();
            }
        }
    }

    //显示旋轉中的動畫
    public void showLoading() {
        if (this.loadingDialog == null) {
            // Created once and reused until dismissLoading clears it. Calling this before onAttach
            // passes a null activity.
            this.loadingDialog = new LoadingDialog(this.activity);
        }
        Dialog dialog = this.loadingDialog.dialogRef.get();
        if (dialog != null) {
            dialog.show();
            // The dismiss listener is set again on every show, replacing the previous one.
            dialog.setOnDismissListener(new CallCancelListener(this.loadingDialog));
        }
    }

    //佈局id
    public abstract int getLayoutId();

    //初始化View
    public abstract void initView(View view, Bundle savedInstanceState);

    //Fragment的onAttach方法中，上下文参数activity
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    //當要加載界面時執行的
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the parent itself.
        View layout = inflater.inflate(this.getLayoutId(), parent, false);
        this.initView(layout, savedInstanceState);
        Class cls = this.getClass();
        Logger.log("當前的Fragment", cls.getName() + "$(" + cls.getSimpleName() + ".java:1)");
        return layout;
    }

    //界面銷毀時執行的
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //當要關閉界面時執行的
    @Override
    public void onPause() {
        super.onPause();
    }

    //當要停止界面時執行的
    @Override
    public void onStop() {
        super.onStop();
    }

}
