/*
 * Supplies the banner's slides from a list of FeaturedImgBean. Each slide is a full-size
 * RoundedImageView with a corner radius of 4, filled from the record's file name and given a
 * BannerClickListener that carries the slide's position. The listener field is read only at click
 * time, so it can be set after binding and still takes effect for slides that are already bound.
 */
package app.banner;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ImageUtils;
import app.widget.RoundedImageView;

import com.dorbevio.digeamkit.module.dalteno.bean.FeaturedImgBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner所使用的Adapter
 */
public class FeaturedBannerAdapter extends BannerAdapter<FeaturedImgBean, FeaturedBannerAdapter.FeaturedViewHolder> {

    public Context context;
    /**
     * May stay null, and clicks are then ignored. BannerClickListener casts it to
     * DalteNoFragment.BannerItemListener.
     */
    public BannerListener listener;

    public FeaturedBannerAdapter(Context context, List<FeaturedImgBean> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public FeaturedViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The image view itself is the holder's root view, so no layout file is inflated.
        RoundedImageView imageView = new RoundedImageView(parent.getContext(), null);
        // cornerRadius is assigned before init() is called on the next line.
        imageView.cornerRadius = 4;
        imageView.init();
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //圖片
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new FeaturedViewHolder(imageView);
    }

    @Override
    public void onBindView(FeaturedViewHolder holder, FeaturedImgBean data, int position, int size) {
        // Binding replaces the click listener every time, so a recycled holder reports the
        // position of its current data rather than its earlier data.
        ImageUtils.loadImage(context, holder.imageView, data.getFile_name());
        holder.imageView.setOnClickListener(new BannerClickListener(this, position));
    }

    /**
     * 對外介面
     */
    public interface BannerListener {
    }

    public class FeaturedViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView imageView;
        public FeaturedViewHolder(RoundedImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
