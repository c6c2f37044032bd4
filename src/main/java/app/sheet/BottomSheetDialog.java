/*
 * Builds and shows a bottom-anchored option sheet with a title, a close button and a GridView of
 * BottomSheetBean options backed by BottomSheetAdapter. The constructor stores its arguments and
 * then calls createDialog, which reads them. A null context leaves no dialog, so show does nothing
 * and isShowing reports false. Column count and grid height depend on
 * DorbeVioKit.Screen_Orientation and on the number of items. Tapping an option writes
 * selectedIndex, calls listener with the position and dismisses the dialog through dialogRef.
 */
package app.sheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbevio.digeamkit.DorbeVioKit;
import com.dorbevio.digeamkit.R;
import com.dorbevio.digeamkit.common.bean.BottomSheetBean;

import app.util.Logger;
import app.util.ObjectUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 彈出式選單
 */
public class BottomSheetDialog {

    /**
     * Log tag used by the dismiss listener that show attaches.
     */
    public String tag = "BottomSheetDialog";

    // 選單螢幕中央文字
    public String title;
    // 選單選項清單
    public List<BottomSheetBean> items = new ArrayList<BottomSheetBean>();
    // Dialog 框彈出後，有選項已選狀態
    public int selectedIndex = -1;
    // Dialog 框顯示時的程式資源
    public Context context;
    // 帶入目標事件
    public OnOptionSelectedListener listener;
    // 選單物件
    public WeakReference<Dialog> dialogRef;
    // Holds the dialog as long as this object lives, so dialogRef is not cleared before show.
    public Dialog dialog;
    // layout 的 GridView 物件
    public GridView gridView;
    // 底部彈出選單的清單
    public BottomSheetAdapter adapter;

    /**
     * 開啟彈出選單物件
     * @param context [Context] 程式上下文
     * @param title [String] 顯示於選單上方標題
     * @param items [List &lt;BottomSheetBean&gt;] 彈出選單的選項清單
     * @param selectedIndex [int] 預設選取的選項
     * @param listener [OnOptionSelectedListener] 選中事件
     */
    public BottomSheetDialog(Context context,
                             String title,
                             List<BottomSheetBean> items,
                             int selectedIndex,
                             OnOptionSelectedListener listener) {

        if ( dialogRef == null ) {

            // The fields are set before createDialog because it reads this.context, title, items
            // and selectedIndex rather than only its parameter.
            this.context = context;
            this.title = title;
            this.items = items;
            this.selectedIndex = selectedIndex;
            this.listener = listener ;
            Dialog dialog = createDialog(context);
            this.dialog = dialog;
            dialogRef = new WeakReference<>(dialog);
        }
    }//BottomSheetDialog

    /**
     * 回傳選單是否開啟
     * @return [boolean] True：開啟中，False：未開啟，或是已關閉
     */
    public boolean isShowing () {

        // Also false when the dialog was never built because the context was null.
        Dialog dialog = dialogRef.get();

        if (dialog == null)
            return false;
        else
            return dialog.isShowing();
    }//isShowing

    /**
     * 建立 BottomSheet 物件
     * @param context [Context] 程式上下文
     * @return [Dialog] 彈出選單物件
     */
    public final Dialog createDialog(Context context) {

        // Stays null when context is null; the constructor then wraps null in dialogRef.
        Dialog dialog = null;

        //沒有這個新增不了Dialogue
        if ( context != null ) {

            dialog = new Dialog(context, R.style.dialog);
            View view = null;
            // Landscape picks bottom_sheet_dialog with one column. Any other value
            // picks the _ls layout with two columns.
            if (DorbeVioKit.Screen_Orientation == Configuration.ORIENTATION_LANDSCAPE) {
                view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_dialog, null);
            }
            else {
                view = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_dialog_ls, null);
            }

