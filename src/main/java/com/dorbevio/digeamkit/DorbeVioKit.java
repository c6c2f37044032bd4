/*
 * Bridges a game to a remote service through static methods that share one set of static fields.
 * init stores the config, applies a language to the activity's resources, then issues getSDKInfo,
 * getMemInfo and getPopupAnn requests, and their success callbacks fill the shared state: the
 * orientation, the active flag, the member record and possibly a replacement game UID. The event
 * and order methods read that state: each returns at once while is_active is false, checks its
 * required strings, builds an ordered parameter map and hands it with an endpoint path to
 * DataCollector.report. So init must run first, and nothing is reported or shown until a
 * getSDKInfo success has set is_active.
 */
package com.dorbevio.digeamkit;

import app.net.ApiClient;
import app.net.ResponseParser;
import app.net.ResultCallback;
import app.params.CommonParams;
import app.params.UidParams;
import app.overlay.MainTabDialogFragment;
import app.util.ClickGuard;
import app.util.ImageUtils;
import app.util.LanguageUtils;
import app.util.Logger;
import app.util.ObjectUtils;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import com.dorbevio.digeamkit.common.appcallback.ICollectDataCallBack;
import com.dorbevio.digeamkit.common.appcallback.IGameDirectionType;
import com.dorbevio.digeamkit.common.appcallback.ISdkInfoCallBack;
import com.dorbevio.digeamkit.common.bean.DGKitConfig;
import com.dorbevio.digeamkit.common.bean.DGKitModule;
import com.dorbevio.digeamkit.common.bean.GameDirectionTypeBean;
import com.dorbevio.digeamkit.common.bean.SDKInfoBean;
import com.dorbevio.digeamkit.module.account.bean.MemInfoBean;
import com.dorbevio.digeamkit.module.notice.bean.AnnouncementBean;
import com.dorbevio.digeamkit.module.notice.bean.NoticeBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;

import datacollect.DataCollector;

import refresh.RefreshFooterView;
import refresh.RefreshHeaderView;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

import notice.DialogDismissListener;
import notice.NoticePopup;
import notice.NoticeDialogListener;

/**
 * All members are static, so there is a single copy of this state per process, and the public
 * fields can be written by any code as well as by the callbacks below.
 */
public class DorbeVioKit {

    private static final String TAG = "DorbeVioKit";

    /**
     * Starts at 1 and is replaced by the direction_type of whichever getSDKInfo or
     * getGameDirectionType success runs last.
     */
    public static int Screen_Orientation = 1;
    /**
     * Gate for show and every event and order method; it stays false until a getSDKInfo response
     * reports a non-zero is_active, so calls made before that are dropped.
     */
    public static boolean is_active = false;
    /**
     * Copied from the config during init.
     */
    public static boolean is_Test_Env = false;

    /**
     * Null until init stores it; every query and report reads it without a null check, and a
     * successful getMemInfo may overwrite its game UID.
     */
    public static DGKitConfig dgKitConfig;
    /**
     * Holds whatever the last successful getMemInfo parsed, including null; stays null if that
     * request never succeeds.
     */
    public static MemInfoBean mMemInfoBean;
    /**
     * Set during init; the query methods below are given the callback as a parameter and call that
     * instead of reading this field.
     */
    public static ISdkInfoCallBack mISdkInfoCallBack;

