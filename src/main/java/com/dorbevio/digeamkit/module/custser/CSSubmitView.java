/*
 * Builds a customer-service ticket form where the user picks a game server, a character on it, a
 * device type and an issue category from bottom-sheet pickers, writes a description, attaches
 * local images and posts it all to /api/postForm. The constructor inflates the layout, wires the
 * views in initViews and then prefills server and role from the kit config in loadServerData, so
 * those steps must keep that order. Issue categories are fetched from /api/getCsCate on the first
 * tap and arrive through the ResultCallback onSuccess, which builds the options and opens the
 * picker. Each picker stores its choice as an index into its option list, with -1 meaning nothing
 * is chosen. A successful post clears the per-ticket fields and images and counts towards a limit
 * of submissions per time window.
 */
package com.dorbevio.digeamkit.module.custser;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.net.ApiClient;
import app.net.ResponseParser;
import app.net.ResultCallback;

import picker.ImageGridAdapter;
import picker.ImageSelectHelper;
import model.ImageType;

import app.sheet.BottomSheetDialog;
import app.sheet.OnOptionSelectedListener;

import app.util.ClickGuard;
import app.util.Logger;
import app.util.ObjectUtils;
import app.util.ToastUtils;

import com.dorbevio.digeamkit.DorbeVioKit;
import com.dorbevio.digeamkit.R;
import com.dorbevio.digeamkit.common.bean.BottomSheetBean;
import com.dorbevio.digeamkit.common.bean.DGKitGameServerBean;
import com.dorbevio.digeamkit.common.bean.GameServerRoleBean;
import com.dorbevio.digeamkit.common.bean.ImageLayoutBean;
import com.dorbevio.digeamkit.module.custser.bean.CsCateBean;
import com.dorbevio.digeamkit.module.custser.bean.CsCateListBean;

import custservice.CsFragment;
import custservice.CsSubmitPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 客户端问题提交页
 */
public class CSSubmitView extends LinearLayout implements ResultCallback, View.OnClickListener {
    /**
     * Log tag used when a submit tap is ignored as too fast.
     */
    public String tag = "CSSubmitView";
    public Context context;
    /**
     * Created in initViews, where its imageList is set to this view's imageList object, so
     * addImage and the reset after a post both change the list the grid shows.
     */
    public ImageSelectHelper imageSelectHelper;
    /**
     * Same list object as imageSelectHelper.imageList and the grid adapter's data; after a post it
     * is cleared, not replaced, so the helper and adapter still hold the list in use.
     */
    public List<ImageLayoutBean> imageList;
    public CsFragment custServiceFragment;
    /**
     * Paths sent as files with the next submission; filled only by addImage and cleared together
     * with imageList after a successful post.
     */
    public List<String> imagePaths = new ArrayList<>();