            TextView titleTv = view.findViewById(R.id.dialog_title_tv);
            // 顯示選單選項標題
            titleTv.setText(ObjectUtils.toStringOrDefault(title, this.context.getString(R.string.please_select)));
            gridView = view.findViewById(R.id.dialog_gridView);
            // Landscape uses one column at 62dp per row, capped at four rows: 3 items give 186dp,
            // and 7 give 248dp with the rest scrolling inside the grid.
            if (DorbeVioKit.Screen_Orientation == Configuration.ORIENTATION_LANDSCAPE) {

                gridView.setNumColumns(1);
                //设置每个图标间的横间距为 0
                gridView.setHorizontalSpacing(0);
                if (items.size() == 1) {
                    // applyDimension turns dp into pixels for the screen density and the cast
                    // truncates; for example, 62dp at density 2.75 is 170.5, stored as 170.
                    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 62, context.getResources().getDisplayMetrics());
                    gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                }
                else if (items.size() == 2) {
                    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 124, context.getResources().getDisplayMetrics());
                    gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                }
                else if (items.size() == 3) {
                    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 186, context.getResources().getDisplayMetrics());
                    gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                }
                else {
                    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 248, context.getResources().getDisplayMetrics());
                    gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                }
            }
            else {

                // Other orientations use two columns: 0 to 2 items fit one 62dp row, and 3 or more
                // get 124dp, two rows.
                gridView.setNumColumns(2);
                //设置每个图标间的横间距为 12
                gridView.setHorizontalSpacing(12);
                if (items.size() < 3) {
                    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 62, context.getResources().getDisplayMetrics());
                    gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                }
                else {
                    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 124, context.getResources().getDisplayMetrics());
                    gridView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                }
            }
            ImageView closeButton = view.findViewById(R.id.dialog_close_iv);
            closeButton.setOnClickListener(new CloseClickListener(this));
            // The adapter shares the items list and starts with selectedIndex marked.
            adapter = new BottomSheetAdapter(this.context, items, selectedIndex);
            gridView.setAdapter(adapter);
            // The listener is attached after setAdapter; it is the adapter's only way back to this
            // sheet, and rows ignore taps until it is set.
            adapter.listener = new BottomSheetSelectListener(this);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            // Bottom gravity, with the width set to the full screen width in pixels below,
            // stretches the window along the bottom edge.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog_animation);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.x = 0;
            layoutParams.y = -20;
            layoutParams.width = context.getResources().getDisplayMetrics().widthPixels;//设置最大程度占满屏幕
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            // measure(0,0) passes UNSPECIFIED specs, so the view reports its natural height, which
            // replaces the MATCH_PARENT set just above.
            view.measure(0,0);//高宽自适应
            layoutParams.height = view.getMeasuredHeight();//可根据高度要求适配
            layoutParams.alpha = 3f;//设置透明度，区间（0~1）
            window.setAttributes(layoutParams);
            dialog.setCanceledOnTouchOutside(true);//设置为true，点两边会消失
        }

        return dialog;

    }//createDialog

    /**
     * 設定所選項目
     * @param selectedIndex [int] 所選項目
     */
    public void setSelectedIndex (int selectedIndex) {

        // The field is kept even when there is no adapter, as after a null context; then only the
        // field changes.
        this.selectedIndex = selectedIndex;

        if ( adapter == null ) {

            return;
        }

        adapter.selectedPosition = selectedIndex;
        // notifyDataSetChanged rebinds the visible rows so the select icon moves to the new index.
        adapter.notifyDataSetChanged();
    }

    /**
     * 顯示彈出框
     */
    public void show() {

        // 開始顯示
        Dialog dialog = dialogRef.get();

        // No dialog was built, so there is nothing to show.
        if (dialog == null) {

            return;
        }

        // A second call does not show an already visible dialog again, but each call replaces the
        // dismiss listener, which only logs.
        if (!dialog.isShowing()) {

            dialog.show();
        }

        // 監聽取消
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                Logger.log(tag, "關閉彈窗");
            }
        });
    }//show
}
