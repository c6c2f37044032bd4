/*
 * Drives DorbeVioKit.init against the stub server with several game codes and checks the kit's
 * static state and the recorded callback trace that result. Each test starts from the statics
 * KitTestBase resets, calls init either directly or through startKit, and pumps the main looper
 * with waitUntil until the callback string or state it expects appears. The codes DEMO, LAND, NOPE
 * and OFF pick different answers from the stub's data, giving portrait, landscape, error and
 * inactive outcomes.
 */
package com.dorbevio.digeamkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.dorbevio.digeamkit.common.appcallback.IGameDirectionType;
import com.dorbevio.digeamkit.common.bean.GameDirectionTypeBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class InitTest extends KitTestBase {

    @Test
    public void initLoadsSettingsRegistersTheMemberAndShowsPopups() {
        Activity activity = startKit("DEMO", "new-player");
        // The recorded string is game code, is_active and direction_type joined by colons, so this
        // waits for an active game whose direction is 1.
        waitUntil(() -> calls.contains("sdkInfo:DEMO:1:1"));
        assertTrue(DorbeVioKit.is_active);
        // Screen_Orientation follows the server's direction type: 1 here, and 2 for LAND in the
        // next test.
        assertEquals(1, DorbeVioKit.Screen_Orientation);
        // getMemInfo's 100201 led to addMemInfo and a second getMemInfo
        assertEquals("DV100001", DorbeVioKit.mMemInfoBean.getDorbevioUID());
        // The stub keys member records as "game code/uid", so client and server hold the same
        // registered id.
        assertEquals("DV100001", stub.members.get("DEMO/new-player").getString("DorbevioUID"));
        // The popup is picked out by its title view because the shown-dialog list also holds the
        // loading dialog.
        waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.title_tv) != null));
        Dialog popup = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.title_tv) != null).findFirst().get();
        assertTrue(popup.isShowing());
        // init's requests ask for the loading dialog, and their answers close it
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.loading_iv) != null));
        // The shown-dialog list keeps dismissed dialogs, so the check for "closed" must test
        // isShowing.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.loading_iv) != null && d.isShowing()));
        assertEquals("Welcome", ((TextView) popup.findViewById(R.id.title_tv)).getText().toString());
        assertEquals("Thanks for playing.", ((TextView) popup.findViewById(R.id.content_tv)).getText().toString());
        // Passing the trace as the message prints every recorded callback if an error slipped in.
        assertFalse(calls.toString(), calls.stream().anyMatch(c -> c.startsWith("error")));
    }

    @Test
    public void landscapeGameSetsTheOrientation() {
        startKit("LAND", "p1");
        assertEquals(2, DorbeVioKit.Screen_Orientation);
    }

    @Test
    public void serverErrorReachesTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // init is called directly because startKit would wait for is_active, which never turns
        // true here.
        DorbeVioKit.init(activity, config("NOPE", "p1"), recordingCallback());
        // The callback records only the error code, here 100101 from the stub for this game code.
        waitUntil(() -> calls.contains("error:100101"));
        assertFalse(DorbeVioKit.is_active);
    }

    @Test
    public void inactiveGameLeavesTheKitOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DorbeVioKit.init(activity, config("OFF", "p1"), recordingCallback());
        // The callback is the only sign that init finished, since none of the statics change for
        // an inactive game.
        waitUntil(() -> calls.contains("sdkInfo:OFF:0:1"));
        assertFalse(DorbeVioKit.is_active);
    }

    @Test
    public void gameDirectionTypeComesFromTheServer() {
        Activity activity = startKit("LAND", "p1");
        // Reset to portrait so the later assertion proves queryGameDirectionType itself wrote 2
        // back.
        DorbeVioKit.Screen_Orientation = 1;
        DorbeVioKit.queryGameDirectionType(activity, new IGameDirectionType() {
            @Override
            public void onGameDirectionType(GameDirectionTypeBean bean) {
                calls.add("direction:" + bean.getDirection_type());
            }

            @Override
            public void onError(String message, int errorCode) {
                calls.add("directionError:" + errorCode);
            }
        });
        // Success and error are recorded under different prefixes, so an error answer ends in a
        // timeout rather than a match.
        waitUntil(() -> calls.contains("direction:2"));
        assertEquals(2, DorbeVioKit.Screen_Orientation);
    }
}
