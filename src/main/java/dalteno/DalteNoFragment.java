/*
 * Shows the game's featured images in a swipeable banner. initView finds the layout's views and
 * sends a GET to /api/getDalteNo with the configured game code, passing the fragment itself as the
 * callback. onSuccess then refills featuredImgList and gives that same list to a new
 * FeaturedBannerAdapter, whose click listener keeps a reference back to this fragment. getLayoutId
 * picks the layout from the kit's stored screen orientation.
 */
package dalteno;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.dorbevio.digeamkit.DorbeVioKit;
import com.dorbevio.digeamkit.R;
import com.dorbevio.digeamkit.module.dalteno.bean.DalteNoBean;
import com.dorbevio.digeamkit.module.dalteno.bean.FeaturedImgBean;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import app.banner.FeaturedBannerAdapter;
import app.net.ApiClient;
import app.net.ResponseParser;
import app.net.ResultCallback;
import app.ui.BaseFragment;
import app.widget.OpenUrlDialog;

/**
 * 精選fragment: 遊戲的精選圖片輪播
 */
public class DalteNoFragment extends BaseFragment implements ResultCallback {

    /**
     * Set to the host activity in initView and null before that, so the adapter built in onSuccess
     * relies on initView having run first.
     */
    public Context context;
    /** 主要layout, 內頁WebView加在這裡 */
    public RelativeLayout mainLayout;
    public Banner banner;
    /** 與banner的adapter同一個list, 順序一致 */
    public List<FeaturedImgBean> featuredImgList = new ArrayList<>();
    public WebView webView;
    public OpenUrlDialog openUrlDialog;

    /**
     * 精選圖片點擊: BannerClickListener由此取得fragment
     */
    public static class BannerItemListener implements FeaturedBannerAdapter.BannerListener {
        public final DalteNoFragment fragment;

        public BannerItemListener(DalteNoFragment fragment) {
            this.fragment = fragment;
        }
    }

    @Override
    public int getLayoutId() {
        // Landscape gets hand_pick_fragment; every other value, portrait included, gets
        // hand_pick_fragment_ls.
        if (DorbeVioKit.Screen_Orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return R.layout.hand_pick_fragment;
        } else {
            return R.layout.hand_pick_fragment_ls;
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        context = activity;
        mainLayout = view.findViewById(R.id.main_layout);
        banner = view.findViewById(R.id.banner);
        // A LinkedHashMap keeps insertion order, so any iteration over the parameters sees them in
        // the order they were put.
        HashMap<String, Object> params = new LinkedHashMap<>();
        params.put("game_code", DorbeVioKit.dgKitConfig.getGameCode());
        ApiClient.requestGet(activity, "/api/getDalteNo", params, this);
    }

    @Override
    public void onSuccess(String url, String json) {
        // The path is checked so that replies for any other path are ignored here.
        if ("/api/getDalteNo".equals(url)) {
            DalteNoBean bean = ResponseParser.parseResponse(json, DalteNoBean.class);
            // Cleared first so that a second reply replaces the images instead of appending to
            // them; a null bean or a null image list leaves the banner empty.
            featuredImgList.clear();
            if (null != bean && null != bean.getFeatured_img()) {
                featuredImgList.addAll(bean.getFeatured_img());
            }
            FeaturedBannerAdapter adapter = new FeaturedBannerAdapter(context, featuredImgList);
            adapter.listener = new BannerItemListener(this);
            banner.setAdapter(adapter);
        }
    }

    @Override
    public void onError(String url, int code, String msg) {
    }
}
