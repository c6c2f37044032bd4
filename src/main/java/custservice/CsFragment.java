/*
 * Customer service screen that switches between the submit form (CSSubmitView) and a record area
 * of three pages, tracked by currentPage and submitPosition. The query button sends GET
 * /api/getCsRecord with the member UID, game code and date range. A success fills records and
 * moves to the list, and tapping a row fills the detail page. switchPage walks back one page at a
 * time. Each page change posts an OverlayEventState on EventBus. Pictures chosen in the selector
 * started by CsSubmitPresenter return through onActivityResult and are added to the form.
 */
package custservice;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorbevio.digeamkit.DorbeVioKit;
import com.dorbevio.digeamkit.R;
import com.dorbevio.digeamkit.module.custser.CSSubmitView;
import com.dorbevio.digeamkit.module.custser.bean.CsRecordBean;
import com.dorbevio.digeamkit.module.custser.bean.CsRecordListBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import app.net.ApiClient;
import app.net.ResponseParser;
import app.net.ResultCallback;
import app.overlay.OverlayEventState;
import app.ui.BaseFragment;
import app.util.ObjectUtils;
import app.util.ToastUtils;

/**
 * 客服fragment: 提交表單(第1頁), 紀錄查詢(第2頁), 紀錄列表(第3頁), 紀錄內容(第4頁)
 */
public class CsFragment extends BaseFragment implements ResultCallback, View.OnClickListener {

    public CSSubmitView serviceLayout;
    public View recordLayout;
    /** 0 表單, 1 紀錄 */
    public int submitPosition = 0;
    /** 1 表單, 2 查詢, 3 列表, 4 內容 */
    public int currentPage = 1;

    public View queryPage, listPage, detailPage;
    public TextView startTimeText, endTimeText;
    public List<CsRecordBean> records = new ArrayList<>();
    public RecordAdapter recordAdapter;

