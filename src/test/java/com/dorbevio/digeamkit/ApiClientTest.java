/*
 * Robolectric tests of ApiClient against the stub server from KitTestBase. Each callback is
 * recorded as one string in calls, so a test checks the exact url, code and body or message a
 * request produced. The tests cover a decoded success body, view disabling with an optional
 * loading dialog, a non-JSON body turned into an error, and a server auth error passed through.
 */
package com.dorbevio.digeamkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;

import app.net.ApiClient;
import app.net.ResultCallback;
import stubs.ApiStubServer;

public class ApiClientTest extends KitTestBase {

    /**
     * Formats a success as success:url:json and a failure as error:url:code:msg, and appends it to
     * the shared calls list.
     */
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

    /**
     * Configures game LAND for member u1, sends the direction request and blocks until a callback
     * has been recorded.
     */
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
    public void requestWithViewDisablesItsViewAndShowsLoadingOnlyWhenAsked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DorbeVioKit.dgKitConfig = config("LAND", "u1");
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        params.put("game_code", "LAND");
        View button = new View(activity);
        button.setClickable(true);
        ApiClient.requestWithView(activity, button, true, "/api/getGameDirectionType", params, recorder);
        // The view is disabled as soon as the request starts and is enabled again once the
        // callback has run.
        assertFalse(button.isClickable());
        waitUntil(() -> !calls.isEmpty());
        assertTrue(button.isClickable());
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog was created, since it holds loading_iv, and had been dismissed by the
        // time the reply arrived.
        assertTrue(loading.findViewById(R.id.loading_iv) != null && !loading.isShowing());

        // Clears the dialog record so that the next check sees only dialogs that the plain GET
        // creates.
        ShadowDialog.reset();
        calls.clear();
        getDirection(activity);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void bodyThatIsNotJsonComesBackAsAnError() {
        // Replaces the stub's handler for this path with a base64-encoded HTML body, which the
        // client reports with code -1.
        stub.server.createContext("/api/getGameDirectionType", exchange -> ApiStubServer.send(exchange, "text/plain",
                Base64.getEncoder().encode("<html>Bad gateway</html>".getBytes(StandardCharsets.UTF_8))));
        getDirection(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals("error:/api/getGameDirectionType:-1:服務器異常", calls.get(0));
    }

    @Test
    public void wrongAuthComesBackWithTheServersCode() {
        // A different auth key makes the stub reject the request, and its code 100100 and message
        // reach onError unchanged.
        stub.authKey = "&auth=ANOTHER_KEY";
        getDirection(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals("error:/api/getGameDirectionType:100100:auth error", calls.get(0));
    }
}
