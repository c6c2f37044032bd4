/*
 * Handles the two taps on a grid cell by reading and changing the activity's public fields. The
 * select button toggles that position in selectedIndexes, subject to a size limit and a count cap,
 * then redraws the grid and the confirm button. A tap on the picture previews that one image in a
 * dialog.
 */
package com.dorbevio.digeamkit.common.view.album;

import android.view.View;

import com.dorbevio.digeamkit.R;
import com.dorbevio.digeamkit.common.bean.ImageLayoutBean;
import com.luck.picture.lib.entity.LocalMedia;

import model.ImageType;
import app.util.FileUtil;
import app.util.ImageUtils;
import app.util.Logger;
import app.util.ToastUtils;

/**
 * Click handler for the landscape picker. It edits that activity's selection list and confirm
 * button directly.
 */
public class PictureClickListener implements PictureAdapter.OnItemClickListener {

    public final PictureSelectorLSActivity activity;

    public PictureClickListener(PictureSelectorLSActivity activity) {
        this.activity = activity;
    }

    // 選取鈕被點
    @Override
    public void onSelectClick(View v, int position) {
        // Size of the picked file in megabytes; a path that does not exist gives 0, which passes
        // the limit below.
        double fFileSize = FileUtil.getFileSize (activity.mediaList.get (position).getRealPath());
        Logger.debug(activity.tag, "fileSize:" + fFileSize + ",position:" + position);
        // Checked before the toggle, so a 3.5 MB file only shows the toast, while exactly 3.0
        // still passes.
        if (fFileSize > 3) {
            ToastUtils.showShort(activity, activity.getString(R.string.image_under_3mb));
            return ;
        }
        if (activity.selectedIndexes.contains(position)) { // 本來是點選的取消點選
            // The cast selects List.remove(Object), so the position value is removed rather than
            // the element at that index.
            activity.selectedIndexes.remove((Integer) position);
        } else if (activity.selectedIndexes.size() >= activity.maxSelectCount) { // 不可再點選
            ToastUtils.showShort (activity, activity.getString(R.string.max_select_images_1) + " " + activity.maxSelectCount + " " + activity.getString(R.string.max_select_images_2));
            return ;
        } else { // 可以點選
            activity.selectedIndexes.add(position);
        }
        activity.adapter.notifyDataSetChanged ();

        // 更新確認鈕內容
        if (activity.selectedIndexes.size() == 0) {
            activity.confirmButton.setVisibility(View.GONE);
        } else {
            activity.confirmButton.setVisibility(View.VISIBLE);
            // With two pictures chosen the button shows the confirm text followed by "(2)".
            activity.confirmButton.setText(activity.getString(R.string.confirm) + "(" + activity.selectedIndexes.size() + ")");
        }
    }

    // 圖片被點
    @Override
    public void onPicClick(View v, int position) {
        // Cleared first so the dialog holds only the tapped picture.
        activity.imageLayoutList.clear();
        LocalMedia mediaBean = activity.mediaList.get(position);
        ImageLayoutBean bean = new ImageLayoutBean();
        bean.setFilePath (mediaBean.getPath());
        bean.setImageType (ImageType.LocalImage);
        activity.imageLayoutList.add(bean);
        ImageUtils.showImageDialog (activity, activity.imageLayoutList, PictureSelectorLSActivity.DEFAULT_POSITION);
    }
}
