/*
 * Handles the two answers to the photo permission prompt for PictureSelectorActivity. Declining
 * shows a short cancel toast and finishes the activity. Accepting asks the activity for the image
 * read permissions that PermissionConfig lists for the current device. The callback keeps a strong
 * reference to the activity for its whole lifetime.
 */
package app.album;

import com.dorbevio.digeamkit.R;
import com.dorbevio.digeamkit.common.view.album.PictureSelectorActivity;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.permissions.PermissionConfig;

import app.util.ToastUtils;
import notice.PermissionCallback;

/**
 * 提示開啟照相權限彈出框回調
 */
public class PictureSelectorPermissionCallback implements PermissionCallback {

    /**
     * PictureSelector 活動
     */
    public final PictureSelectorActivity activity;

    /**
     * 產生 [提示開啟照相權限彈出框回調] 物件
     * @param activity [PictureSelectorActivity] PictureSelector 活動
     */
    public PictureSelectorPermissionCallback (PictureSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionDenied() {

        // Declining closes the picker: the toast is shown, then the activity finishes, so nothing
        // can be picked.
        ToastUtils.showShort(activity, activity.getString(R.string.canceled_image_permission_request));
        activity.finish();
    }

    @Override
    public void requestPermission() {
        // 使用者點選接受，讀取照片的權限
        String[] permissions = PermissionConfig.getReadPermissionArray(activity.getApplicationContext(), SelectMimeType.ofImage());
        // 請求權限
        activity.requestMissingPermissions(permissions);
    }
}
