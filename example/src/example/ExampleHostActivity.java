/*
 * Builds a sample setup of one role inside one game server, plus the game code, user and account
 * ids, and hands it to DorbeVioKit.init with a callback. Only the onSdkInfo path goes on to
 * DorbeVioKit.show. onError and onBind just print.
 */
package example;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.dorbevio.digeamkit.DorbeVioKit;
import com.dorbevio.digeamkit.common.appcallback.ISdkInfoCallBack;
import com.dorbevio.digeamkit.common.bean.DGKitConfig;
import com.dorbevio.digeamkit.common.bean.DGKitGameServerBean;
import com.dorbevio.digeamkit.common.bean.DGKitModule;
import com.dorbevio.digeamkit.common.bean.GameServerRoleBean;
import com.dorbevio.digeamkit.common.bean.SDKInfoBean;

import java.util.Collections;

/**
 * Example host: the part a game plays. It configures the kit, starts it and opens the overlay once
 * the kit's settings have arrived.
 */
public class ExampleHostActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires the super call; an activity whose onCreate skips it fails with an
        // exception.
        super.onCreate(savedInstanceState);
        GameServerRoleBean role = new GameServerRoleBean();
        role.setRole_id("role-1");
        role.setChar_name("Knight");
        role.setLevel(10);
        DGKitGameServerBean server = new DGKitGameServerBean();
        server.setGame_server("Server 1");
        // Collections.singletonList is immutable, so neither list can grow after it is handed to
        // the kit.
        server.setRoles(Collections.singletonList(role));

        DGKitConfig config = new DGKitConfig();
        config.setGameCode("DEMO");
        config.setGameUid("player-1");
        config.setUserName("Player One");
        config.setGameAccountId("account-1");
        config.setGameServerList(Collections.singletonList(server));
        // Turns on Logger output, which ExampleHostRun sends to standard output through
        // ShadowLog.stream.
        config.setPrintLog(true);

        DorbeVioKit.init(this, config, new ISdkInfoCallBack() {
            @Override
            public void onSdkInfo(SDKInfoBean sdkInfoBean) {
                System.out.println("onSdkInfo: " + JSON.toJSONString(sdkInfoBean));
                // ExampleHostActivity.this is needed because a plain this here is the anonymous
                // callback, not an Activity.
                DorbeVioKit.show(ExampleHostActivity.this, DGKitModule.DalteNo);
            }

            @Override
            public void onError(String message, int errorCode, String exception) {
                // On error the overlay is never shown, so ExampleHostRun reaches its deadline and
                // prints that the overlay did not open.
                System.out.println("onError: " + message + " " + errorCode + " " + exception);
            }

            @Override
            public void onBind(int code, String message) {
                System.out.println("onBind: " + code + " " + message);
            }
        });
    }
}
