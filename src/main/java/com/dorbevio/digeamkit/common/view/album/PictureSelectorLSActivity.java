/*
 * Fullscreen variant of the image picker: its fields, permission flow, loading and result format
 * match PictureSelectorActivity, but the window hides the status and navigation bars and the grid
 * has seven columns. onCreate sets up the window and views, reads the selection limit, and then
 * loads media or asks for access. onRequestPermissionsResult finishes the permission path. Grid
 * taps go to PictureClickListener, and the confirm and back buttons go to onClick, which returns
 * the chosen paths joined into one string. selectedIndexes holds positions into mediaList, and
 * here mediaList is only appended to, by loadMedia.
 */
package com.dorbevio.digeamkit.common.view.album;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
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

import app.album.PictureSelectorLSPermissionCallback;
import app.util.ObjectUtils;
import app.util.ToastUtils;
import app.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 圖片選擇頁(橫屏)
 *
 */
//---------------------------------------------------------------------------------------------------------------------------------------------------------------------
public class PictureSelectorLSActivity extends Activity implements View.OnClickListener {
    public String tag = "PictureSelectorLSActivity"; // 標籤

    public ImageView backButton; // 回上頁按鈕
    public TextView confirmButton; // 確認鈕
    public RecyclerPreloadView recyclerView; // 圖片清單
    public PictureAdapter adapter; // 圖片清單adapter
    /**
     * Final so the adapter and the media query callback share one list instance.
     */
    public final List<LocalMedia> mediaList = new ArrayList<>();
    /**
     * The same list object is given to the adapter; its tap order sets the order of the paths
     * returned by onClick.
     */
    public List<Integer> selectedIndexes = new ArrayList<>(); // 已選取的圖片位置
    public static final int DEFAULT_POSITION = 0;
    /**
     * Replaced in onCreate by the max_select intent extra, with 3 used when the extra is absent.
     */
    public int maxSelectCount = 3; // 可選上限

    /**
     * Kept for a click listener to fill before it shows a preview dialog.
     */
    public List<ImageLayoutBean> imageLayoutList = new ArrayList<>(); // 對話框圖片清單

    //---------------------------------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 狀態列設定
        // 隱藏頂部狀態列
        Window window = getWindow();

        //全屏
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 全面屏沉浸式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            // From API 28 the layout extends into short-edge display cutouts.
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
            int uiOption = window.getDecorView().getSystemUiVisibility();
            // The new flags are OR'd onto the current ones, so flags already set stay on while
            // layout goes fullscreen and the navigation bar is hidden.
            window.getDecorView().setSystemUiVisibility(uiOption | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }

        setContentView(R.layout.picture_seletor_activity_ls);

        backButton = findViewById(R.id.title_back_iv);
        backButton.setOnClickListener(this);

        confirmButton = findViewById(R.id.title_sure_tv);
        confirmButton.setOnClickListener(this);

        recyclerView = findViewById(R.id.recycler);

        // intent傳入
        Intent intent = getIntent();
        // The extra must be an int; with no extra the limit stays 3.
        maxSelectCount = intent.getIntExtra ("max_select", 3);

        // Seven columns instead of four; the decoration and the grid manager must use the same
        // count.
        int spans = 7; // 每行顯示的圖片數
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(spans, DensityUtil.dip2px(this, 1), false));
        recyclerView.setLayoutManager (new GridLayoutManager(this, spans));

        // Change animations are turned off and the animator is removed, so full adapter refreshes
        // redraw without item animations.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            recyclerView.setItemAnimator(null);
        }

        // The adapter shares the live mediaList and selectedIndexes, so changes appear after
        // notifyDataSetChanged.
        adapter = new PictureAdapter (this, mediaList, selectedIndexes);
        recyclerView.setAdapter(adapter);

        // 取得系統版本
        int sdkVersion = Build.VERSION.SDK_INT;

        // On API 33 and above, image or video read access is enough to load immediately.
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
            confirmDialog.callback = new PictureSelectorLSPermissionCallback(this); // 设置回调
            confirmDialog.show();
        } else {
            // Reached when the storage read permission is already granted.
            loadMedia();
        }

        // Grid taps here go to PictureClickListener rather than PictureItemListener; it is
        // attached after the permission branch.
        adapter.onItemClickListener = new PictureClickListener(this);
    }

    //----------------------------------------------------------------------------------------------------------------
    // 載入圖片
    public final void loadMedia() {
        // Queries all images with paging off, newest modified first, so one callback delivers the
        // complete list.
        PictureSelector.create(this).dataSource(SelectMimeType.ofImage()).setQuerySortOrder("date_modified DESC")
                .isPageStrategy(false)
                .obtainMediaData(new OnQueryDataSourceListener<LocalMedia>() {
                    @Override
                    public void onComplete(List<LocalMedia> list) {
                        // Appends rather than replaces, so each loadMedia call adds its results
                        // after any items already present.
                        mediaList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    //----------------------------------------------------------------------------------------------------------------
    // 處理沒取得的權限
    public final void requestMissingPermissions(String[] all) {
        // The array becomes a single group, and each entry is still checked one by one.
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
        // Only ungranted entries are requested; when none are missing, media loads at once.
        if (noGranted.size() > 0) {
            String[] permissions = new String[noGranted.size()];
            noGranted.toArray(permissions);

            // Must equal the code that onRequestPermissionsResult tests against its own local
            // copy.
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
            // Joins real paths in selection order, with the separator literal after each one.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < selectedIndexes.size(); i++) {
                int position = selectedIndexes.get(i);
                sb.append(mediaList.get(position).getRealPath());
                sb.append(";;;888;;;");
            }
            // Removes the trailing separator: picks x then y give x;;;888;;;y, and an empty
            // selection gives an empty string.
            if (sb.length() > 0) {
                sb.delete(sb.lastIndexOf(";;;888;;;"), sb.length());
            }

            // The caller reads the joined paths from the picPath extra under RESULT_OK.
            Intent intent = new Intent();
            intent.putExtra("picPath", sb.toString());
            setResult(RESULT_OK, intent);
        } else {
            // Any other clicked view leaves the activity open.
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
        // Other request codes are handed to super only.
        final int REQUEST_STORAGE = 10086;
        if (requestCode == REQUEST_STORAGE) {
            // Media loads only when every requested permission was granted; otherwise a toast is
            // shown and the activity closes with no result.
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
