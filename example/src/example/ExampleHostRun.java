/*
 * Starts ApiStubServer on the data file and points the kit at it through the digeamkit.baseUrl
 * property. It then builds ExampleHostActivity and polls until a fragment tagged "mainFragment"
 * appears or 15 seconds pass, printing which one happened.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Paths;

import stubs.ApiStubServer;

/**
 * Runs the example host under Robolectric against the stand-in server (see the README):
 * mvn -q test -Dtest=ExampleHostRun
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHostRun {

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        ApiStubServer stub = new ApiStubServer(0, Paths.get("stubs/data.json"));
        // Set before buildActivity, because setup() runs onCreate, which starts the kit.
        System.setProperty("digeamkit.baseUrl", stub.baseUrl());
        ExampleHostActivity activity = Robolectric.buildActivity(ExampleHostActivity.class).setup().get();
        long end = System.currentTimeMillis() + 15000;
        Fragment overlay = null;
        while (overlay == null && System.currentTimeMillis() < end) {
            // Idling runs the tasks queued on the main looper, so posted callbacks can add the
            // overlay before each lookup. With 20 ms sleeps the 15000 ms deadline allows about 750
            // passes.
            shadowOf(Looper.getMainLooper()).idle();
            overlay = activity.getFragmentManager().findFragmentByTag("mainFragment");
            Thread.sleep(20);
        }
        System.out.println(overlay == null ? "The overlay did not open." : "The overlay is open: " + overlay);
        stub.stop();
    }
}
