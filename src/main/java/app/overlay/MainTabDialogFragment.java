/*
 * Shows a full-screen overlay dialog with a header, a tab bar and one frame in which five child
 * fragments are swapped. Tab changes reach onCheckedChanged, which creates a tab's fragment on
 * first use and calls showTab to hide the current fragment and then add or show the chosen one
 * under a fixed tag. Child fragments drive the header and footer by posting OverlayEventState on
 * EventBus, and onEvent handles these on the main thread while the view exists. The back key is
 * routed per tab through onKey, and onStart blurs what lies behind the dialog. currentTabTag is
 * the shared state that onClick, onEvent and onKey read to decide which child receives an action.
 */
package app.overlay;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RenderEffect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import account.AccountFragment;

import app.ui.BaseFragment;
import app.util.Logger;

import com.dorbevio.digeamkit.DorbeVioKit;
import com.dorbevio.digeamkit.R;
import com.dorbevio.digeamkit.common.view.CustomRadioGroup;
import com.dorbevio.digeamkit.module.member.MemberFragment;

import custservice.CsFragment;

import dalteno.DalteNoFragment;

import notice.NoticeFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * MainTabDialogFragment, 負責裝置overlay
 */
public class MainTabDialogFragment extends DialogFragment implements View.OnClickListener,
        CustomRadioGroup.OnCheckedChangeListener, DialogInterface.OnKeyListener{

    public String logTag = "MainTabDialogFragment";
    public DalteNoFragment dalteNoFragment;
    public NoticeFragment noticeFragment;
    public AccountFragment accountFragment;
    public CsFragment customServiceFragment;
    public MemberFragment memberFragment;

    /**
     * currentTab and currentTabTag are changed together in showTab. The tag strings compared
     * elsewhere in this class must match the ones passed there exactly.
     */
    public BaseFragment currentTab;
    /**
     * Holds the highlights tab's tag before any tab has been shown, so tag checks never see null.
     */
    public String currentTabTag = "dalteNoFragment";
    /** 初始位置 */
    public int initialTab = 0;
    /** header區域的標題 */
    public TextView titleView;
    /** 記錄瀏覽按鈕 */
    public LinearLayout serviceRecordLayout;
    /** 上一頁 */
    public ImageView backButton;
    /** tab群組 */
    public CustomRadioGroup tabGroup;

    /**
     * 顯示單頁
     */
    public void showTab(BaseFragment fragment, int frameLayoutId, String tagStr) {
        // A fresh transaction is begun on every call, but it is committed only when the tab
        // actually changes or the fragment is newly added.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // If the child manager already holds a fragment under this tag, that instance replaces the
        // one passed in. A new object passed after the manager restored its fragments is therefore
        // dropped in favour of the restored one.
        Fragment existing = fragmentManager.findFragmentByTag(tagStr);
        if (existing != null) {
            // 已存在的
            fragment = (BaseFragment) existing;
        }

        // For an already added fragment, the switch happens only if it is not the current tab. The
        // old tab is hidden, this one is shown, and the user-visible hint moves with it.
        if (fragment.isAdded()) {
            if (currentTab != fragment) {
                if (!fragment.isAdded()) {
                    transaction.hide(currentTab).add(frameLayoutId, fragment, tagStr);
                } else {
                    transaction.hide(currentTab).show(fragment);
                }
                transaction.commit();
                // commit is asynchronous, so these hint changes run before the hide and show are
                // actually executed.
                currentTab.setUserVisibleHint(false);
                currentTab = fragment;
                currentTabTag = tagStr;
                fragment.setUserVisibleHint(true);

            }
        } else {
            // On the first add of this fragment, the current tab is hidden only if it is itself
            // added. On the very first call currentTab is null, so the fragment is simply added.
            if (currentTab != null && currentTab.isAdded()) {
                transaction.hide(currentTab).add(frameLayoutId, fragment, tagStr).commit();
            } else {
                transaction.add(frameLayoutId, fragment, tagStr).commit();
            }
            // The user-visible hint is left untouched when a fragment is first added.
            currentTab = fragment;
            currentTabTag = tagStr;
        }
    }

    /**
     * 切換tab: 第一次時建立該tab的fragment
     */
    @Override
    public void onCheckedChanged(CustomRadioGroup group, int checkedId) {
        // Every tab change hides the back button and the record footer; afterwards only the member
        // branch turns the back button on again here.
        backButton.setVisibility(View.GONE);
        serviceRecordLayout.setVisibility(View.GONE);
        // Each branch reuses its field if it is already set, so each tab's fragment is built once
        // per overlay and keeps its state across tab switches.
        if (checkedId == R.id.dalteno_rb) {
            if (dalteNoFragment == null) {
                dalteNoFragment = new DalteNoFragment();
            }
            showTab(dalteNoFragment, R.id.frame_layout, "dalteNoFragment");
            titleView.setText(getString(R.string.high_lights));
        } else if (checkedId == R.id.notice_rb) {
            if (noticeFragment == null) {
                noticeFragment = new NoticeFragment();
            }
            showTab(noticeFragment, R.id.frame_layout, "noticeFragment");
            titleView.setText(getString(R.string.announcement));
        } else if (checkedId == R.id.account_rb) {
            if (accountFragment == null) {
                accountFragment = new AccountFragment();
            }
            showTab(accountFragment, R.id.frame_layout, "accountFragment");
            titleView.setText(getString(R.string.account));
        } else if (checkedId == R.id.custService_rb) {
            if (customServiceFragment == null) {
                customServiceFragment = new CsFragment();
            }
            // The tag is "custServiceFragment", not the field name; onClick, onEvent and onKey
            // compare against this exact string.
            showTab(customServiceFragment, R.id.frame_layout, "custServiceFragment");
            // The header follows the page the customer service tab is on.
            customServiceFragment.postPageState();
        } else if (checkedId == R.id.member_rb) {
            if (memberFragment == null) {
                memberFragment = new MemberFragment();
            }
            showTab(memberFragment, R.id.frame_layout, "memberFragment");
            titleView.setText(getString(R.string.membership));
            // When memberFragment.checkState is 1 the back button is shown, and both onClick and
            // onKey then call showMemberInfo for it.
            if (memberFragment.checkState == 1) {
                backButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 監聽onClick事件
     */
    @Override
    public void onClick(View v) {
        // The close button dismisses the whole overlay whatever tab is current.
        if (v.getId() == R.id.tab_close_iv) {
            dismiss();
        } else if (v.getId() == R.id.tab_back_iv) {
            // The back button acts only on the current tab: the member tab returns to its info
            // view and customer service switches page, while other tabs ignore it.
            if (currentTabTag.equals("memberFragment")) {
                memberFragment.showMemberInfo();
            } else if (currentTabTag.equals("custServiceFragment")) {
                customServiceFragment.switchPage();
            }
        } else if (v.getId() == R.id.custServiceRecord_ll) {
            // The record link acts only on the customer service tab, since it touches that
            // fragment's layouts directly.
            if (currentTabTag.equals("custServiceFragment")) {
                // 切換到客服紀錄頁
                customServiceFragment.serviceLayout.setVisibility(View.GONE);
                customServiceFragment.recordLayout.setVisibility(View.VISIBLE);
                OverlayEventState state = new OverlayEventState();
                state.titleVisible = true;
                state.bottomVisible = false;
                // EventBus delivers MAIN-mode events at once when they are posted from the main
                // thread, so onEvent runs here, before submitPosition and currentPage are set
                // below. With titleVisible true and bottomVisible false, it shows the back button
                // and hides this record link.
                EventBus.getDefault().post(state);
                // A submitPosition of 1 makes the back key call switchPage in onKey.
                customServiceFragment.submitPosition = 1;
                customServiceFragment.currentPage = 2;
            }
        }
    }

    /**
     * 產行view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is dropped before the layout is inflated, while the dialog still has
        // no content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //fullscreen
        Window window = getDialog().getWindow();
        //remove window padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        // The window is made to fill the screen here as well as in onCreateDialog.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // vertical=1, horizontal=2
        int layoutID = (DorbeVioKit.Screen_Orientation == Configuration.ORIENTATION_LANDSCAPE) ?
                R.layout.main_fragment : R.layout.main_fragment_ls;
        View view = inflater.inflate(layoutID, container, true);
        // A missing bundle keeps initialTab at 0, and a bundle without "position" also yields 0
        // from getInt.
        Bundle bundle = getArguments();
        if (bundle != null) {
            initialTab = bundle.getInt("position");
        }

        // customer服務單頁紀錄利用ll
        serviceRecordLayout = view.findViewById(R.id.custServiceRecord_ll);
        // This fragment is the click listener for the record link, close and back buttons, so
        // onClick tells them apart by view id.
        serviceRecordLayout.setOnClickListener(this);
        titleView = view.findViewById(R.id.tab_title_tv);

        ImageView closeButton = view.findViewById(R.id.tab_close_iv);
        closeButton.setOnClickListener(this);

        backButton = view.findViewById(R.id.tab_back_iv);
        backButton.setOnClickListener(this);

        tabGroup = view.findViewById(R.id.menu_rg);
        // The listener is attached before any button is checked, so onResume's tabGroup.check
        // calls can reach onCheckedChanged.
        tabGroup.setOnCheckedChangeListener(this);

        // The initial tab's fragment is added here without checking a radio button. onResume then
        // checks the matching button, and onCheckedChanged reuses the same field, which currentTab
        // already points to. Values outside 0 to 4 add no fragment.
        switch (initialTab) {
            case 0:
                dalteNoFragment = new DalteNoFragment();
                showTab(dalteNoFragment, R.id.frame_layout, "dalteNoFragment");
                break;
            case 1:
                noticeFragment = new NoticeFragment();
                showTab(noticeFragment, R.id.frame_layout, "noticeFragment");
                break;
            case 2:
                accountFragment = new AccountFragment();
                showTab(accountFragment, R.id.frame_layout, "accountFragment");
                break;
            case 3:
                customServiceFragment = new CsFragment();
                showTab(customServiceFragment, R.id.frame_layout, "custServiceFragment");
                break;
            case 4:
                memberFragment = new MemberFragment();
                showTab(memberFragment, R.id.frame_layout,"memberFragment");
                break;
            default:
                break;
        }

        // The isRegistered check keeps a repeated onCreateView from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Stops the events that onCreateView registered for, once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 用來監聽fragment事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OverlayEventState state) {
        // titleVisible true shows the back button. On the customer service tab the title then
        // follows currentPage: 3 or 4 gives the history title, 2 gives the service title, and
        // other pages leave the title as it is.
        if (state.titleVisible) {
            backButton.setVisibility(View.VISIBLE);
            if (currentTabTag.equals("custServiceFragment")) {
                if (customServiceFragment.currentPage == 3 || customServiceFragment.currentPage == 4) {
                    titleView.setText(getString(R.string.customer_history));
                } else if (customServiceFragment.currentPage == 2) {
                    titleView.setText(getString(R.string.cust_service));
                }
            }
        } else {
            // titleVisible false hides the back button, and customer service pages 1 and 2 get the
            // service title.
            backButton.setVisibility(View.GONE);
            if (currentTabTag.equals("custServiceFragment")) {
                if (customServiceFragment.currentPage == 1 || customServiceFragment.currentPage == 2) {
                    titleView.setText(getString(R.string.cust_service));
                }
            }
        }

        // The footer record link follows bottomVisible on every event, whatever the tab.
        if (state.bottomVisible) {
            serviceRecordLayout.setVisibility(View.VISIBLE);
        } else {
            serviceRecordLayout.setVisibility(View.GONE);
        }

        // The member flags act on memberFragment whatever tab is current. When one state sets
        // several flags, they are applied in this order, with dismissal last.
        if (state.switchMemberTab) {
            memberFragment.showCheckView(state.memberTabIndex);
        }

        if (state.resetMember) {
            memberFragment.showMemberInfo();
        }

        if (state.dismissRequested) {
            dismiss();
        }
    }

    /**
     * 監聽物鍵事件
     */
    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // backButtonPressed only chooses which log line is written and does not affect the return
        // value.
        boolean backButtonPressed = false;
        Logger.log(logTag, "keyCode = " + keyCode);
        Logger.log(logTag, "keyEvent.getAction = " + keyEvent.getAction());
        // 按物鍵的返回
        if((keyCode == KeyEvent.KEYCODE_BACK) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            // On the highlights tab, back first walks the WebView history. With no history left,
            // it removes the WebView, clears the field so BannerClickListener builds a new one,
            // and shows the banner again. If no WebView is open, nothing changes.
            if (currentTabTag.equals("dalteNoFragment")) {
                if (dalteNoFragment.webView != null) {
                    if (dalteNoFragment.webView.canGoBack()) {
                        dalteNoFragment.webView.goBack();
                        backButtonPressed = true;
                    } else {
                        dalteNoFragment.mainLayout.removeView(dalteNoFragment.webView);
                        dalteNoFragment.webView = null;
                        System.gc();
                        dalteNoFragment.banner.setVisibility(View.VISIBLE);
                    }
                }
                if (backButtonPressed) {
                    Logger.log(logTag, "dalteNoFragment.onBackPressed = true");
                } else {
                    Logger.log(logTag, "dalteNoFragment.onBackPressed = false");
                }
                // Each tab branch returns true, so the back key never closes the overlay; it only
                // steps back inside the current tab.
                return true;
            } else if (currentTabTag.equals("noticeFragment")) {
                // The notice tab follows the same steps, restoring refreshLayout instead of a
                // banner.
                if (noticeFragment.webView != null) {
                    if (noticeFragment.webView.canGoBack()) {
                        noticeFragment.webView.goBack();
                        backButtonPressed = true;
                    } else {
                        noticeFragment.mainLayout.removeView(noticeFragment.webView);
                        noticeFragment.webView = null;
                        System.gc();
                        noticeFragment.refreshLayout.setVisibility(View.VISIBLE);
                    }
                }
                if (backButtonPressed) {
                    Logger.log(logTag, "noticeFragment.onBackPressed = true");
                } else {
                    Logger.log(logTag, "noticeFragment.onBackPressed = false");
                }
                return true;
            } else if (currentTabTag.equals("accountFragment")) {
                return true;
            } else if (currentTabTag.equals("custServiceFragment")) {
                // onClick sets submitPosition to 1 when it opens the record page, and only then
                // does back call switchPage.
                if (customServiceFragment.submitPosition == 1) {
                    customServiceFragment.switchPage();
                }
                return true;
            } else if (currentTabTag.equals("memberFragment")) {
                if (memberFragment.checkState == 1) {
                    memberFragment.showMemberInfo();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * onStart事件
     */
    @Override
    public void onStart() {
        super.onStart();
        // 設定模糊背景
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            RenderEffect blur = RenderEffect.createBlurEffect(3, 3, Shader.TileMode.CLAMP);
            getActivity().getWindow().getDecorView().setRenderEffect(blur);
        } else {
            Bitmap originalBitmap;
            // The status bar strip is cut from the top when DorbeVioKit.Screen_Orientation is
            // landscape and from the left side otherwise.
            if (DorbeVioKit.Screen_Orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Activity activity = getActivity();
                View view = activity.getWindow().getDecorView();
                // 取得狀態列高度
                int statusBarHeight = 0;
                // getIdentifier returns 0 when the dimension does not exist; statusBarHeight then
                // stays 0 and the crop keeps the full view.
                int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
                }
                // 上方剪掉狀態列
                int deviceHeight = view.getHeight();
                int deviceWidth = view.getWidth();
                // Destroying and then rebuilding the drawing cache forces a fresh capture instead
                // of reusing an older cached image.
                view.setDrawingCacheEnabled(true);
                view.destroyDrawingCache();
                view.buildDrawingCache();
                // For example, a 2400×1080 decor view with a 63-pixel status bar is cropped from y
                // = 63 to 2400×1017.
                originalBitmap = Bitmap.createBitmap(view.getDrawingCache(),
                        0,
                        statusBarHeight,
                        deviceWidth,
                        deviceHeight - statusBarHeight);

            } else {
                Activity activity = getActivity();
                View view = activity.getWindow().getDecorView();
                // 取得狀態列高度
                int statusBarHeight = 0;
                int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
                }
                // 左側剪掉狀態列
                int deviceHeight = view.getHeight();
                int deviceWidth = view.getWidth();
                view.setDrawingCacheEnabled(true);
                view.destroyDrawingCache();
                view.buildDrawingCache();
                // For example, a 1080×2400 decor view with a 63-pixel status bar is cropped from x
                // = 63 to 1017×2400.
                originalBitmap = Bitmap.createBitmap(view.getDrawingCache(),
                        statusBarHeight,
                        0,
                        deviceWidth - statusBarHeight,
                        deviceHeight);
            }
            if (originalBitmap != null && !originalBitmap.isRecycled()) {
                Context context = getContext();
                // 圖片縮放, 利用像素
                float scaleFactor = 0.6f;
                // The capture is shrunk before blurring; a 2400×1017 crop becomes 1440×610, with
                // 1017 × 0.6 = 610.2 rounded to 610.
                int width = Math.round(originalBitmap.getWidth() * scaleFactor);
                int height = Math.round(originalBitmap.getHeight() * scaleFactor);
                Bitmap scaledBitmap = Bitmap.createScaledBitmap(originalBitmap, width, height, false);
                Bitmap outputBitmap = Bitmap.createBitmap(scaledBitmap);

                // Create a RenderScript context and a blur script
                RenderScript rs = RenderScript.create(context);
                ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

                // Set the input and output allocations for the blur script
                Allocation inputAlloc = Allocation.createFromBitmap(rs, scaledBitmap);
                Allocation outputAlloc = Allocation.createFromBitmap(rs, outputBitmap);
                blurScript.setRadius(0.3f);
                blurScript.setInput(inputAlloc);

                // Apply the blur script and store the result in the output bitmap
                blurScript.forEach(outputAlloc);
                // copyTo writes the blurred pixels back into outputBitmap, which the
                // BitmapDrawable then stretches over the full-size dialog window.
                outputAlloc.copyTo(outputBitmap);

                // Set the output bitmap as the dialog window's background
                Drawable drawable = new BitmapDrawable(getResources(), outputBitmap);
                getDialog().getWindow().setBackgroundDrawable(drawable);
                // Clean up resources
                originalBitmap.recycle();
                inputAlloc.destroy();
                outputAlloc.destroy();
                blurScript.destroy();
                rs.destroy();
            }
        }
    }

    /**
     * 產生dialog
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // These window settings apply before any content exists: fullscreen, a transparent
        // background, full-size layout, a translucent status bar and the enter and exit animation.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            // Remove default background bar and title
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Set background to transparent
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            // Set status bar color
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

            // Set animation
            window.setWindowAnimations(R.style.dialog3_animation);
        }
        // Making this fragment the key listener routes every key event of the dialog to onKey.
        dialog.setOnKeyListener(this);
        return dialog;
    }

    /**
     * Dialog關閉事件
     * @param dialog The dialog that was dismissed will be passed into the
     *               method.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // A dialog replaced by DorbeVioKit.show is dismissed after its fragment has left the
        // activity; the new overlay keeps the blur then.
        Activity activity = getActivity();
        // Clearing the render effect undoes the decor view blur that onStart set on API 31 and up.
        // On older versions the blur lived only in this dialog's own background and goes away with
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && activity != null) {
            activity.getWindow().getDecorView().setRenderEffect(null);
        }
    }

    /**
     * 恢復時選取初始tab
     */
    @Override
    public void onResume() {
        super.onResume();
        // 取得首頁傳來的切換index
        switch (initialTab) {
            case 0:
                tabGroup.check(R.id.dalteno_rb);
                break;
            case 1:
                tabGroup.check(R.id.notice_rb);
                break;
            case 2:
                tabGroup.check(R.id.account_rb);
                break;
            case 3:
                tabGroup.check(R.id.custService_rb);
                break;
            case 4:
                tabGroup.check(R.id.member_rb);
                break;
            default:
                break;
        }
    }
}