    @Override
    public int getLayoutId() {
        if (DorbeVioKit.Screen_Orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return R.layout.cust_service_fragment;
        } else {
            return R.layout.cust_service_fragment_ls;
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        serviceLayout = view.findViewById(R.id.cs_submit_view);
        // Gives CSSubmitView a back reference; CsSubmitPresenter reads it as
        // submitView.custServiceFragment to start the selector from this fragment, so the result
        // comes back here.
        serviceLayout.setCustServiceFragment(this);
        recordLayout = view.findViewById(R.id.content_ll);
        queryPage = view.findViewById(R.id.cs_record_view);
        listPage = view.findViewById(R.id.cs_record_list_view);
        detailPage = view.findViewById(R.id.cs_record_detail_view);

        // Both ends start at today, so an untouched query covers only today.
        String today = formatDate(Calendar.getInstance());
        startTimeText = queryPage.findViewById(R.id.startTime_tv);
        startTimeText.setText(today);
        endTimeText = queryPage.findViewById(R.id.endTime_tv);
        endTimeText.setText(today);
        queryPage.findViewById(R.id.startTime_rl).setOnClickListener(this);
        queryPage.findViewById(R.id.endTime_rl).setOnClickListener(this);
        queryPage.findViewById(R.id.query_btn).setOnClickListener(this);

        recordAdapter = new RecordAdapter();
        // listPage is used both as a page to show or hide and as the list, so
        // R.id.cs_record_list_view must be a ListView or this cast throws.
        ListView listView = (ListView) listPage;
        listView.setAdapter(recordAdapter);
        // The list position indexes records directly because the adapter reads the same list.
        listView.setOnItemClickListener((parent, itemView, position, id) -> showRecord(records.get(position)));
    }

    /**
     * 選圖的結果: 以";;;888;;;"分隔的路徑
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the REQUEST_PICTURES (1001) request from CsSubmitPresenter is handled, and only
        // with RESULT_OK and an intent present.
        if (requestCode == CsSubmitPresenter.REQUEST_PICTURES && resultCode == Activity.RESULT_OK && data != null) {
            // A missing extra becomes "", which yields one empty piece. "a;;;888;;;;;;888;;;b"
            // splits into "a", "" and "b", and the empty piece is skipped.
            for (String path : ObjectUtils.toStringOrEmpty(data.getStringExtra("picPath")).split(";;;888;;;")) {
                if (!TextUtils.isEmpty(path)) {
                    serviceLayout.addImage(path);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.startTime_rl) {
            pickDate(startTimeText);
        } else if (v.getId() == R.id.endTime_rl) {
            pickDate(endTimeText);
        } else if (v.getId() == R.id.query_btn) {
            // LinkedHashMap keeps the parameters in the order they are put.
            HashMap<String, Object> params = new LinkedHashMap<>();
            // With no member info the UID is sent as ""; a bean whose UID is null puts null.
            params.put("DorbevioUID", null == DorbeVioKit.mMemInfoBean ? "" : DorbeVioKit.mMemInfoBean.getDorbevioUID());
            params.put("game_code", DorbeVioKit.dgKitConfig.getGameCode());
            params.put("start_time", startTimeText.getText().toString());
            params.put("end_time", endTimeText.getText().toString());
            // onSuccess matches on this same path string, so the two must change together.
            ApiClient.requestGet(activity, "/api/getCsRecord", params, this);
        }
    }

    @Override
    public void onSuccess(String url, String json) {
        if ("/api/getCsRecord".equals(url)) {
            CsRecordListBean bean = ResponseParser.parseResponse(json, CsRecordListBean.class);
            // Cleared first, so a response that parses to null or has no history leaves an empty
            // list, not the previous results.
            records.clear();
            if (null != bean && null != bean.getHistory()) {
                records.addAll(bean.getHistory());
            }
            recordAdapter.notifyDataSetChanged();
            // An empty result keeps the user on the query page with a toast; otherwise the list
            // page opens.
            if (records.isEmpty()) {
                ToastUtils.showShort(activity, getString(R.string.no_customer_history));
            } else {
                showPage(3);
            }
        }
    }

    @Override
    public void onError(String url, int code, String msg) {
        // Only the message is shown; the page and the records stay as they were.
        ToastUtils.showShort(activity, msg);
    }

    public void showRecord(CsRecordBean record) {
        ((TextView) detailPage.findViewById(R.id.categoryName_tv)).setText(ObjectUtils.toStringOrEmpty(record.getCategory_name()));
        ((TextView) detailPage.findViewById(R.id.sendTime_tv)).setText(ObjectUtils.toStringOrEmpty(record.getSend_time()));
        ((TextView) detailPage.findViewById(R.id.content_tv)).setText(ObjectUtils.toStringOrEmpty(record.getContent()));
        ((TextView) detailPage.findViewById(R.id.replyContent_tv)).setText(ObjectUtils.toStringOrDefault(record.getReply_content(), getString(R.string.not_replied)));
        // The detail page is page 4, so switchPage returns from it to the list.
        showPage(4);
    }

    /**
     * 回上一頁: 4 到 3, 3 到 2, 2 回到表單
     */
    public void switchPage() {
        // On page 1, the form, nothing happens.
        if (currentPage > 2) {
            showPage(currentPage - 1);
        } else if (currentPage == 2) {
            // Only this branch hides recordLayout; showPage just switches among the three record
            // pages inside it.
            recordLayout.setVisibility(View.GONE);
            serviceLayout.setVisibility(View.VISIBLE);
            submitPosition = 0;
            currentPage = 1;
            postPageState();
        }
    }

    /**
     * 顯示紀錄的第page頁(2到4)
     */
    public void showPage(int page) {
        currentPage = page;
        // Every record page sets submitPosition to 1, and only the return to the form resets it to
        // 0.
        submitPosition = 1;
        queryPage.setVisibility(page == 2 ? View.VISIBLE : View.GONE);
        listPage.setVisibility(page == 3 ? View.VISIBLE : View.GONE);
        detailPage.setVisibility(page == 4 ? View.VISIBLE : View.GONE);
        postPageState();
    }

    /**
     * 表單頁顯示紀錄按鈕, 紀錄頁顯示返回按鈕
     */
    public void postPageState() {
        OverlayEventState state = new OverlayEventState();
        state.titleVisible = currentPage > 1;
        state.bottomVisible = currentPage == 1;
        // Posted on each page change, so subscribers always get the current title and bottom
        // visibility.
        EventBus.getDefault().post(state);
    }

    public final void pickDate(TextView target) {
        Calendar calendar = Calendar.getInstance();
        // DatePicker months count from 0, the same as Calendar, so picked can take m as it is.
        // formatDate adds 1, so month 0 prints as "01".
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, y, m, d) -> {
            Calendar picked = Calendar.getInstance();
            // set keeps the current time of day, which formatDate ignores.
            picked.set(y, m, d);
            target.setText(formatDate(picked));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Dates after today cannot be picked.
        dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        dialog.show();
    }

    public static String formatDate(Calendar calendar) {
        return String.format(Locale.US, "%04d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * 紀錄列表: 類別, 送出時間, 是否已回覆
     */
    public class RecordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The record's int id, widened to long.
            return records.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int layout = (DorbeVioKit.Screen_Orientation == Configuration.ORIENTATION_LANDSCAPE) ? R.layout.cs_record_list_item : R.layout.cs_record_list_item_ls;
            // A given convertView is reused, and all three text and label fields are set again
            // below.
            View view = (convertView != null) ? convertView : LayoutInflater.from(activity).inflate(layout, parent, false);
            CsRecordBean record = records.get(position);
            ((TextView) view.findViewById(R.id.categoryName_tv)).setText(ObjectUtils.toStringOrEmpty(record.getCategory_name()));
            ((TextView) view.findViewById(R.id.sendTime_tv)).setText(ObjectUtils.toStringOrEmpty(record.getSend_time()));
            // A null or empty reply_content counts as not replied, and exactly one of the two
            // labels is shown.
            boolean replied = !TextUtils.isEmpty(record.getReply_content());
            view.findViewById(R.id.stageReply_tv).setVisibility(replied ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.stageNoReply_tv).setVisibility(replied ? View.GONE : View.VISIBLE);
            return view;
        }
    }
}
