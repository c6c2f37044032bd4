package custservice;

import android.content.Intent;
import android.content.res.Configuration;

import com.dorbevio.digeamkit.DorbeVioKit;
import com.dorbevio.digeamkit.common.view.album.PictureSelectorActivity;
import com.dorbevio.digeamkit.common.view.album.PictureSelectorLSActivity;
import com.dorbevio.digeamkit.module.custser.CSSubmitView;

import app.util.ImageUtils;
import picker.ImageSelectHelper;

/**
 * The picture grid's actions on the customer service form.
 */
public class CsSubmitPresenter {

    public static final int REQUEST_PICTURES = 1001;

    public final CSSubmitView submitView;

    public CsSubmitPresenter(CSSubmitView submitView) {
        this.submitView = submitView;
    }

    /**
     * The add cell: opens the picture selector for the room left in the grid.
     */
    public void addPicture() {
        CsFragment fragment = submitView.custServiceFragment;
        ImageSelectHelper helper = submitView.imageSelectHelper;
        Class<?> selector = (DorbeVioKit.Screen_Orientation == Configuration.ORIENTATION_LANDSCAPE) ? PictureSelectorLSActivity.class : PictureSelectorActivity.class;
        Intent intent = new Intent(fragment.getActivity(), selector);
        intent.putExtra("max_select", helper.adapter.maxCount - helper.imageList.size());
        fragment.startActivityForResult(intent, REQUEST_PICTURES);
    }

    /**
     * A picture's delete icon: drops it from the upload and the grid.
     */
    public void deletePicture(int position) {
        submitView.imagePaths.remove(position);
        submitView.imageList.remove(position);
        submitView.imageSelectHelper.refreshList();
    }

    public void showPicture(int position) {
        ImageUtils.showImageDialog(submitView.custServiceFragment.getActivity(), submitView.imageList, position);
    }
}
