/*
 * Image picker screen that lists device images newest first in a four-column grid, lets the user
 * tick up to a caller-set number of them, and returns their paths joined into one string. onCreate
 * styles the status bar, builds the views, and reads the limit from the intent. It then loads
 * media at once or asks for read access, either through a reminder dialog or a runtime permission
 * request whose answer arrives in onRequestPermissionsResult. PictureItemListener changes the
 * public fields selectedIndexes, confirmButton and imageLayoutList directly, so they act as shared
 * state. selectedIndexes stores positions into mediaList, and in this code mediaList is only ever
 * appended to, by loadMedia.
 */
package com.dorbevio.digeamkit.common.view.album;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dorbevio.digeamkit.R;
import com.dorbevio.digeamkit.common.bean.ImageLayoutBean;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnQueryDataSourceListener;
import com.luck.picture.lib.permissions.PermissionConfig;
import com.luck.picture.lib.permissions.PermissionUtil;
import com.luck.picture.lib.utils.DensityUtil;
import com.luck.picture.lib.widget.RecyclerPreloadView;

import app.album.PictureSelectorPermissionCallback;
import app.util.ObjectUtils;
import app.util.ToastUtils;
import app.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 图片选择页
 *
 */
//---------------------------------------------------------------------------------------------------------------------------------------------------------------------
public class PictureSelectorActivity extends Activity implements View.OnClickListener {
    /**
     * Log tag that PictureItemListener reads for its debug output.
     */
    public String tag = "PictureSelectorActivity"; // 標籤

    public ImageView backButton; // 回上頁按鈕
    public TextView confirmButton; // 確認鈕
    public RecyclerPreloadView recyclerView; // 圖片清單
    public PictureAdapter adapter; // 圖片清單adapter
    /**
     * Final so the adapter created in onCreate and the query callback always share this one list
     * instance.
     */
    public final List<LocalMedia> mediaList = new ArrayList<>();
    /**
     * Holds positions in tap order, and the same list object is given to the adapter; onClick
     * walks it in that order, so the returned paths follow the order of selection.
     */
    public List<Integer> selectedIndexes = new ArrayList<>(); // 已選取的圖片位置
    /**
     * Start index for the preview dialog; imageLayoutList holds a single entry when the dialog
     * opens, so 0 is the only valid value.
     */
    public static final int DEFAULT_POSITION = 0;
    /**
     * Default of 3, replaced in onCreate by the max_select intent extra, which also falls back to
     * 3 when absent.
     */
    public int maxSelectCount = 3; // 可選上限

    /**
     * Refilled by PictureItemListener.onPicClick before each preview dialog is shown.
     */
    public List<ImageLayoutBean> imageLayoutList = new ArrayList<>(); // 對話框圖片清單

    //---------------------------------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 取得系統版本
        int sdkVersion = Build.VERSION.SDK_INT;