    static {
        // Runs once when the class is first initialized, before init, so any SmartRefreshLayout
        // created later in the process that has no header of its own gets a RefreshHeaderView.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new RefreshHeaderView(context, null);
            }
        });
        // Same as the header creator, for the footer: a RefreshFooterView is built for each layout
        // that does not set one.
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new RefreshFooterView(context, null);
            }
        });
    }

    /**
     * Preconditions: activity and config are non-null, since both are dereferenced with no check.
     * The config is stored before the three queries because each of them reads dgKitConfig when it
     * builds its parameters.
     */
    public static void init(Activity activity, DGKitConfig config, ISdkInfoCallBack callBack) {
        Log.d(TAG, "SdkVersionCode = 1; SdkVersionName = 1.1.0807.8");
        dgKitConfig = config;
        mISdkInfoCallBack = callBack;
        // Copied once here; changing the config afterwards does not update this flag.
        is_Test_Env = dgKitConfig.isTestEnv();

        // The language code used for the resource locale below comes from LanguageUtils rather
        // than from the config.
        String langCode = LanguageUtils.getLangCode(activity, false);

        // 套用語系
        Resources resources = activity.getResources();
        // The display metrics are passed back unchanged so that updateConfiguration only swaps the
        // locale.
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        // A Locale made from a code alone has a language but an empty country, so for example "en"
        // gives a locale whose getCountry() is "".
        configuration.setLocale(new Locale(langCode));
        // Only this activity's Resources object receives the new configuration; strings resolved
        // through it from now on follow langCode.
        resources.updateConfiguration(configuration, displayMetrics);

        // 設定是否打印
        Logger.printLog = dgKitConfig.isPrintLog();

        // 取得SDK資訊
        querySDKInfo(activity, callBack);

        // 取得會員資訊
        queryMemInfo(activity, callBack);

        // 取得插頁訊息
        queryPopupDialog(activity, callBack);

    }

    /**
     * Sends the game code, OS, app version and level; on success it sets the two shared flags and
     * then passes the parsed bean to the callback, so the flags are already current when the
     * callback runs.
     */
    private static void querySDKInfo(Activity activity, ISdkInfoCallBack callBack) {
        // The variable is typed HashMap but holds a LinkedHashMap, so iterating it yields keys in
        // the order they are put here.
        HashMap<String, Object> params = new LinkedHashMap<>();
        params.put("game_code", dgKitConfig.getGameCode());
        params.put("mobile_os", 1);

        String appVersion;
        // A version name set in the config wins; only when it is null or empty is the installed
        // package's versionName read instead.
        if (TextUtils.isEmpty(dgKitConfig.getAppVersionName())) {
            try {
                // For example, with no version name in the config and a package whose versionName
                // is "2.3.1", app_version is sent as "2.3.1".
                appVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while reading the package info leaves app_version as an empty string
                // rather than aborting the request.
                appVersion = "";
            }
        } else {
            appVersion = dgKitConfig.getAppVersionName();
        }
        params.put("app_version", appVersion);
        params.put("sdk_version_level", 1);

        ApiClient.requestWithView(activity, null, true, "/api/getSDKInfo", params, new ResultCallback() {
            @Override
            public void onSuccess(String tag, String responseBody) {
                SDKInfoBean bean = ResponseParser.parseResponse(responseBody, SDKInfoBean.class);
                // Orientation is written before the callback runs, so code inside onSdkInfo
                // already sees the new value.
                DorbeVioKit.Screen_Orientation = bean.getDirection_type();
                // Any non-zero value turns the kit on: is_active 1 or 2 gives true, 0 gives false.
                DorbeVioKit.is_active = (0 != bean.getIs_active());
                // The callback is optional; with null the flags are still updated.
                if (null != callBack) {
                    callBack.onSdkInfo(bean);
                }
            }

            @Override
            public void onError(String tag, int code, String errorMessage) {
                // On failure the error is forwarded, and is_active and Screen_Orientation keep
                // their previous values, so a failure on the first call leaves the kit inactive.
                if (null != callBack) {
                    callBack.onError(tag, code, errorMessage);
                }
            }
        });
    }

    /**
     * Looks up the member for the configured game UID; on success it stores the record, and on
     * error code 100201 it registers the member through addMemInfo, which queries again.
     */
    private static void queryMemInfo(Activity activity, ISdkInfoCallBack listener) {
        HashMap<String, Object> params = new LinkedHashMap<>();
        params.put("game_uid", dgKitConfig.getGameUid());
        params.put("game_code", dgKitConfig.getGameCode());
        ApiClient.requestWithView(activity, null, true, "/api/getMemInfo", params, new ResultCallback() {
            @Override
            public void onSuccess(String tag, String responseBody) {
                // The parsed bean is stored even when null, which replaces any earlier record.
                MemInfoBean memInfoBean = ResponseParser.parseResponse(responseBody, MemInfoBean.class);
                // loginLog, gameQuit and gameResume send its DorbevioUID, empty until this
                // success path has run.
                DorbeVioKit.mMemInfoBean = memInfoBean;
                // 如果有設置是否綁定UID，且已綁定則設置DGKitConfig的GameUid
                if ((null != memInfoBean) && (1 == memInfoBean.getIs_bound_uid()) && (!TextUtils.isEmpty(mMemInfoBean.getPrimaryUID()))) {
                    // From here on, every parameter map that reads getGameUid() sends the primary
                    // UID instead of the one the game configured; this happens only when
                    // is_bound_uid is exactly 1 and the primary UID is non-empty.
                    dgKitConfig.setGameUid(mMemInfoBean.getPrimaryUID());
                }
                if (null != memInfoBean) {
                    Logger.debug(TAG, "DorbevioUID: " + mMemInfoBean.getDorbevioUID());
                }
            }

            @Override
            public void onError(String tag, int code, String errorMessage) {
                // Only this code leads to registration; any other error is dropped here and the
                // listener is not told.
                if (100201 == code) { // 會員尚未註冊
                    addMemInfo(activity, listener);
                }
            }
        });
    }

    /**
     * Registers the member with the same game UID, device identifiers and a country code, then
     * runs queryMemInfo again on success. The cycle of query, register, query ends when getMemInfo
     * succeeds, fails with another code, or this request fails.
     */
    private static void addMemInfo(Activity activity, ISdkInfoCallBack listener) {
        HashMap<String, Object> params = new LinkedHashMap<>();
        params.put("game_uid", dgKitConfig.getGameUid());
        params.put("mobile_os", 1);
        params.put("game_code", dgKitConfig.getGameCode());
        params.put("ADID", dgKitConfig.getAdid());
        params.put("IMEI", dgKitConfig.getImei());
        // This is the country of the JVM default locale, not the language set on the resources in
        // init; for example a default of zh_TW gives "TW".
        params.put("lang_code", Locale.getDefault().getCountry());
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onSuccess(String tag, String responseBody) {
                // The response body is not read; the member record is obtained only through the
                // follow-up query.
                queryMemInfo(activity, listener);
            }

            @Override
            public void onError(String tag, int code, String errorMessage) {
                // Unlike the query, a failed registration is reported to the listener with its
                // tag, code and message.
                if (null != listener) {
                    listener.onError(tag, code, errorMessage);
                }
            }
        };
        // Sent through an ApiClient instance with the parameters encoded by buildQuery, rather
        // than through requestWithView as the other queries are.
        new ApiClient().execute(activity, null, true, "/api/addMemInfo", ApiClient.buildQuery(params), null, null, 2, resultCallback);
    }

    /**
     * Fetches announcements for the game code and opens one popup dialog for each; failures
     * produce no dialog and no callback.
     */
    private static void queryPopupDialog(Activity activity, ISdkInfoCallBack callBack) {
        HashMap<String, Object> params = new LinkedHashMap<>();
        params.put("game_code", dgKitConfig.getGameCode());
        ApiClient.requestWithView(activity, null, true, "/api/getPopupAnn", params, new ResultCallback() {
            @Override
            public void onSuccess(String tag, String responseBody) {
                NoticeBean bean = ResponseParser.parseResponse(responseBody, NoticeBean.class);
                // A null bean or null list shows nothing, and an empty list runs no iterations.
                if (null != bean && null != bean.getAnn_list()) {
                    for (AnnouncementBean announcement : bean.getAnn_list()) {
                        // A new popup is made for each announcement, so a list of three entries
                        // can leave three dialogs open, shown in list order.
                        NoticePopup popup = new NoticePopup(activity);
                        String title = announcement.getTitle();
                        String content = announcement.getContent();
                        // Null titles and contents are replaced with an empty string before being
                        // shown.
                        popup.titleView.setText(ObjectUtils.toStringOrDefault(title, ""));
                        popup.contentView.setText(ObjectUtils.toStringOrDefault(content, ""));
                        // Both handlers are empty, so confirming or cancelling triggers nothing
                        // here beyond what NoticePopup itself does.
                        popup.listener = new NoticeDialogListener() {
                            @Override
                            public void onConfirm() {
                            }

                            @Override
                            public void onCancel() {
                            }
                        };
                        // A popup without a dialog is skipped and the loop continues with the
                        // next one.
                        Dialog dialog = popup.dialogRef.get();
                        if (null == dialog) {
                            continue;
                        }
                        // Guards against calling show twice on a dialog that is already on screen.
                        if (!dialog.isShowing()) {
                            dialog.show();
                        }
                        // The dismiss listener is attached after the dialog is shown and receives
                        // the popup it belongs to.
                        dialog.setOnDismissListener(new DialogDismissListener(popup));
                    }
                }
            }

            // Errors are ignored: no popup is shown and no callback is invoked.
            @Override
            public void onError(String tag, int code, String errorMessage) {

            }
        });
    }

    /**
     * Unlike the event methods it does not check is_active, but it reads dgKitConfig directly, so
     * init must have run first.
     */
    public static void queryGameDirectionType(Activity activity, IGameDirectionType callback) {
        HashMap<String, Object> params = new LinkedHashMap<>();
        params.put("game_code", dgKitConfig.getGameCode());
        ApiClient.requestWithView(activity, null, true, "/api/getGameDirectionType", params, new ResultCallback() {
            @Override
            public void onSuccess(String tag, String responseBody) {
                GameDirectionTypeBean bean = ResponseParser.parseResponse(responseBody, GameDirectionTypeBean.class);
                // Overwrites the orientation that getSDKInfo may have set, with no callback for it
                // from getSDKInfo.
                DorbeVioKit.Screen_Orientation = bean.getDirection_type();
                if (null != callback) {
                    callback.onGameDirectionType(bean);
                }
            }

            @Override
            public void onError(String tag, int code, String errorMessage) {
                if (null != callback) {
                    // This interface takes the message first and the code second, the reverse of
                    // ISdkInfoCallBack.onError, and it gets no tag.
                    callback.onError(errorMessage, code);
                }
            }
        });
    }

    /**
     * Opens the main tab dialog on the tab given by initModule, which must be non-null since its
     * position is read at once.
     */
    public static void show(Activity activity, DGKitModule initModule) {
        // While inactive, nothing is shown and only an error line is logged.
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "show():關閉SDK功能.");
            return;
        }

        DialogFragment dialogFragment = new MainTabDialogFragment();
        Bundle bundle = new Bundle();
        // The tab is passed to MainTabDialogFragment through its arguments under the key
        // "position".
        bundle.putInt("position", initModule.getPosition());
        dialogFragment.setArguments(bundle);

        FragmentManager fragmentManager = activity.getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A fragment left under the same tag is removed in the same transaction that shows the new
        // one, so repeated calls leave one dialog under "mainFragment" rather than stacking them.
        Fragment preFragment = fragmentManager.findFragmentByTag("mainFragment");
        if (null != preFragment) {
            fragmentTransaction.remove(preFragment);
        }
        // DialogFragment.show adds the fragment with the tag and commits the transaction.
        dialogFragment.show(fragmentTransaction, "mainFragment");
    }

    /**
     * Passes straight through to ImageUtils with no is_active check, so it works before init.
     */
    public static void loadImg(Context context, ImageView imageView, String uri) {
        ImageUtils.loadImage(context, imageView, uri);
    }

    /**
     * 遊戲邏輯資料收集
     */

    public static void loginLog(Context context, String game_server, ICollectDataCallBack callBack) {
        // Shared by all event and order methods: while inactive the call returns without invoking
        // the callback, so the caller gets neither success nor error.
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "loginLog():關閉SDK功能.");
            return;
        }
        // TextUtils.isEmpty is true for both null and "", so either one triggers the error
        // callback with code -1 and nothing is sent.
        if (TextUtils.isEmpty(game_server)) {
            Logger.error(TAG, "loginLog():參數錯誤.");
            if (null != callBack) {
                callBack.onError("參數錯誤", -1);
            }
            return;
        }
        HashMap<String, Object> params = new LinkedHashMap<>();
        // 1.通用參數
        params.put("DorbevioUID", null == mMemInfoBean ? "" : ObjectUtils.toStringOrDefault(mMemInfoBean.getDorbevioUID(), ""));
        // Sent as a constant, the same value used by the getSDKInfo and addMemInfo requests.
        params.put("mobile_os", 1);
        // The platform release string, for example "13".
        params.put("mobile_os_ver", Build.VERSION.RELEASE);
        // A country code from the default locale, for example "TW", despite the key lang_code.
        params.put("lang_code", Locale.getDefault().getCountry());
        // A null game code becomes an empty string here, unlike most other methods, which put the
        // raw value.
        params.put("game_code", ObjectUtils.toStringOrDefault(dgKitConfig.getGameCode(), ""));
        // The map is built by hand here, not through CommonParams, so the keys and their order are
        // exactly those put in this method.
        params.put("user_ip", ClickGuard.getIpAddress(context));
        // 2.自訂參數
        params.put("game_server", game_server);
        // 傳送請求
        DataCollector.report(context, "/api/sdk/loginLog", params, callBack);
    }

    /**
     * Requires non-empty ID, name and class; actionStatus is sent as given with no range check.
     */
    public static void activityLog(Context context, String activityId, String activityName, String activityClass, int actionStatus, ICollectDataCallBack callBack) {
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "activityLog():關閉SDK功能.");
            return;
        }
        // All three strings are required; if any one is null or empty, nothing is sent.
        if (TextUtils.isEmpty(activityId) || TextUtils.isEmpty(activityName) || TextUtils.isEmpty(activityClass)) {
            Logger.error(TAG, "activityLog():參數錯誤.");
            if (null != callBack) {
                callBack.onError("參數錯誤", -1);
            }
            return;
        }
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // 1.通用參數
        CommonParams.putCommonParams(dgKitConfig, params, "game_code", context, "USER_IP");
        // 2.可選UID參數
        UidParams.putUidParams(dgKitConfig, params, "game_uid", "EVENT_PARAM_ACTIVITY_ID", activityId);
        // 3.自訂參數
        params.put("EVENT_PARAM_ACTIVITY_NAME", activityName);
        // The class is sent as a free string; the method does not check it against the name or the
        // ID.
        params.put("EVENT_PARAM_ACTIVITY_CLASS", activityClass);
        // Any int is accepted, including zero and negatives.
        params.put("ACTION_STATUS", actionStatus);
        // 傳送請求
        DataCollector.report(context, "/api/sdk/activityLog", params, callBack);
    }

    /**
     * Requires a non-empty team ID; unlike the methods that use UidParams, game_uid is put
     * directly from the config, so a null UID is placed in the map as null.
     */
    public static void teamRecord(Context context, int actionStatus, String teamId, ICollectDataCallBack callBack) {
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "teamRecord():關閉SDK功能.");
            return;
        }
        if (TextUtils.isEmpty(teamId)) {
            Logger.error(TAG, "teamRecord():參數錯誤.");
            if (null != callBack) {
                callBack.onError("參數錯誤", -1);
            }
            return;
        }
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // 1.通用參數
        CommonParams.putCommonParams(dgKitConfig, params, "game_code", context, "USER_IP");

        // 2.可選UID參數
        params.put("game_uid", dgKitConfig.getGameUid());
        // 3.自訂參數
        params.put("ACTION_STATUS", actionStatus);
        // The team ID is put after ACTION_STATUS, so it comes last in the map's order.
        params.put("EVENT_PARAM_TEAM_ID", teamId);
        // 傳送請求
        DataCollector.report(context, "/api/sdk/teamRecord", params, callBack);

    }

    /**
     * Carries only the common parameters plus the UID and activity ID handed to UidParams; there
     * are no further custom fields.
     */
    public static void enterActivity(Context context, String activityId, ICollectDataCallBack callBack) {
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "enterActivity():關閉SDK功能.");
            return;
        }
        if (TextUtils.isEmpty(activityId)) {
            Logger.error(TAG, "enterActivity():參數錯誤.");
            if (null != callBack) {
                callBack.onError("參數錯誤", -1);
            }
            return;
        }

        // Named param here rather than params, but built the same way as in the other methods.
        LinkedHashMap<String, Object> param = new LinkedHashMap<>();

        // 1.通用參數
        CommonParams.putCommonParams(dgKitConfig, param, "game_code", context, "USER_IP");

        // 2.可選UID參數
        UidParams.putUidParams(dgKitConfig, param, "game_uid", "EVENT_PARAM_ACTIVITY_ID", activityId);

        // 傳送請求
        DataCollector.report(context, "/api/sdk/enterActivity", param, callBack);
    }

    /**
     * Requires a non-empty stage ID; actionStatus and stageResult are ints sent without any range
     * check.
     */
    public static void stageLog(Context context, int actionStatus, String stageId, int stageResult, ICollectDataCallBack callBack) {
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "stageLog():關閉SDK功能.");
            return;
        }
        if (TextUtils.isEmpty(stageId)) {
            Logger.error(TAG, "stageLog():參數錯誤.");
            if (null != callBack) {
                callBack.onError("參數錯誤", -1);
            }
            return;
        }

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();

        // 1.通用參數
        CommonParams.putCommonParams(dgKitConfig, params, "game_code", context, "USER_IP");

        // 2.可選UID參數
        params.put("game_uid", dgKitConfig.getGameUid());

        // 3.自訂參數
        params.put("ACTION_STATUS", actionStatus);
        // The stage ID follows ACTION_STATUS in the map order and precedes the result.
        params.put("EVENT_PARAM_STAGE_ID", stageId);
        // The result is sent as given, for example 0 or 1, with no mapping applied.
        params.put("EVENT_PARAM_STAGE_RESULT", stageResult);

        // 傳送請求
        DataCollector.report(context, "/api/sdk/stageLog", params, callBack);
    }

    /**
     * Requires only a non-empty role ID; the four ints are sent unchanged, so for example a cp of
     * 0 or a negative vipLevel is accepted.
     */
    public static void gameUserInfo(Context context, String roleId, int cp, int vipLevel, int cashPoint, int gamePoint, ICollectDataCallBack callBack) {
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "gameUserInfo():關閉SDK功能.");
            return;
        }
        // Only roleId is checked; the int parameters cannot be null and are not validated.
        if (TextUtils.isEmpty(roleId)) {
            Logger.error(TAG, "gameUserInfo():參數錯誤.");
            if (null != callBack) {
                callBack.onError("參數錯誤", -1);
            }
            return;
        }

        // Built by hand without CommonParams, so only game code, game UID and IP precede the event
        // fields.
        HashMap<String, Object> params = new LinkedHashMap<>();

        params.put("game_code", dgKitConfig.getGameCode());
        params.put("game_uid", dgKitConfig.getGameUid());
        // Key is upper-case USER_IP, matching the name the CommonParams callers pass.
        params.put("USER_IP", ClickGuard.getIpAddress(context));
        params.put("EVENT_PARAM_ROLE_ID", roleId);
        params.put("EVENT_PARAM_USER_CP", cp);
        params.put("EVENT_PARAM_USER_VIPLEVEL", vipLevel);
        params.put("EVENT_PARAM_USER_CASH_POINT", cashPoint);
        params.put("EVENT_PARAM_USER_GAME_POINT", gamePoint);

        // 傳送請求
        DataCollector.report(context, "/api/sdk/gameUserInfo", params, callBack);
    }

    /**
     * Requires non-empty server and role IDs, and also sends the IMEI from the config.
     */
    public static void gameStart(Context context, String serverId, String roleId, ICollectDataCallBack callBack) {
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "gameStart():關閉SDK功能.");
            return;
        }
        if (TextUtils.isEmpty(serverId) || TextUtils.isEmpty(roleId)) {
            Logger.error(TAG, "gameStart():參數錯誤.");
            if (null != callBack) {
                callBack.onError("參數錯誤", -1);
            }
            return;
        }

        HashMap<String, Object> params = new LinkedHashMap<>();

        params.put("game_code", dgKitConfig.getGameCode());
        // A null game UID is sent as "", whereas gameUserInfo places the raw value.
        params.put("game_uid", ObjectUtils.toStringOrDefault(dgKitConfig.getGameUid(), ""));
        params.put("USER_IP", ClickGuard.getIpAddress(context));
        params.put("EVENT_PARAM_SERVER_ID", serverId);
        params.put("EVENT_PARAM_ROLE_ID", roleId);
        // Read from the config as it is now; nothing here checks it for null.
        params.put("IMEI", dgKitConfig.getImei());
        // 傳送請求
        DataCollector.report(context, "/api/sdk/gameStart", params, callBack);
    }

    /**
     * Requires a non-empty skill ID; the level is any int.
     */
    public static void skillUp(Context context, String skillId, int skillLevel, ICollectDataCallBack callBack) {
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "skillUp():關閉SDK功能.");
            return;
        }
        if (TextUtils.isEmpty(skillId)) {
            Logger.error(TAG, "skillUp():參數錯誤.");
            if (null != callBack) {
                callBack.onError("參數錯誤", -1);
            }
            return;
        }

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();

        //通用參數   必須
        CommonParams.putCommonParams(dgKitConfig, params, "game_code", context, "USER_IP");

        // The skill ID reaches the map only through UidParams, together with its key.
        UidParams.putUidParams(dgKitConfig, params, "game_uid", "EVENT_PARAM_EVENT_PARAMS_SKILL_ID", skillId);

        //自訂參數   必須

        params.put("EVENT_PARAM_SKIILL_LEVEL", skillLevel);

        // 傳送請求
        DataCollector.report(context, "/api/sdk/skillUp", params, callBack);
    }

    /**
     * Has no string inputs and so no validation; checkAmount is sent as given, including 0.
     */
    public static void dailyCheck(Context context, int checkAmount, ICollectDataCallBack callBack) {
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "dailyCheck():關閉SDK功能.");
            return;
        }
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();

        // 1、通用參數
        CommonParams.putCommonParams(dgKitConfig, params, "game_code", context, "USER_IP");

        // 2、UID 參數
        params.put("game_uid", dgKitConfig.getGameUid());

        // 3、 自訂參數
        params.put("EVENT_PARAM_DAILY_CHECK_AMOUNT", checkAmount);

        // 傳送請求
        DataCollector.report(context, "/api/sdk/dailyCheck", params, callBack);
    }


    /**
     * All inputs are ints, so there is no validation; for example before 9 and after 10 are sent
     * as they are, and no difference is computed here.
     */
    public static void getLevel(Context context, int levelType, int levelAmount, int level_before, int level_after, ICollectDataCallBack callBack) {
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "getLevel():關閉SDK功能.");
            return;
        }
        HashMap<String, Object> params = new LinkedHashMap<>();

        params.put("game_code", dgKitConfig.getGameCode());
        params.put("game_uid", dgKitConfig.getGameUid());
        // The IP is looked up on each call rather than cached.
        params.put("USER_IP", ClickGuard.getIpAddress(context));

        // 自訂參數
        params.put("EVENT_PARAM_LEVEL_TYPE", levelType);
        params.put("EVENT_PARAM_LEVEL_AMOUNT", levelAmount);
        params.put("EVENT_PARAM_LEVEL_BEFORE", level_before);
        params.put("EVENT_PARAM_LEVEL_AFTER", level_after);

        // 傳送請求
        DataCollector.report(context, "/api/sdk/getLevel", params, callBack);
    }

    /**
     * Requires a non-empty stage ID; the stage ID goes to UidParams and passNum is added after it.
     */
    public static void stageQuickPass(Context context, String stageId, int passNum, ICollectDataCallBack callBack) {
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "stageQuickPass():關閉SDK功能.");
            return;
        }
        if (TextUtils.isEmpty(stageId)) {
            Logger.error(TAG, "stageQuickPass():參數錯誤.");
            if (null != callBack) {
                callBack.onError("參數錯誤", -1);
            }
            return;
        }

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();

        // 1.通用參數
        CommonParams.putCommonParams(dgKitConfig, params, "game_code", context, "USER_IP");
        // 2.可選UID參數
        UidParams.putUidParams(dgKitConfig, params, "game_uid", "EVENT_PARAM_STAGE_ID", stageId);

        //自訂參數
        params.put("EVENT_PARAM_PASS_NUM", passNum);

        // 傳送請求
        DataCollector.report(context, "/api/sdk/stageQuickPass", params, callBack);

    }

    /**
     * Lower-case "user_ip" is passed to CommonParams here and in gameResume, unlike "USER_IP"
     * elsewhere. Instead of game_uid these two send the member's ID, empty until getMemInfo has
     * succeeded.
     */
    public static void gameQuit(Context context, ICollectDataCallBack callBack) {
        // Sends the common parameters and the member ID. If the member record exists but its ID is
        // null, a null value is placed in the map, unlike loginLog which sends "" in that case.
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "gameQuit():關閉SDK功能.");
            return;
        }

        // Has no required inputs, so after the active check nothing else can stop the report.
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();

        // 1.通用參數
        CommonParams.putCommonParams(dgKitConfig, params, "game_code", context, "user_ip");
        // 2.帶入會員ID
        params.put("DorbevioUID", null == mMemInfoBean ? "" : mMemInfoBean.getDorbevioUID());

        // 傳送請求
        DataCollector.report(context, "/api/sdk/gameQuit", params, callBack);
    }

    /**
     * Builds the same map as gameQuit and differs only in the endpoint path.
     */
    public static void gameResume(Context context, ICollectDataCallBack callBack) {
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "gameResume():關閉SDK功能.");
            return;
        }
        // As in gameQuit, the member ID is read at call time, so a call made before getMemInfo
        // succeeds sends "".
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();

        // 1.通用參數
        CommonParams.putCommonParams(dgKitConfig, params, "game_code", context, "user_ip");
        // 2.帶入會員ID
        params.put("DorbevioUID", null == mMemInfoBean ? "" : mMemInfoBean.getDorbevioUID());

        // 傳送請求
        DataCollector.report(context, "/api/sdk/gameResume", params, callBack);
    }


    /**
     * Has no validation; both ints are sent as given, and game_uid is put straight from the
     * config.
     */
    public static void inGame(Context context, int inGameTime, int inGameGift, ICollectDataCallBack callBack) {
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "inGame():關閉SDK功能.");
            return;
        }
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // 1.通用參數
        CommonParams.putCommonParams(dgKitConfig, params, "game_code", context, "USER_IP");
        // 2.帶入會員ID
        params.put("game_uid", dgKitConfig.getGameUid());
        // 3.自訂參數
        params.put("EVENT_PARAM_IN_GAME_TIME", inGameTime);
        // Sent after the time value, in the order the two are put.
        params.put("EVENT_PARAM_IN_GAME_GIFT", inGameGift);

        // 傳送請求
        DataCollector.report(context, "/api/sdk/inGame", params, callBack);
    }

    /**
     * Name and create type are always required; a role ID is required too unless the create type
     * is exactly "0".
     */
    public static void roleCreate(Context context, String serverId, String roleId, String roleName, String roleCreateType, ICollectDataCallBack callBack) {
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "roleCreate():關閉SDK功能.");
            return;
        }
        // Example: type "1" with roleId "" is rejected with code -1; type "0" with roleId null
        // passes and is sent with a null role ID; type "00" is not equal to "0", so it too needs a
        // role ID.
        if (TextUtils.isEmpty(roleName) || TextUtils.isEmpty(roleCreateType)) {
            Logger.error(TAG, "roleCreate():參數錯誤.");
            if (null != callBack) {
                callBack.onError("參數錯誤", -1);
            }
            return;
        }

        // roleCreateType 不為 "0" 時必須提供角色ID
        if (!"0".equals(roleCreateType) && TextUtils.isEmpty(roleId)) {
            // The second check reports the same message and code as the first, so the callback
            // cannot tell which rule failed.
            Logger.error(TAG, "roleCreate():參數錯誤.");
            if (null != callBack) {
                callBack.onError("參數錯誤", -1);
            }
            return;
        }

        // Built by hand, so the keys appear in exactly this order.
        HashMap<String, Object> params = new LinkedHashMap<>();
        params.put("game_code", dgKitConfig.getGameCode());
        params.put("game_uid", dgKitConfig.getGameUid());
        params.put("USER_IP", ClickGuard.getIpAddress(context));
        // The server ID is optional: null becomes "".
        params.put("EVENT_PARAM_SERVER_ID", ObjectUtils.toStringOrDefault(serverId, ""));
        // Put as given, so when the create type is "0" this may be null or "".
        params.put("EVENT_PARAM_ROLE_ID", roleId);// 角色ID
        params.put("EVENT_PARAM_ROLE_NAME", roleName);
        params.put("EVENT_PARAM_ROLE_CREATE_TYPE", roleCreateType);

        // 傳送請求
        DataCollector.report(context, "/api/sdk/roleCreate", params, callBack);
    }

    /**
     * Requires a non-empty item ID, which is handed to UidParams; the amount is any int.
     */
    public static void itemUsedLog(Context context, String eventParamItemId, int eventParamItemAmount, ICollectDataCallBack callBack) {
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "itemUsedLog():關閉SDK功能.");
            return;
        }
        // The amount is not checked, so zero or negative amounts are accepted.
        if (TextUtils.isEmpty(eventParamItemId)) {
            Logger.error(TAG, "itemUsedLog():參數錯誤.");
            if (null != callBack) {
                callBack.onError("參數錯誤", -1);
            }
            return;
        }
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // 1.通用參數
        CommonParams.putCommonParams(dgKitConfig, params, "game_code", context, "USER_IP");
        // 2.可選UID參數
        UidParams.putUidParams(dgKitConfig, params, "game_uid", "EVENT_PARAM_USE_ITEM_ID", eventParamItemId);
        // 3.自訂參數
        params.put("EVENT_PARAM_USE_ITEM_AMOUNT", eventParamItemAmount);
        // 傳送請求
        DataCollector.report(context, "/api/sdk/itemUsedLog", params, callBack);
    }

    /**
     * Both the shop type and the item ID are required; the shop type goes to UidParams while the
     * item ID and amount are put directly.
     */
    public static void getShopItem(Context context, String shopType, String shopItemId, int itemAmount, ICollectDataCallBack callBack) {
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "getShopItem():關閉SDK功能.");
            return;
        }
        if (TextUtils.isEmpty(shopType) || TextUtils.isEmpty(shopItemId)) {
            Logger.error(TAG, "getShopItem():參數錯誤.");
            if (null != callBack) {
                callBack.onError("參數錯誤", -1);
            }
            return;
        }

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();

        // 1.通用參數
        CommonParams.putCommonParams(dgKitConfig, params, "game_code", context, "USER_IP");
        // 2.可選UID參數
        UidParams.putUidParams(dgKitConfig, params, "game_uid", "EVENT_PARAM_SHOP_TYPE", shopType);
        // 3.自訂參數
        params.put("EVENT_PARAM_SHOP_ITEM_ID", shopItemId);
        // Any int is accepted as the amount.
        params.put("EVENT_PARAM_ITEM_AMOUNT", itemAmount);
        // 傳送請求
        DataCollector.report(context, "/api/sdk/getShopItem", params, callBack);
    }

    /**
     * Requires a non-empty ad ID; actionStatus is any int.
     */
    public static void adLog(Context context, String eventParamAdId, int actionStatus, ICollectDataCallBack callBack) {
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "adLog():關閉SDK功能.");
            return;
        }
        // Only the ad ID is validated.
        if (TextUtils.isEmpty(eventParamAdId)) {
            Logger.error(TAG, "adLog():參數錯誤.");
            if (null != callBack) {
                callBack.onError("參數錯誤", -1);
            }
            return;
        }
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // 1.通用參數
        CommonParams.putCommonParams(dgKitConfig, params, "game_code", context, "USER_IP");
        // 2.可選UID參數
        UidParams.putUidParams(dgKitConfig, params, "game_uid", "EVENT_PARAM_AD_ID", eventParamAdId);
        // 3.自訂參數
        params.put("ACTION_STATUS", actionStatus);
        // 傳送請求
        DataCollector.report(context, "/api/sdk/adLog", params, callBack);
    }

    /**
     * All three achievement strings are required; the name goes to UidParams and the type and ID
     * are put afterwards.
     */
    public static void unlockAchievement(Context context, String achievementName, String achievementType, String achievementId, ICollectDataCallBack callBack) {
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "unlockAchievement():關閉SDK功能.");
            return;
        }
        // If any of the three strings is null or empty, nothing is sent.
        if (TextUtils.isEmpty(achievementName) || TextUtils.isEmpty(achievementType) || TextUtils.isEmpty(achievementId)) {
            Logger.error(TAG, "unlockAchievement():參數錯誤.");
            if (null != callBack) {
                callBack.onError("參數錯誤", -1);
            }
            return;
        }

        LinkedHashMap<String, Object> params = new LinkedHashMap<>();

        // 1.通用參數
        CommonParams.putCommonParams(dgKitConfig, params, "game_code", context, "USER_IP");
        // 2.可選UID參數
        UidParams.putUidParams(dgKitConfig, params, "game_uid", "ACHIEVEMENT_NAME", achievementName);
        // 3.自訂參數
        params.put("ACHIEVEMENT_TYPE", achievementType);
        // Put last in the map, after the type.
        params.put("ACHIEVEMENT_ID", achievementId);

        // 傳送請求
        DataCollector.report(context, "/api/sdk/unlockAchievement", params, callBack);
    }

    /**
     * Requires a non-empty item ID and source; the three ints are not checked.
     */
    public static void itemGainLog(Context context, int purchaseCoinType, int purchaseAmount, String purchaseItemId, int itemAmount, String source, ICollectDataCallBack callBack) {
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "itemGainLog():關閉SDK功能.");
            return;
        }
        // Only the two string inputs are validated; coin type, purchase amount and item amount are
        // sent as given.
        if (TextUtils.isEmpty(purchaseItemId) || TextUtils.isEmpty(source)) {
            Logger.error(TAG, "itemGainLog():參數錯誤.");
            if (null != callBack) {
                callBack.onError("參數錯誤", -1);
            }
            return;
        }
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // 1.通用參數
        CommonParams.putCommonParams(dgKitConfig, params, "game_code", context, "USER_IP");
        // 2.可選UID參數
        params.put("game_uid", dgKitConfig.getGameUid());
        // 3.自訂參數
        params.put("EVENT_PARAM_PURCHASE_COIN_TYPE", purchaseCoinType);
        // Purchase amount and item amount are separate fields; neither is derived from the other.
        params.put("EVENT_PARAM_PURCHASE_AMOUNT", purchaseAmount);
        params.put("EVENT_PARAM_PURCHASE_ITEM_ID", purchaseItemId);
        params.put("EVENT_PARAM_ITEM_AMOUNT", itemAmount);
        // The source string is sent last, unchanged.
        params.put("EVENT_PARAM_SOURCE", source);

        // 傳送請求
        DataCollector.report(context, "/api/sdk/itemGainLog", params, callBack);

    }

    /**
     * valueToSum is sent as VALUE_TO_SUM. Only currency is validated.
     */
    public static void getStoreCoin(Context context, int valueToSum, String currency, int eventParamChannelType, int eventParamChannelAmount, ICollectDataCallBack callBack) {
        // While inactive, nothing is sent and the callback is not invoked.
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "getStoreCoin():關閉SDK功能.");
            return;
        }
        // The three ints, including valueToSum, may be zero or negative and still pass.
        if (TextUtils.isEmpty(currency)) {
            Logger.error(TAG, "getStoreCoin():參數錯誤.");
            if (null != callBack) {
                callBack.onError("參數錯誤", -1);
            }
            return;
        }

        // Built by hand without CommonParams.
        HashMap<String, Object> params = new LinkedHashMap<>();

        params.put("game_code", dgKitConfig.getGameCode());
        params.put("game_uid", dgKitConfig.getGameUid());
        params.put("USER_IP", ClickGuard.getIpAddress(context));
        // Sent under the key VALUE_TO_SUM, not under an EVENT_PARAM key.
        params.put("VALUE_TO_SUM", valueToSum);
        params.put("EVENT_PARAM_CURRENCY", currency);
        params.put("EVENT_PARAM_CHANNEL_TYPE", eventParamChannelType);
        params.put("EVENT_PARAM_CHANNEL_AMOUNT", eventParamChannelAmount);
        // 傳送請求
        DataCollector.report(context, "/api/sdk/getStoreCoin", params, callBack);
    }

    /**
     * The channel type is a required string here, whereas getStoreCoin sends it as an int; the
     * amount is any int.
     */
    public static void getGameCoin(Context context, String eventParamChannelType, int eventParamChannelAmount, ICollectDataCallBack callBack) {
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "getGameCoin():關閉SDK功能.");
            return;
        }
        // Only the channel type is checked.
        if (TextUtils.isEmpty(eventParamChannelType)) {
            Logger.error(TAG, "getGameCoin():參數錯誤.");
            if (null != callBack) {
                callBack.onError("參數錯誤", -1);
            }
            return;
        }

        HashMap<String, Object> params = new LinkedHashMap<>();

        params.put("game_code", dgKitConfig.getGameCode());
        params.put("game_uid", dgKitConfig.getGameUid());
        params.put("USER_IP", ClickGuard.getIpAddress(context));
        params.put("EVENT_PARAM_CHANNEL_TYPE", eventParamChannelType);
        // The amount is sent unchanged, including 0.
        params.put("EVENT_PARAM_CHANNEL_AMOUNT", eventParamChannelAmount);
        // 傳送請求
        DataCollector.report(context, "/api/sdk/getGameCoin", params, callBack);
    }

    /**
     * Requires a non-empty mission ID; the mission type and status ints are sent unchanged.
     */
    public static void gameMission(Context context, int missionType, String missionId, int missionStatus, ICollectDataCallBack callBack) {
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "gameMission():關閉SDK功能.");
            return;
        }
        // Only the mission ID is validated.
        if (TextUtils.isEmpty(missionId)) {
            Logger.error(TAG, "gameMission():參數錯誤.");
            if (null != callBack) {
                callBack.onError("參數錯誤", -1);
            }
            return;
        }

        HashMap<String, Object> params = new LinkedHashMap<>();

        params.put("game_code", dgKitConfig.getGameCode());
        params.put("game_uid", dgKitConfig.getGameUid());
        params.put("USER_IP", ClickGuard.getIpAddress(context));
        params.put("EVENT_PARAM_MISSION_TYPE", missionType);
        params.put("EVENT_PARAM_MISSION_ID", missionId);
        // The status follows the ID, in the order put.
        params.put("EVENT_PARAM_MISSION_STATUS", missionStatus);
        // 傳送請求
        DataCollector.report(context, "/api/sdk/gameMission", params, callBack);
    }

    /**
     * Requires a non-empty gift item ID and sends it with the game code, game UID and IP.
     */
    public static void gameGiftCode(Context context, String giftItemId, ICollectDataCallBack callBack) {
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "gameGiftCode():關閉SDK功能.");
            return;
        }
        // A null or empty gift item ID triggers the error callback and nothing is sent.
        if (TextUtils.isEmpty(giftItemId)) {
            Logger.error(TAG, "gameGiftCode():參數錯誤.");
            if (null != callBack) {
                callBack.onError("參數錯誤", -1);
            }
            return;
        }

        HashMap<String, Object> params = new LinkedHashMap<>();

        params.put("game_code", dgKitConfig.getGameCode());
        params.put("game_uid", dgKitConfig.getGameUid());
        params.put("USER_IP", ClickGuard.getIpAddress(context));
        // The only event field this method adds.
        params.put("EVENT_PARAM_GIFT_ITEM_ID", giftItemId);
        // 傳送請求
        DataCollector.report(context, "/api/sdk/gameGiftCode", params, callBack);
    }

    /**
     * Requires a non-empty gift name and ID; the name goes to UidParams and the quantity is any
     * int.
     */
    public static void receiveGifts(Context context, String giftName, String giftId, int giftQuantity, ICollectDataCallBack callBack) {
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "receiveGifts():關閉SDK功能.");
            return;
        }
        // Both strings must be non-empty; the quantity is not checked.
        if (TextUtils.isEmpty(giftName) || TextUtils.isEmpty(giftId)) {
            Logger.error(TAG, "receiveGifts():參數錯誤.");
            if (null != callBack) {
                callBack.onError("參數錯誤", -1);
            }
            return;
        }
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // 1.通用參數
        CommonParams.putCommonParams(dgKitConfig, params, "game_code", context, "USER_IP");
        // 2.可選UID參數
        UidParams.putUidParams(dgKitConfig, params, "game_uid", "EVENT_PARAM_GIFT_NAME", giftName);
        // 3.自訂參數
        params.put("EVENT_PARAM_GIFT_ID", giftId);
        // Sent unchanged, including 0.
        params.put("EVENT_PARAM_GIFT_QUANTITY", giftQuantity);
        // 傳送請求
        DataCollector.report(context, "/api/sdk/receiveGifts", params, callBack);
    }

    /**
     * Requires a non-empty group ID and name and sends the same fields as createGroup, to a
     * different endpoint.
     */
    public static void joinGroup(Context context, String groupId, String groupName, ICollectDataCallBack callBack) {
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "joinGroup():關閉SDK功能.");
            return;
        }
        // Both group fields are required.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(groupName)) {
            Logger.error(TAG, "joinGroup():參數錯誤.");
            if (null != callBack) {
                callBack.onError("參數錯誤", -1);
            }
            return;
        }
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // 1.通用參數
        CommonParams.putCommonParams(dgKitConfig, params, "game_code", context, "USER_IP");
        // 2.可選UID參數
        UidParams.putUidParams(dgKitConfig, params, "game_uid", "EVENT_PARAM_GROUP_ID", groupId);
        // 3.自訂參數
        params.put("EVENT_PARAM_GROUP_NAME", groupName);
        // 傳送請求
        DataCollector.report(context, "/api/sdk/joinGroup", params, callBack);
    }

    /**
     * Same parameters and checks as joinGroup; only the endpoint path differs.
     */
    public static void createGroup(Context context, String groupId, String groupName, ICollectDataCallBack callBack) {
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "createGroup():關閉SDK功能.");
            return;
        }
        // Both group fields are required.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(groupName)) {
            Logger.error(TAG, "createGroup():參數錯誤.");
            if (null != callBack) {
                callBack.onError("參數錯誤", -1);
            }
            return;
        }
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // 1.通用參數
        CommonParams.putCommonParams(dgKitConfig, params, "game_code", context, "USER_IP");
        // 2.可選UID參數
        UidParams.putUidParams(dgKitConfig, params, "game_uid", "EVENT_PARAM_GROUP_ID", groupId);
        // 3.自訂參數
        params.put("EVENT_PARAM_GROUP_NAME", groupName);
        // 傳送請求
        DataCollector.report(context, "/api/sdk/createGroup", params, callBack);
    }

    /**
     * Every input is optional: there is no validation, and each null string is sent as "", so a
     * call with all nulls still reports six empty fields.
     */
    public static void inAppClick(Context context, String eventParamButtonId, String eventParamButtonName, String eventParamButtonClass,
                                  String eventParamSource, String eventParamActionType, String eventParamData, ICollectDataCallBack callBack) {
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "inAppClick():關閉SDK功能.");
            return;
        }
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // 1.通用參數
        CommonParams.putCommonParams(dgKitConfig, params, "game_code", context, "USER_IP");
        // 2.可選UID參數
        params.put("game_uid", dgKitConfig.getGameUid());
        // 3.自訂參數 可選
        params.put("EVENT_PARAM_BUTTON_ID", ObjectUtils.toStringOrDefault(eventParamButtonId, ""));
        // Each of these fields uses the same null-to-empty rule as the button ID above.
        params.put("EVENT_PARAM_BUTTON_NAME", ObjectUtils.toStringOrDefault(eventParamButtonName, ""));
        params.put("EVENT_PARAM_BUTTON_CLASS", ObjectUtils.toStringOrDefault(eventParamButtonClass, ""));
        params.put("EVENT_PARAM_SOURCE", ObjectUtils.toStringOrDefault(eventParamSource, ""));
        params.put("EVENT_PARAM_ACTION_TYPE", ObjectUtils.toStringOrDefault(eventParamActionType, ""));
        params.put("EVENT_PARAM_DATA", ObjectUtils.toStringOrDefault(eventParamData, ""));
        // 傳送請求
        DataCollector.report(context, "/api/sdk/inAppClick", params, callBack);

    }

    /**
     * Requires a non-empty content type and achievement name; the content type goes to UidParams.
     */
    public static void selectContent(Context context, String eventParamContentType, String eventParamAchievementName, ICollectDataCallBack callBack) {
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "selectContent():關閉SDK功能.");
            return;
        }

        // Both strings are required.
        if (TextUtils.isEmpty(eventParamContentType) || TextUtils.isEmpty(eventParamAchievementName)) {
            Logger.error(TAG, "selectContent():參數錯誤.");
            if (null != callBack) {
                callBack.onError("參數錯誤", -1);
            }
            return;
        }
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // 1.通用參數
        CommonParams.putCommonParams(dgKitConfig, params, "game_code", context, "USER_IP");
        // 2.可選UID參數
        UidParams.putUidParams(dgKitConfig, params, "game_uid", "EVENT_PARAM_CONTENT_TYPE", eventParamContentType);
        // 3.自訂參數
        params.put("EVENT_PARAM_ACHIEVEMENT_NAME", eventParamAchievementName);
        // 傳送請求
        DataCollector.report(context, "/api/sdk/selectContent", params, callBack);

    }

    /**
     * Requires sender, receiver and message; the two UIDs come from the caller rather than from
     * the config, and no UidParams call is made.
     */
    public static void chatLog(Context context, String eventParamGameUidSender, String eventParamGameUidReceiver, String eventParamMessage, ICollectDataCallBack callBack) {
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "chatLog():關閉SDK功能.");
            return;
        }
        // If any of the three strings is null or empty, nothing is sent.
        if (TextUtils.isEmpty(eventParamGameUidSender) || TextUtils.isEmpty(eventParamGameUidReceiver) || TextUtils.isEmpty(eventParamMessage)) {
            Logger.error(TAG, "chatLog():參數錯誤.");
            if (null != callBack) {
                callBack.onError("參數錯誤", -1);
            }
            return;
        }
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // 1.通用參數
        CommonParams.putCommonParams(dgKitConfig, params, "game_code", context, "USER_IP");
        // 2.發送者與接收者UID
        params.put("game_uid_sender", eventParamGameUidSender);
        // The receiver is put right after the sender, so the two UIDs sit next to each other in
        // the map order.
        params.put("game_uid_receiver", eventParamGameUidReceiver);
        // 3.自訂參數
        params.put("content", eventParamMessage);
        // 傳送請求
        DataCollector.report(context, "/api/sdk/chatLog", params, callBack);
    }

    /**
     * Requires the friend's game UID, which is handed to UidParams under the key F_GameUID; the
     * character is optional.
     */
    public static void joinFriends(Context context, String f_game_uid, String eventParamCharacter, ICollectDataCallBack callBack) {
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "joinFriends():關閉SDK功能.");
            return;
        }
        // Only the friend's UID is validated; a null character is sent as "".
        if (TextUtils.isEmpty(f_game_uid)) {
            Logger.error(TAG, "joinFriends():參數錯誤.");
            if (null != callBack) {
                callBack.onError("參數錯誤", -1);
            }
            return;
        }
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        // 1.通用參數
        CommonParams.putCommonParams(dgKitConfig, params, "game_code", context, "USER_IP");
        // 2.可選UID參數
        UidParams.putUidParams(dgKitConfig, params, "game_uid", "F_GameUID", f_game_uid);
        // 3.自訂參數
        params.put("EVENT_PARAM_CHARACTER", ObjectUtils.toStringOrDefault(eventParamCharacter, ""));
        // 傳送請求
        DataCollector.report(context, "/api/sdk/joinFriends", params, callBack);
    }

    /**
     * Requires a non-empty purchase ID; purchaseStatus is any int.
     */
    public static void purchaseAction(Context context, String purchaseId, int purchaseStatus, ICollectDataCallBack callBack) {
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "purchaseAction():關閉SDK功能.");
            return;
        }
        // Only the purchase ID is validated.
        if (TextUtils.isEmpty(purchaseId)) {
            Logger.error(TAG, "purchaseAction():參數錯誤.");
            if (null != callBack) {
                callBack.onError("參數錯誤", -1);
            }
            return;
        }

        HashMap<String, Object> params = new LinkedHashMap<>();

        params.put("game_code", dgKitConfig.getGameCode());
        params.put("game_uid", dgKitConfig.getGameUid());
        params.put("USER_IP", ClickGuard.getIpAddress(context));
        // The purchase ID is sent under the key EVENT_PARAM_PURCHASE_ITEM_ID.
        params.put("EVENT_PARAM_PURCHASE_ITEM_ID", purchaseId);
        // The status goes under PURCHASE_STATUS, not the ACTION_STATUS key the other methods use.
        params.put("PURCHASE_STATUS", purchaseStatus);
        // 傳送請求
        DataCollector.report(context, "/api/sdk/purchaseAction", params, callBack);
    }

    /**
     * Requires a non-empty package name and version; eventParamAction is sent under ACTION_STATUS.
     */
    public static void pathLog(Context context, int eventParamAction, String eventParamPackageName, String eventParamPackageVersion, ICollectDataCallBack callBack) {
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "pathLog():關閉SDK功能.");
            return;
        }
        // Both package fields are required; the action int is not checked.
        if (TextUtils.isEmpty(eventParamPackageName) || TextUtils.isEmpty(eventParamPackageVersion)) {
            Logger.error(TAG, "pathLog():參數錯誤.");
            if (null != callBack) {
                callBack.onError("參數錯誤", -1);
            }
            return;
        }
        HashMap<String, Object> params = new LinkedHashMap<>();

        params.put("game_code", dgKitConfig.getGameCode());
        params.put("game_uid", dgKitConfig.getGameUid());
        params.put("USER_IP", ClickGuard.getIpAddress(context));

        // 自訂參數
        params.put("ACTION_STATUS", eventParamAction);
        params.put("EVENT_PARAM_PACKAGE_NAME", eventParamPackageName);
        // The version is sent as the string given, with no parsing.
        params.put("EVENT_PARAM_PACKAGE_VERSION", eventParamPackageVersion);

        // 傳送請求
        DataCollector.report(context, "/api/sdk/pathLog", params, callBack);
    }

    /*payment*/
    public static void ordersCreate(Context context, String itemId, String purchaseId, ICollectDataCallBack callBack) {
        // Order reports share the same active check as the event methods and are also handed to
        // DataCollector.report, but they build their maps by hand with lower-case keys.
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "ordersCreate():關閉SDK功能.");
            return;
        }

        // Both the item ID and the purchase ID are required.
        if (TextUtils.isEmpty(itemId) || TextUtils.isEmpty(purchaseId)) {
            Logger.error(TAG, "ordersCreate():參數錯誤.");
            if (null != callBack) {
                callBack.onError("參數錯誤", -1);
            }
            return;
        }
        HashMap<String, Object> params = new LinkedHashMap<>();
        // 1.通用參數
        params.put("game_code", dgKitConfig.getGameCode());
        // 2.自訂參數
        params.put("item_id", itemId);
        params.put("billing_type", 1);// 支付类型
        // The purchase ID given by the caller is sent unchanged.
        params.put("purchase_id", purchaseId);
        // 3.可選UID參數
        params.put("user_ip", ClickGuard.getIpAddress(context));
        // A null game UID is sent as "".
        params.put("game_uid", ObjectUtils.toStringOrDefault(dgKitConfig.getGameUid(), ""));
        // 傳送請求
        DataCollector.report(context, "/api/orders/create", params, callBack);

    }

    /**
     * Requires item ID, purchase ID and pay result; currency is not validated and may be null, and
     * price and point are ints sent as given.
     */
    public static void ordersUpdate(Context context, String itemId, String purchaseId, int price, String currency, int point, String payResult, ICollectDataCallBack callBack) {
        if (!DorbeVioKit.is_active) {
            Logger.error(TAG, "ordersUpdate():關閉SDK功能.");
            return;
        }
        // The currency is absent from this check, so a null or empty currency still passes.
        if (TextUtils.isEmpty(itemId) || TextUtils.isEmpty(purchaseId) || TextUtils.isEmpty(payResult)) {
            Logger.error(TAG, "ordersUpdate():參數錯誤.");
            if (null != callBack) {
                callBack.onError("參數錯誤", -1);
            }
            return;
        }
        HashMap<String, Object> params = new LinkedHashMap<>();
        // 1.通用參數
        params.put("game_code", dgKitConfig.getGameCode());
        // 2.自訂參數
        params.put("item_id", itemId);
        params.put("billing_type", 1);// 支付类型
        params.put("purchase_id", purchaseId);
        // For example, a price of 300 and a point of 30 are sent as 300 and 30, with no conversion
        // between them.
        params.put("price", price);
        params.put("currency", currency);
        params.put("point", point);
        // The pay result string is sent as given, with no mapping.
        params.put("pay_result", payResult);
        // 3.可選UID參數
        params.put("game_uid", ObjectUtils.toStringOrDefault(dgKitConfig.getGameUid(), ""));
        // The IP comes last here, after game_uid, the reverse of their order in ordersCreate.
        params.put("user_ip", ClickGuard.getIpAddress(context));
        // 傳送請求
        DataCollector.report(context, "/api/orders/update", params, callBack);
    }
}