    /**
     * Records one picked local image: the path goes into imagePaths for upload and, if it is
     * non-empty, a LocalImage bean goes into the helper's list and the grid is refreshed. An
     * exception while building the display entry is printed and swallowed, and the path stays in
     * imagePaths.
     */
    public void addImage(String path) {
        imagePaths.add(path);
        // Wraps the single path in a one-element list, so the loop below runs exactly once.
        ArrayList<String> imagePathsItem = new ArrayList<>();
        imagePathsItem.add(path);
        ImageSelectHelper helper = imageSelectHelper;
        try {
            if (imagePathsItem.size() > 0) {
                for (String imagePath : imagePathsItem) {
                    Logger.debug(helper.tag, imagePath);
                    if (!TextUtils.isEmpty(imagePath)) {
                        ImageLayoutBean bean = new ImageLayoutBean();
                        bean.setFilePath(imagePath);
                        bean.setImageType(ImageType.LocalImage);
                        helper.imageList.add(bean);
                        helper.refreshList();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCustServiceFragment(CsFragment custServiceFragment) {
        this.custServiceFragment = custServiceFragment;
    }

    public CSSubmitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Landscape inflates cust_service_submit_view. Any other value inflates the _ls layout,
        // which must provide the same view ids.
        if (DorbeVioKit.Screen_Orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LayoutInflater.from(context).inflate(R.layout.cust_service_submit_view, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.cust_service_submit_view_ls, this);
        }

        // context must be stored before initViews because the image helper is built from it, and
        // loadServerData writes to the TextViews that initViews looks up.
        this.context = context;
        initViews();
        loadServerData();
    }

    /**
     * Show the current choice of each picker; on submit, a blank roleText or serverText also means
     * char_name or game_server is left out.
     */
    public TextView serverText, roleText, deviceText, questionTypeText;
    /**
     * Each dialog is built on its first tap and reused; later taps only update its selected index
     * before showing it.
     */
    public BottomSheetDialog serverPickerDialog, rolePickerDialog, devicePickerDialog, questionTypePickerDialog;
    public EditText remarkEditText;
    public Button submitButton;

    // 初始化选项数据
    public int serverIndex = -1;
    /**
     * Read once in loadServerData; serverOptions is built from it in the same order, so a server
     * picker position is also an index into this list.
     */
    public List<DGKitGameServerBean> gameServerList;
    public List<BottomSheetBean> serverOptions = new ArrayList<>();
    /**
     * Stays -1 when the selected server has no roles, and roleText is then empty.
     */
    public int roleIndex = -1;
    public List<BottomSheetBean> roleOptions = new ArrayList<>();
    /**
     * deviceIndex and questionTypeIndex stay -1 until chosen and go back to -1 after a successful
     * post; submit refuses while either is -1.
     */
    public int deviceIndex = -1;
    public List<BottomSheetBean> deviceOptions = new ArrayList<>();
    public int questionTypeIndex = -1;
    public List<BottomSheetBean> questionTypeOptions = new ArrayList<>();

    /**
     * Sets up the image grid with an add button and a presenter bound to this view, then finds the
     * picker rows, text views, remark box and submit button.
     */
    public final void initViews() {
        GridView gridView = findViewById(R.id.img_gv);
        imageSelectHelper = new ImageSelectHelper(context, gridView);
        imageList = new ArrayList<>();
        ImageSelectHelper helper = imageSelectHelper;
        CsSubmitPresenter presenter = new CsSubmitPresenter(this);
        helper.imageList = imageList;
        ImageGridAdapter adapter = helper.adapter = new ImageGridAdapter(helper.context, imageList, true, presenter);
        helper.gridView.setAdapter(adapter);
        if (helper.adapter != null) {
            helper.adapter.setShowAddButton(true);
            helper.adapter.notifyDataSetChanged();
        }
        // Caps the grid at three images; it is a field of the adapter, so it can only be set once
        // the adapter exists.
        imageSelectHelper.adapter.maxCount = 3;


        // Each row container gets this view as its listener, and onClick tells the rows apart by
        // view id.
        findViewById(R.id.server_rl).setOnClickListener(this);
        serverText = findViewById(R.id.server_tv);
        findViewById(R.id.role_rl).setOnClickListener(this);
        roleText = findViewById(R.id.role_tv);
        findViewById(R.id.device_rl).setOnClickListener(this);
        deviceText = findViewById(R.id.device_tv);
        findViewById(R.id.questionType_rl).setOnClickListener(this);
        questionTypeText = findViewById(R.id.questionType_tv);
        remarkEditText = findViewById(R.id.remark_et);
        submitButton = findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(this);
    }

    // 频率限制参数
    public int maxSubmissionsPer5Min = 2;
    /**
     * 5 * 60 * 1000 = 300000 ms, measured from the last successful post.
     */
    public long submitIntervalMillis = 5 * 60 * 1000;
    /**
     * Set only on a successful post; 0 means none yet, so the first window check always resets the
     * count.
     */
    public long lastSubmitTime = 0;
    /**
     * Successful posts since the window last reset; compared with maxSubmissionsPer5Min before
     * posting.
     */
    public int submitCount = 0;


    /**
     * 加载数据
     */
    public final void loadServerData() {
        // With a null or empty list a toast is shown and serverIndex and roleIndex stay -1; a
        // later tap on the server row shows the same toast.
        gameServerList = DorbeVioKit.dgKitConfig.getGameServerList();
        if (gameServerList == null || gameServerList.size() == 0) {
            ToastUtils.showLong(context, getContext().getString(R.string.server_data_missing));
        } else {
            // The game_server string serves as both id and display name of each option.
            for (DGKitGameServerBean serverBean : gameServerList) {
                BottomSheetBean bean = new BottomSheetBean();
                bean.setId(serverBean.getGame_server());
                bean.setName(serverBean.getGame_server());
                serverOptions.add(bean);
            }
            // Preselects the first server so a ticket can be sent without opening the server
            // picker.
            serverIndex = 0;
            DGKitGameServerBean serverBean = gameServerList.get(0);
            serverText.setText(ObjectUtils.toStringOrDefault(serverBean.getGame_server(), ""));

            // Only the first server's roles are loaded here; if it has none, roleOptions stays
            // empty and char_name is left out on submit.
            if (serverBean.getRoles() == null || serverBean.getRoles().size() == 0) {
                ToastUtils.showLong(context, context.getString(R.string.character_data_missing));
            } else {
                for (GameServerRoleBean gameServerRoleBean : serverBean.getRoles()) {
                    BottomSheetBean bean = new BottomSheetBean();
                    bean.setId(gameServerRoleBean.getRole_id());
                    bean.setName(gameServerRoleBean.getChar_name());
                    roleOptions.add(bean);
                }
                roleIndex = 0;
                GameServerRoleBean serverRoleBean = serverBean.getRoles().get(roleIndex);
                roleText.setText(ObjectUtils.toStringOrDefault(serverRoleBean.getChar_name(), ""));
            }
        }
    }


    /**
     * One handler for all rows and the submit button, chosen by the clicked view's id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.server_rl) {
            // serverOptions is filled only by loadServerData, so empty means the config had no
            // servers.
            if (serverOptions.size() == 0) {
                ToastUtils.showLong(context, getContext().getString(R.string.server_data_missing));
            } else {
                if (serverPickerDialog == null) {
                    serverPickerDialog = new BottomSheetDialog(context, context.getString(R.string.select_server), serverOptions, serverIndex, new OnOptionSelectedListener() {
                        @Override
                        public void onOptionSelected(int position) {
                            serverIndex = position;
                            BottomSheetBean item = serverOptions.get(serverIndex);
                            serverText.setText(item.getName());

                            // Rebuilds the roles for the newly picked server and preselects its
                            // first role; the list is cleared and refilled, keeping the same
                            // object rolePickerDialog was built with. Picking a server with no
                            // roles clears roleText, so submit leaves out char_name.
                            roleOptions.clear();
                            DGKitGameServerBean serverBean = gameServerList.get(serverIndex);
                            if (serverBean.getRoles() == null || serverBean.getRoles().size() == 0) {
                                ToastUtils.showLong(context, context.getString(R.string.character_data_missing));
                                roleIndex = -1;
                                roleText.setText("");
                            } else {
                                for (GameServerRoleBean gameServerRoleBean : serverBean.getRoles()) {
                                    BottomSheetBean bean = new BottomSheetBean();
                                    bean.setId(gameServerRoleBean.getRole_id());
                                    bean.setName(gameServerRoleBean.getChar_name());
                                    roleOptions.add(bean);
                                }
                                roleIndex = 0;
                                GameServerRoleBean serverRoleBean = serverBean.getRoles().get(roleIndex);
                                roleText.setText(ObjectUtils.toStringOrDefault(serverRoleBean.getChar_name(), ""));
                            }
                        }
                    });
                }
                // Syncs the highlight with serverIndex, which may differ from the index the dialog
                // was built with.
                serverPickerDialog.setSelectedIndex(serverIndex);
                // Prevents showing the dialog a second time on repeated taps while it is open.
                if (serverPickerDialog.isShowing()) return;
                serverPickerDialog.show();

            }
        } else if (v.getId() == R.id.role_rl) {
            // roleOptions is empty when the current server has no roles.
            if (roleOptions.size() == 0) {
                ToastUtils.showLong(context, context.getString(R.string.character_data_missing));
            } else {
                if (rolePickerDialog == null) {
                    rolePickerDialog = new BottomSheetDialog(context, context.getString(R.string.select_character), roleOptions, roleIndex, new OnOptionSelectedListener() {
                        @Override
                        public void onOptionSelected(int position) {
                            roleIndex = position;
                            BottomSheetBean item = roleOptions.get(roleIndex);
                            roleText.setText(item.getName());
                        }
                    });
                }
                rolePickerDialog.setSelectedIndex(roleIndex);
                if (rolePickerDialog.isShowing()) return;
                rolePickerDialog.show();
            }
        } else if (v.getId() == R.id.device_rl) {
            // Device options are built on the first tap only, with ids "1" to "4" in this fixed
            // order; the chosen id is sent as device_type, so picking iOS sets deviceIndex 1 and
            // sends "2".
            if (deviceOptions.size() == 0) {
                BottomSheetBean androidOption = new BottomSheetBean();
                androidOption.setId("1");
                androidOption.setName("Android");
                deviceOptions.add(androidOption);

                BottomSheetBean iosOption = new BottomSheetBean();
                iosOption.setId("2");
                iosOption.setName("iOS");
                deviceOptions.add(iosOption);

                BottomSheetBean apkOption = new BottomSheetBean();
                apkOption.setId("3");
                apkOption.setName("APK");
                deviceOptions.add(apkOption);

                BottomSheetBean websiteOption = new BottomSheetBean();
                websiteOption.setId("4");
                websiteOption.setName(context.getString(R.string.official_website));
                deviceOptions.add(websiteOption);
            }
            if (devicePickerDialog == null) {
                devicePickerDialog = new BottomSheetDialog(context, context.getString(R.string.select_device), deviceOptions, deviceIndex, new OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(int position) {
                        deviceIndex = position;
                        BottomSheetBean item = deviceOptions.get(deviceIndex);
                        deviceText.setText(item.getName());
                    }
                });
            }
            devicePickerDialog.setSelectedIndex(deviceIndex);
            if (!devicePickerDialog.isShowing()) devicePickerDialog.show();
        } else if (v.getId() == R.id.questionType_rl) {
            if (questionTypeOptions.size() == 0) {
                // The first tap only starts the category request; onSuccess fills the options and
                // opens the picker itself. If the response has no categories the list stays empty
                // and the next tap requests again.
                ApiClient.requestGet(context, "/api/getCsCate", null, this);
            } else {
                if (questionTypePickerDialog == null) {
                    questionTypePickerDialog = new BottomSheetDialog(context, context.getString(R.string.select_issue_type), questionTypeOptions, questionTypeIndex, new OnOptionSelectedListener() {
                        @Override
                        public void onOptionSelected(int position) {
                            questionTypeIndex = position;
                            BottomSheetBean item = questionTypeOptions.get(questionTypeIndex);
                            questionTypeText.setText(item.getName());
                        }
                    });
                }
                questionTypePickerDialog.setSelectedIndex(questionTypeIndex);


                if (!questionTypePickerDialog.isShowing()) questionTypePickerDialog.show();
            }
        } else if (v.getId() == R.id.submit_btn) {

            // Ignore clicks less than one second after the last accepted one
            long currentTimeMillis = System.currentTimeMillis();
            boolean fastClick;
            // ClickGuard.lastClickTime is static and moves only when a tap passes, so gaps count
            // from the last accepted tap: accepted at 0 ms, ignored at 600 ms, accepted at 1100
            // ms. It is updated before the field checks, so a tap rejected for a missing field
            // still starts the one-second gap.
            if (currentTimeMillis - ClickGuard.lastClickTime < 1000L) {
                fastClick = true;
            } else {
                ClickGuard.lastClickTime = currentTimeMillis;
                fastClick = false;
            }
            if (fastClick) {
                Logger.debug(tag, context.getString(R.string.fast_click));
                return;
            }

            // Only device, issue type and a non-blank description are required; server and role
            // are optional.
            if (deviceIndex == -1) {
                ToastUtils.showLong(context, context.getString(R.string.select_a_device));
                return;
            }

            if (questionTypeIndex == -1) {
                ToastUtils.showLong(context, context.getString(R.string.select_an_issuse_type));
                return;
            }

            if (TextUtils.isEmpty(remarkEditText.getText().toString().trim())) {
                ToastUtils.showLong(context, context.getString(R.string.enter_add_info));
                return;
            }
            // The window counts from the latest success, not the first: with successes at 0 and 4
            // min, a try at 8 min is blocked (8 − 4 ≤ 5), while one just after 9 min resets the
            // count to 0.
            if (System.currentTimeMillis() - lastSubmitTime > submitIntervalMillis) {
                submitCount = 0; // 超过5分钟，重置计数
            }
            if (submitCount >= maxSubmissionsPer5Min) {
                ToastUtils.showLong(context, context.getString(R.string.many_submissions_in_5min));
                return;
            }


            // LinkedHashMap keeps insertion order, so the query built from it lists the parameters
            // in the order they are put below.
            HashMap<String, Object> params = new LinkedHashMap<>();
            // Sends an empty UID when no member info is loaded.
            params.put("DorbevioUID", null == DorbeVioKit.mMemInfoBean ? "" : DorbeVioKit.mMemInfoBean.getDorbevioUID());
            params.put("game_code", DorbeVioKit.dgKitConfig.getGameCode());
            // A blank roleText means no role is selected, so the roleOptions lookup by roleIndex
            // is skipped.
            if (!TextUtils.isEmpty(roleText.getText().toString().trim())) {
                params.put("char_name", ObjectUtils.toStringOrDefault(roleOptions.get(roleIndex).getName(), ""));
            }
            if (!TextUtils.isEmpty(serverText.getText().toString().trim())) {
                params.put("game_server", ObjectUtils.toStringOrDefault(serverOptions.get(serverIndex).getName(), ""));
            }
            // category_id and device_type carry the option ids, not the shown names.
            params.put("category_id", ObjectUtils.toStringOrEmpty(questionTypeOptions.get(questionTypeIndex).getId()));
            params.put("device_type", ObjectUtils.toStringOrEmpty(deviceOptions.get(deviceIndex).getId()));
            params.put("content", remarkEditText.getText().toString().trim());

            // Each stored path becomes a File in the order the images were added.
            List<File> files = new ArrayList<>();
            for (String imagePath : imagePaths) {
                files.add(new File(imagePath));
            }
            ApiClient apiClient = new ApiClient();
            // The fields go both as a query built by buildQuery and as the params map, together
            // with the files; the result comes back to onSuccess or onError under "/api/postForm".
            apiClient.execute(context, submitButton, false, "/api/postForm", ApiClient.buildQuery(params), params, files, 3, this);
        }
    }

    @Override
    public void onSuccess(String apiName, String response) {
        // Results are told apart by the api name passed to the request.
        if ("/api/getCsCate".equals(apiName)) {
            // Cleared before refilling so a repeated response does not duplicate categories.
            questionTypeOptions.clear();
            CsCateBean cateBean = ResponseParser.parseResponse(response, CsCateBean.class);
            if (cateBean != null && cateBean.getCateLists() != null) {
                for (CsCateListBean serverBean : cateBean.getCateLists()) {
                    BottomSheetBean bean = new BottomSheetBean();
                    bean.setId(serverBean.getId());
                    bean.setName(serverBean.getCategories_title());
                    questionTypeOptions.add(bean);
                }
            }
            // Same construction as in onClick; whichever path runs first creates the dialog and
            // the other reuses it.
            if (questionTypePickerDialog == null) {
                questionTypePickerDialog = new BottomSheetDialog(context, context.getString(R.string.select_issue_type), questionTypeOptions, questionTypeIndex, new OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(int position) {
                        questionTypeIndex = position;
                        BottomSheetBean item = questionTypeOptions.get(questionTypeIndex);
                        questionTypeText.setText(item.getName());
                    }
                });
            }
            questionTypePickerDialog.setSelectedIndex(questionTypeIndex);
            if (!questionTypePickerDialog.isShowing()) questionTypePickerDialog.show();
        } else if ("/api/postForm".equals(apiName)) {
            ToastUtils.showLong(context, context.getString(R.string.submit_complete));
            // Time and count are updated only on success, so failed posts do not count towards the
            // limit.
            lastSubmitTime = System.currentTimeMillis();
            submitCount++;

            // Clears the per-ticket fields; the server and role choices are kept for the next
            // ticket.
            deviceText.setText("");
            deviceIndex = -1;
            questionTypeText.setText("");
            questionTypeIndex = -1;
            remarkEditText.setText("");

            // Both image lists are cleared together so the upload paths and the grid stay in step.
            imagePaths.clear();
            imageList.clear();
            imageSelectHelper.refreshList();
        }
    }

    @Override
    public void onError(String apiName, int errorCode, String errorMsg) {
        // Only post errors are shown; a failed category request shows no message and the picker
        // does not open.
        if ("/api/postForm".equals(apiName)) {
            ToastUtils.showLong(context, errorMsg);
        }
    }
}
