package datacollect;

import android.content.Context;

import com.dorbevio.digeamkit.common.appcallback.ICollectDataCallBack;

import java.util.HashMap;

import app.net.ApiClient;
import app.net.ResultCallback;

/**
 * Sends the game's event and order reports.
 */
public class DataCollector {

    /**
     * A POST with the params in the query string and no loading dialog. The callback may be null.
     */
    public static void report(Context context, String path, HashMap<String, Object> params, ICollectDataCallBack callBack) {
        new ApiClient().execute(context, null, false, path, ApiClient.buildQuery(params), null, null, 2, new ResultCallback() {
            @Override
            public void onSuccess(String url, String json) {
                if (null != callBack) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(String url, int code, String msg) {
                if (null != callBack) {
                    callBack.onError(msg, code);
                }
            }
        });
    }
}
