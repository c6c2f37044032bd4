/*
 * Feeds BottomSheetBean options into the sheet's GridView, reusing row views through a ViewHolder
 * kept in each view's tag, and marks the row at selectedPosition with the selected icon. A row tap
 * goes back through listener, which the handler casts to BottomSheetSelectListener, to the owning
 * BottomSheetDialog. The tap stores the index there, fires the dialog's OnOptionSelectedListener
 * and then dismisses the dialog. The dialog attaches listener after building the adapter and moves
 * the mark through setSelectedIndex.
 */
package app.sheet;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbevio.digeamkit.R;
import com.dorbevio.digeamkit.common.bean.BottomSheetBean;

import app.util.ObjectUtils;

import java.util.List;

/**
 * 底部彈出選單適配器
 */
public class BottomSheetAdapter extends BaseAdapter {

    /**
     * Shared with the owning BottomSheetDialog; getCount and getView read it directly, so it must
     * not be null.
     */
    public List<BottomSheetBean> items;
    /**
     * Used only as a link to the sheet: the click handler casts it to BottomSheetSelectListener,
     * and while it is null taps do nothing.
     */
    public ItemSelectListener listener;
    public Context context;
    /**
     * Row that gets the selected icon; -1 or any out-of-range index marks no row. A tap does not
     * change it; only setSelectedIndex on the dialog does.
     */
    public int selectedPosition;
    public static class ViewHolder
    {
        public RelativeLayout itemLayout;
        public TextView nameText;
        public ImageView selectIcon;

        public ViewHolder(View v)
        {
            itemLayout = v.findViewById(R.id.item_rl);
            nameText = v.findViewById(R.id.name_tv);
            selectIcon = v.findViewById(R.id.select_iv);
        }
    }

    /**
     * Has no methods; an instance only carries the object that links the adapter to its sheet.
     */
    public interface ItemSelectListener {
    }

    /**
     * 宣告函開啟 [底部彈出選單適配器]
     * @param context [Context] android 上下文
     * @param items [List &lt;BottomSheetBean&gt;] 選項
     * @param selectedPosition [int] 已選項目
     */
    public BottomSheetAdapter(Context context, List<BottomSheetBean> items, int selectedPosition) {

        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {

        return items.size();
    }

    @Override
    public Object getItem(int position) {

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position; // 必須實作
    }

    /**
     * 取得選項畫面，點選後更新所選項目並關閉選單
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A null convertView means there is no recycled row, so one is inflated and its ViewHolder
        // stored as the tag; later reuse reads the tag instead of calling findViewById again.
        if ( convertView == null ) {

            convertView = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_adapter_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {

            holder = (ViewHolder) convertView.getTag();
        }

        BottomSheetBean item = items.get(position);

        holder.nameText.setText(ObjectUtils.toStringOrDefault(item.getName(), ""));
        // A new listener is set on every bind, so a recycled row reports its current position, not
        // the one it was first inflated for.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ( listener != null) {

                    BottomSheetSelectListener selectListener = (BottomSheetSelectListener) listener;
                    BottomSheetDialog sheet = selectListener.sheet;
                    // The index is stored on the sheet before the callback runs, so the callback
                    // can already read sheet.selectedIndex.
                    sheet.selectedIndex = position;
                    // 執行選取事件
                    OnOptionSelectedListener optionListener = sheet.listener;
                    if (optionListener != null) {

                        optionListener.onOptionSelected(position);
                    }

                    // 關閉選單
                    Dialog dialog = selectListener.sheet.dialogRef.get();

                    if (dialog != null) {

                        // Errors from dismiss are printed and dropped so a failed close does not
                        // crash the tap.
                        try {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });

        // Every row gets one of the two icons, because a recycled view keeps its last one; for
        // example, with selectedPosition 1, row 1 shows select_y and rows 0 and 2 show select_n.
        if (position == selectedPosition) {

            holder.selectIcon.setImageResource(R.drawable.sdk_icon_select_y);
        }
        else {

            holder.selectIcon.setImageResource(R.drawable.sdk_icon_select_n);
        }

        return convertView;
    }//getView
}
