/*
 * Checks that the kit's report calls reach the local API server with the expected parameters, and
 * that their outcomes come back through ICollectDataCallBack. Each test starts the kit and fires
 * one or more calls. It then waits until the matching outcome strings appear in the shared calls
 * list, and only after that reads what the server stored in its events or orders maps. The calls
 * run asynchronously, so reading server state before the callback has arrived could see an older
 * event or none at all.
 */
package com.dorbevio.digeamkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.dorbevio.digeamkit.common.appcallback.ICollectDataCallBack;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;

import stubs.ApiStubServer;

public class ReportTest extends KitTestBase {

    /**
     * Records each outcome in calls as text: success becomes "name:ok", failure becomes
     * "name:errorCode:message" (for example "unknown:100601:order not found"), so tests can wait
     * on and compare plain strings.
     */
    public ICollectDataCallBack callback(String name) {
        return new ICollectDataCallBack() {
            @Override
            public void onSuccess() {
                calls.add(name + ":ok");
            }

            @Override
            public void onError(String message, int errorCode) {
                calls.add(name + ":" + errorCode + ":" + message);
            }
        };
    }

    /**
     * Returns the params of the newest event stored for game code DEMO after asserting its path;
     * callers await the call's callback first, so the newest event belongs to that call.
     */
    public JSONObject lastEvent(String path) {
        List<JSONObject> events = stub.events.get("DEMO");
        JSONObject event = events.get(events.size() - 1);
        assertEquals(path, event.getString("path"));
        return event.getJSONObject("params");
    }

    @Test
    public void reportsReachTheServerWithTheirKeys() {
        Activity activity = startKit("DEMO", "p1");

        DorbeVioKit.activityLog(activity, "a1", "Spring", "event", 2, callback("activityLog"));
        waitUntil(() -> calls.contains("activityLog:ok"));
        JSONObject params = lastEvent("/api/sdk/activityLog");
        // Comparing keySet() as a string checks both which keys were sent and the order in which
        // the server recorded them.
        assertEquals("[game_code, USER_IP, game_uid, EVENT_PARAM_ACTIVITY_ID, EVENT_PARAM_ACTIVITY_NAME, EVENT_PARAM_ACTIVITY_CLASS, ACTION_STATUS]",
                params.keySet().toString());
        assertEquals("p1", params.getString("game_uid"));
        assertEquals("a1", params.getString("EVENT_PARAM_ACTIVITY_ID"));
        // The int 2 passed to activityLog is read back as the string "2", because the server keeps
        // every parameter as a string.
        assertEquals("2", params.getString("ACTION_STATUS"));

        DorbeVioKit.gameUserInfo(activity, "r9", 100, 3, 50, 70, callback("gameUserInfo"));
        waitUntil(() -> calls.contains("gameUserInfo:ok"));
        params = lastEvent("/api/sdk/gameUserInfo");
        assertEquals("r9", params.getString("EVENT_PARAM_ROLE_ID"));
        assertEquals("70", params.getString("EVENT_PARAM_USER_GAME_POINT"));

        DorbeVioKit.loginLog(activity, "s1", callback("loginLog"));
        waitUntil(() -> calls.contains("loginLog:ok"));
        params = lastEvent("/api/sdk/loginLog");
        // DV100001 is the first DorbevioUID the server assigns (100001 + a count starting at 0).
        assertEquals("DV100001", params.getString("DorbevioUID"));
        assertEquals("s1", params.getString("game_server"));
    }

    @Test
    public void memberReportsGoOutWithAnEmptyMemberWhenItsInfoFailed() {
        // A more specific context than "/" takes precedence in the JDK server, so getMemInfo now
        // always answers 100500 while every other path keeps its normal handling.
        stub.server.createContext("/api/getMemInfo", exchange -> ApiStubServer.reply(exchange, 100500, "busy", null));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Calls init directly instead of startKit so that the failing getMemInfo override is
        // already in place when init runs.
        DorbeVioKit.init(activity, config("DEMO", "p1"), recordingCallback());
        waitUntil(() -> DorbeVioKit.is_active);
        DorbeVioKit.loginLog(activity, "s1", callback("loginLog"));
        DorbeVioKit.gameQuit(activity, callback("gameQuit"));
        DorbeVioKit.gameResume(activity, callback("gameResume"));
        // The three calls are fired back to back, so the test waits for all three successes before
        // reading the events.
        waitUntil(() -> calls.containsAll(Arrays.asList("loginLog:ok", "gameQuit:ok", "gameResume:ok")));
        for (JSONObject event : stub.events.get("DEMO")) {
            assertEquals("", event.getJSONObject("params").getString("DorbevioUID"));
        }
    }

    @Test
    public void orderIsCreatedThenUpdated() {
        Activity activity = startKit("DEMO", "p1");
        DorbeVioKit.ordersCreate(activity, "gem-100", "order-1", callback("create"));
        waitUntil(() -> calls.contains("create:ok"));
        DorbeVioKit.ordersUpdate(activity, "gem-100", "order-1", 30, "USD", 100, "paid", callback("update"));
        waitUntil(() -> calls.contains("update:ok"));
        // The stored order is the create parameters with the update parameters merged over them.
        assertEquals("paid", stub.orders.get("order-1").getString("pay_result"));
        assertEquals("p1", stub.orders.get("order-1").getString("game_uid"));

        // order-2 was never created, so the server answers 100601 and the callback receives that
        // code and message.
        DorbeVioKit.ordersUpdate(activity, "gem-100", "order-2", 30, "USD", 100, "paid", callback("unknown"));
        waitUntil(() -> calls.contains("unknown:100601:order not found"));
    }

    @Test
    public void emptyArgumentFailsWithoutARequest() {
        Activity activity = startKit("DEMO", "p1");
        // Clears calls so the assertion below sees only the result of gameStart.
        calls.clear();
        DorbeVioKit.gameStart(activity, "", "r1", callback("gameStart"));
        // The empty first argument is rejected at once with code -1, so no wait is needed before
        // this assertion.
        assertEquals("[gameStart:-1:參數錯誤]", calls.toString());
        assertTrue(stub.events.isEmpty());
    }

    @Test
    public void inactiveKitSendsNothing() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Game code OFF is used so that the kit does not become active.
        DorbeVioKit.init(activity, config("OFF", "p1"), recordingCallback());
        waitUntil(() -> calls.contains("sdkInfo:OFF:0:1"));
        DorbeVioKit.dailyCheck(activity, 1, callback("dailyCheck"));
        // Nothing is expected to happen, so there is no callback to wait on; the fixed sleep gives
        // any stray request time to arrive before the assertions.
        Thread.sleep(300);
        waitUntil(() -> true);
        // calls still holds only the init result, so dailyCheck reported neither success nor
        // error.
        assertEquals("[sdkInfo:OFF:0:1]", calls.toString());
        assertTrue(stub.events.isEmpty());
    }
}