        // 狀態列設定
        Window window = getWindow();
        // 如果设备的SDK版本大于等于API级别19
        if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            // Clearing translucency and enabling system bar backgrounds lets the status bar take
            // the grey_4e color set below.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 清除透明化标记
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS); // 添加绘制背景标记
            window.setStatusBarColor(getResources().getColor(R.color.grey_4e)); // 设置状态栏颜色
            // This 0 does not last: the call right after this block sets the visibility to the
            // light-status-bar flag alone, which gives dark status bar icons.
            window.getDecorView().setSystemUiVisibility(0); // 设置系统UI可见性为0，表示默认状态
            ViewGroup contentView = window.findViewById(android.R.id.content); // 获取窗口的内容视图
            View rootView = contentView.getChildAt(0); // 获取内容视图的根视图
            // The null check covers a content view that has no child yet; setContentView is only
            // called later in this method.
            if (rootView != null) {
                ViewCompat.setFitsSystemWindows(rootView, false); //  设置视图适应系统窗口为false
                ViewCompat.requestApplyInsets(rootView); // 重新套用系统窗口边距
            }
        }
        // 状态栏使用深色图标
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        setContentView(R.layout.picture_seletor_activity);
        backButton = findViewById(R.id.title_back_iv);
        backButton.setOnClickListener(this);

        confirmButton = findViewById(R.id.title_sure_tv);
        confirmButton.setOnClickListener(this);

        recyclerView = findViewById(R.id.recycler);

        // intent傳入
        Intent intent = getIntent();
        // The extra must be an int; with no extra the limit stays 3.
        maxSelectCount = intent.getIntExtra ("max_select", 3);

        // The same span count drives both the spacing decoration and the grid manager, so the two
        // must change together.
        int spans = 4; // 每行顯示的圖片數
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spans,
                DensityUtil.dip2px(this, 1), false));
        recyclerView.setLayoutManager(new GridLayoutManager(this, spans));

        // Change animations are switched off and the animator is then removed, so the full
        // notifyDataSetChanged refresh after each tap redraws items without item animations.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            recyclerView.setItemAnimator(null);
        }

        // The adapter receives the live mediaList and selectedIndexes, so later changes to them
        // show after each notifyDataSetChanged call.
        adapter = new PictureAdapter (this, mediaList, selectedIndexes);
        recyclerView.setAdapter (adapter);

        // On API 33 and above, access to either images or video is enough to load at once.
        if (sdkVersion >= Build.VERSION_CODES.TIRAMISU && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED)){
            loadMedia();
        } else if (sdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED) {
            String[] readPermissionArray = PermissionConfig.getReadPermissionArray(this.getApplicationContext(), SelectMimeType.ofImage());
            requestMissingPermissions(readPermissionArray);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this);
            String sTitle = getString(R.string.dialog_reminder);
            String sContent = getString(R.string.photo_access_required);
            confirmDialog.titleTv.setText (ObjectUtils.toStringOrDefault(sTitle, ""));
            confirmDialog.contentTv.setText (ObjectUtils.toStringOrDefault(sContent, ""));
            confirmDialog.callback = new PictureSelectorPermissionCallback(this); // 设置回调
            confirmDialog.show();
        } else {
            // Reached when the storage read permission is already granted.
            loadMedia();
        }

        // The click listener is attached last, after the permission branch has run.
        adapter.onItemClickListener = new PictureItemListener(this);
    }

    //----------------------------------------------------------------------------------------------------------------
    // 載入圖片
    public final void loadMedia() {
        // Asks the picture library for all images sorted newest modified first, with paging off,
        // so one callback delivers the whole set.
        PictureSelector.create(this).dataSource(SelectMimeType.ofImage()).setQuerySortOrder("date_modified DESC")
            .isPageStrategy(false)
                .obtainMediaData(new OnQueryDataSourceListener<LocalMedia>() {
                    @Override
                    public void onComplete(List<LocalMedia> list) {
                        // Appends rather than replaces, so each loadMedia call adds its results
                        // after any items already in the list.
                        mediaList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    //----------------------------------------------------------------------------------------------------------------
    // 處理沒取得的權限
    public final void requestMissingPermissions(String[] all) {
        // The single array is wrapped as one group; every entry still gets its own grant check.
        List<String[]> groupPermissionList = new ArrayList<>();
        groupPermissionList.add(all);
        ArrayList<String> noGranted = new ArrayList<>();
        for (String[] group : groupPermissionList) {
            for (String permission : group) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    noGranted.add(permission);
                }
            }
        }
        // Only the ungranted entries are requested: for two permissions with one already granted,
        // just the other is asked for. If all are granted, media loads straight away.
        if (noGranted.size() > 0) {
            String[] permissions = new String[noGranted.size()];
            noGranted.toArray(permissions);

            // This request code must equal the one tested in onRequestPermissionsResult, which
            // declares its own copy.
            final int REQUEST_STORAGE = 10086;
            ActivityCompat.requestPermissions(this, permissions, REQUEST_STORAGE);
        } else {
            loadMedia();
        }
    }

    // ---------------------------------------------------------------------------------------------------------------------------------------------------------------------
    // 按鈕點擊
    // ---------------------------------------------------------------------------------------------------
    @Override
    public void onClick(View view) {
        // The back button sets no result, so finish returns RESULT_CANCELED to the caller.
        if (view == backButton) {
            // 回上頁直接關閉
        } else if (view == confirmButton) {
            // Joins real paths in selection order, placing the separator literal after each one.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < selectedIndexes.size(); i++) {
                int position = selectedIndexes.get(i);
                sb.append(mediaList.get(position).getRealPath());
                sb.append(";;;888;;;");
            }
            // Removes the trailing separator: picks a then b give a;;;888;;;b. With nothing picked
            // the extra is an empty string.
            if (sb.length() > 0) {
                sb.delete(sb.lastIndexOf(";;;888;;;"), sb.length());
            }

            // The caller reads the joined paths from the picPath extra under RESULT_OK.
            Intent intent = new Intent();
            intent.putExtra("picPath", sb.toString());
            setResult(RESULT_OK, intent);
        } else {
            // Views other than the two buttons leave the activity open.
            return;
        }

        finish();
    }

    // ---------------------------------------------------------------------------------------------------------------------------------------------------------------------
    // 請求權限回傳
    // ---------------------------------------------------------------------------------------------------
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Requests with any other code are passed to super only and ignored here.
        final int REQUEST_STORAGE = 10086;
        if (requestCode == REQUEST_STORAGE) {
            // The screen keeps going only if every requested permission was granted; a single
            // denial shows a toast and closes it with no result set.
            boolean isHasPermission = PermissionUtil.isAllGranted(grantResults);
            // 全部取得
            if (isHasPermission) {
                loadMedia();
            } else {
                ToastUtils.showShort(this, getString(R.string.denied_permission_request));

                finish();
            }
        }
    }
}
