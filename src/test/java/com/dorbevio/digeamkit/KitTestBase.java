/*
 * Shared Robolectric base for the kit tests. Before each test it starts an ApiStubServer with port
 * 0 from stubs/data.json, publishes the stub's baseUrl in the digeamkit.baseUrl system property
 * and puts the kit's statics back to their defaults; after each test it stops the stub and clears
 * the property. Subclasses start the kit with startKit and config, record callbacks into calls
 * through recordingCallback, and wait for requests answered on pool threads with waitUntil, which
 * pumps the main looper between polls.
 */
package com.dorbevio.digeamkit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbevio.digeamkit.common.appcallback.ISdkInfoCallBack;
import com.dorbevio.digeamkit.common.bean.DGKitConfig;
import com.dorbevio.digeamkit.common.bean.SDKInfoBean;
import com.dorbevio.digeamkit.module.member.MemberFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.util.ClickGuard;
import app.util.ToastUtils;
import stubs.ApiStubServer;

/**
 * Starts the stand-in server for each test, points the kit at it and resets the kit's statics.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class KitTestBase {

    /**
     * Recreated per test; tests read and edit its members, bindCodes, smsCodes and sesCodes maps
     * to watch or shape server state.
     */
    public ApiStubServer stub;
    /**
     * Ordered trace of callbacks as colon-joined strings; an instance field, so each test starts
     * empty.
     */
    public final List<String> calls = new ArrayList<>();

    @Before
    public void startStub() throws Exception {
        stub = new ApiStubServer(0, Paths.get("stubs/data.json"));
        // Set before any test body runs, so every init in the test sees this stub's address.
        System.setProperty("digeamkit.baseUrl", stub.baseUrl());
        // Statics outlive a test in the same JVM, so each is reset here; otherwise an earlier
        // test's active flag, member, toast or click time would leak in.
        DorbeVioKit.is_active = false;
        DorbeVioKit.Screen_Orientation = 1;
        DorbeVioKit.mMemInfoBean = null;
        DorbeVioKit.dgKitConfig = null;
        ToastUtils.toast = null;
        ClickGuard.lastClickTime = 0;
        MemberFragment.isActive = false;
        // EventBus.getDefault caches its instance in this private static; nulling it gives each
        // test a fresh bus with no subscribers from earlier tests.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @After
    public void stopStub() {
        stub.stop();
        System.clearProperty("digeamkit.baseUrl");
    }

    /**
     * The account id is derived from the uid, e.g. "p1" gives "acct-p1", which the account tab
     * later shows.
     */
    public static DGKitConfig config(String gameCode, String uid) {
        DGKitConfig config = new DGKitConfig();
        config.setGameCode(gameCode);
        config.setGameUid(uid);
        config.setUserName("Tester");
        config.setGameAccountId("acct-" + uid);
        return config;
    }

    /** Runs the main looper until the condition holds; requests answer from the pool threads. */
    public static void waitUntil(BooleanSupplier condition) {
        // 15 seconds overall before the wait fails.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Running queued main-thread work lets posted responses reach their callbacks; the
            // condition is checked after every pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails instead of hanging once the deadline passes; waitUntil(() -> true) therefore
            // just drains the looper once.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The holder of a list row, once the list has laid it out. */
    @SuppressWarnings("unchecked")
    public static <T extends RecyclerView.ViewHolder> T holderAt(RecyclerView list, int position) {
        // RecyclerView creates holders only after layout, which can take several looper passes
        // after the adapter gets its data.
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return (T) list.findViewHolderForAdapterPosition(position);
    }

    public ISdkInfoCallBack recordingCallback() {
        return new ISdkInfoCallBack() {
            @Override
            public void onSdkInfo(SDKInfoBean bean) {
                calls.add("sdkInfo:" + bean.getGame_code() + ":" + bean.getIs_active() + ":" + bean.getDirection_type());
            }

            @Override
            public void onError(String message, int errorCode, String exception) {
                calls.add("error:" + errorCode);
            }

            @Override
            public void onBind(int code, String message) {
                calls.add("bind:" + code + ":" + message);
            }
        };
    }

    /** An activity with the kit initialised for the game and uid, its member registered and loaded. */
    public Activity startKit(String gameCode, String uid) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Reset again because a test may call startKit twice; without it the wait below would
        // return at once with the previous member.
        DorbeVioKit.is_active = false;
        DorbeVioKit.mMemInfoBean = null;
        DorbeVioKit.init(activity, config(gameCode, uid), recordingCallback());
        // Waiting on both flags means the game answered active and the member record was loaded.
        waitUntil(() -> DorbeVioKit.is_active && DorbeVioKit.mMemInfoBean != null);
        return activity;
    }
}
