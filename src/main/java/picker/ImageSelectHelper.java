package picker;

import android.content.Context;
import android.widget.GridView;

import com.dorbevio.digeamkit.common.bean.ImageLayoutBean;

import java.util.List;

/**
 * Holds the picture grid of the customer service form and the list it shows.
 */
public class ImageSelectHelper {
    public String tag = "ImageSelectHelper";
    public Context context;
    public GridView gridView;
    public List<ImageLayoutBean> imageList;
    public ImageGridAdapter adapter;

    public ImageSelectHelper(Context context, GridView gridView) {
        this.context = context;
        this.gridView = gridView;
    }

    public void refreshList() {
        adapter.notifyDataSetChanged();
    }
}
