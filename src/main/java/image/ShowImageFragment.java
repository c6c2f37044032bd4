/*
 * Full-screen preview of a list of images. The caller passes the list and a starting index as
 * arguments, and a ViewPager2 shows one image per page. A counter shows the one-based position out
 * of the total, and tapping any image dismisses the dialog.
 */
package image;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.dorbevio.digeamkit.R;
import com.dorbevio.digeamkit.common.bean.ImageLayoutBean;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageUtils;

/**
 * 圖片預覽: 左右切換, 點圖關閉
 */
public class ShowImageFragment extends DialogFragment {

    public List<ImageLayoutBean> imageList = new ArrayList<>();
    public ViewPager2 viewPager;
    public TextView positionText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so that it opens full screen with no title
        // bar.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.show_image_fragment, container, false);
        Bundle bundle = getArguments();
        // Replaces the empty initial list. The arguments must hold the list under this key, since
        // getArguments returns null when none were set and the cast is unchecked.
        imageList = (List<ImageLayoutBean>) bundle.getSerializable("ShowImageFragment_imageList");
        int position = bundle.getInt("ShowImageFragment_Position");
        positionText = view.findViewById(R.id.show_image_tv);
        viewPager = view.findViewById(R.id.viewpager);
        viewPager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.show_image, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int index) {
                ImageView imageView = holder.itemView.findViewById(R.id.show_image_iv);
                ImageUtils.loadImage(getActivity(), imageView, imageList.get(index).getFilePath());
                imageView.setOnClickListener(v -> dismiss());
            }

            @Override
            public int getItemCount() {
                return imageList.size();
            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int index) {
                // Pages are zero-based and the counter is one-based: index 0 of three images shows
                // 1/3.
                positionText.setText((index + 1) + "/" + imageList.size());
            }
        });
        // Passing false jumps straight to the starting page with no scroll animation.
        viewPager.setCurrentItem(position, false);
        // Writes the counter for the starting page; for example, position 2 of 5 gives 3/5.
        positionText.setText((position + 1) + "/" + imageList.size());
        return view;
    }
}
