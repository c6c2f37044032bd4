package com.dorbevio.digeamkit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.LinkedHashMap;

import app.net.ApiClient;
import app.net.ResultCallback;

public class ApiClientTest extends KitTestBase {

    public final ResultCallback recorder = new ResultCallback() {
        @Override
        public void onSuccess(String url, String json) {
            calls.add("success:" + url + ":" + json);
        }

        @Override
        public void onError(String url, int code, String msg) {
            calls.add("error:" + url + ":" + code + ":" + msg);
        }
    };

    public void getDirection(Activity activity) {
        DorbeVioKit.dgKitConfig = config("LAND", "u1");
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("game_code", "LAND");
        ApiClient.requestGet(activity, "/api/getGameDirectionType", params, recorder);
        waitUntil(() -> !calls.isEmpty());
    }

    @Test
    public void signedRequestComesBackDecoded() {
        getDirection(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals("success:/api/getGameDirectionType:{\"code\":1,\"message\":\"success\",\"data\":{\"direction_type\":2}}", calls.get(0));
    }

    @Test
    public void wrongAuthComesBackWithTheServersCode() {
        stub.authKey = "&auth=ANOTHER_KEY";
        getDirection(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals("error:/api/getGameDirectionType:100100:auth error", calls.get(0));
    }
}
