/*
 * Binds each LocalMedia to a grid cell: the image loads from its path, and a mark shows whether
 * that position is in selectedIndexes. Clicks on the mark or on the picture go to
 * onItemClickListener, and PictureClickListener then calls notifyDataSetChanged. The constructor
 * stores the lists as given, so the owner's edits show on the next bind.
 */
package com.dorbevio.digeamkit.common.view.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbevio.digeamkit.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import app.util.ImageUtils;

/**
 * The device's pictures for the picture selectors; a selected one shows the selected mark.
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.PictureHolder> {

    public interface OnItemClickListener {
        void onSelectClick(View v, int position);

        void onPicClick(View v, int position);
    }

    public Context context;
    public List<LocalMedia> mediaList;
    /**
     * Holds positions into mediaList, not ids; contains() compares against the boxed position.
     */
    public List<Integer> selectedIndexes;
    public OnItemClickListener onItemClickListener;

    public PictureAdapter(Context context, List<LocalMedia> mediaList, List<Integer> selectedIndexes) {
        this.context = context;
        this.mediaList = mediaList;
        this.selectedIndexes = selectedIndexes;
    }

    @NonNull
    @Override
    public PictureHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PictureHolder(LayoutInflater.from(context).inflate(R.layout.picture_seletor_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PictureHolder holder, int position) {
        ImageUtils.loadImage(context, holder.pictureView, mediaList.get(position).getPath());
        holder.selectView.setImageResource(selectedIndexes.contains(position) ? R.drawable.sdk_icon_select_y : R.drawable.sdk_icon_select_n);
        // Listeners are set again on every bind and read getAdapterPosition at click time, so a
        // recycled holder reports the row it now shows, not the row it was first bound to.
        holder.selectView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onSelectClick(v, holder.getAdapterPosition());
            }
        });
        holder.pictureView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onPicClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows mediaList alone; selectedIndexes is not checked against it.
        return mediaList.size();
    }

    public static class PictureHolder extends RecyclerView.ViewHolder {
        public ImageView pictureView;
        public ImageView selectView;

        public PictureHolder(@NonNull View itemView) {
            super(itemView);
            pictureView = itemView.findViewById(R.id.picture_iv);
            selectView = itemView.findViewById(R.id.select_iv);
        }
    }
}
