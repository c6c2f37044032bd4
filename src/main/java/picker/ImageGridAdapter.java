/*
 * Backs the picture grid with one cell per entry in images. An add cell follows only while
 * showAddButton is set and fewer than maxCount pictures are held. Every click goes to the
 * CsSubmitPresenter, which adds a picture, or shows or deletes one by its position.
 */
package picker;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dorbevio.digeamkit.DorbeVioKit;
import com.dorbevio.digeamkit.R;
import com.dorbevio.digeamkit.common.bean.ImageLayoutBean;

import java.util.List;

import app.util.ImageUtils;
import custservice.CsSubmitPresenter;

/**
 * The pictures of the form, then an add cell while there is room for another.
 */
public class ImageGridAdapter extends BaseAdapter {

    public Context context;
    public List<ImageLayoutBean> images;
    public boolean showAddButton;
    public CsSubmitPresenter presenter;
    /**
     * Cap on pictures; at this count the add cell disappears.
     */
    public int maxCount = 3;

    public ImageGridAdapter(Context context, List<ImageLayoutBean> images, boolean showAddButton, CsSubmitPresenter presenter) {
        this.context = context;
        this.images = images;
        this.showAddButton = showAddButton;
        this.presenter = presenter;
    }

    public void setShowAddButton(boolean showAddButton) {
        this.showAddButton = showAddButton;
    }

    @Override
    public int getCount() {
        // Two pictures with the add button on give 3 cells; three pictures also give 3, with no
        // add cell.
        return images.size() + ((showAddButton && images.size() < maxCount) ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item and returns null.
        return position < images.size() ? images.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored; the layout follows the
        // kit's stored orientation.
        int layout = (DorbeVioKit.Screen_Orientation == Configuration.ORIENTATION_LANDSCAPE) ? R.layout.image_layout_adapter_item : R.layout.image_layout_adapter_item_ls;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        ImageView pictureView = view.findViewById(R.id.pic_iv);
        View deleteView = view.findViewById(R.id.delete_iv);
        // Position images.size() exists only when getCount added the add cell, so this branch is
        // that cell.
        if (position == images.size()) {
            pictureView.setImageResource(R.drawable.sdk_img_add);
            deleteView.setVisibility(View.GONE);
            pictureView.setOnClickListener(v -> presenter.addPicture());
        } else {
            ImageUtils.loadImage(context, pictureView, images.get(position).getFilePath());
            // The position is captured per cell, so show and delete act on the index the cell had
            // when it was built.
            pictureView.setOnClickListener(v -> presenter.showPicture(position));
            deleteView.setOnClickListener(v -> presenter.deletePicture(position));
        }
        return view;
    }
}
