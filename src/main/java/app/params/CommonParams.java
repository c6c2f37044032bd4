/*
 * Writes the configured game code and ClickGuard's device id into map under caller-supplied key
 * names. A key already present keeps its position and gets the new value.
 */
package app.params;

import android.content.Context;

import com.dorbevio.digeamkit.common.bean.DGKitConfig;

import app.util.ClickGuard;

import java.util.LinkedHashMap;

public final class CommonParams {

    /**
     * 填充通用参数：game_code + device_id
     *
     * @param gameCodeKey   接口定义的 game_code 键名
     * @param deviceIdKey   接口定义的 device_id 键名
     */
    public static void putCommonParams(DGKitConfig config,
                                       LinkedHashMap map,
                                       String gameCodeKey,
                                       Context context,
                                       String deviceIdKey) {
        map.put(gameCodeKey, config.getGameCode());
        map.put(deviceIdKey, ClickGuard.getDeviceId(context));
    }
}
