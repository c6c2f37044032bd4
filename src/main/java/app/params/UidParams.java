package app.params;

import com.dorbevio.digeamkit.common.bean.DGKitConfig;

import java.util.LinkedHashMap;

public final class UidParams {
    /**
     * 补充 uid 与 token 参数
     *
     * @param uidKey        接口定义的 uid 键名
     * @param tokenKey      接口定义的 token 键名
     * @param access_token  token值
     */
    public static void putUidParams(DGKitConfig config,
                                    LinkedHashMap map,
                                    String uidKey,
                                    String tokenKey,
                                    String access_token) {
        // The uid comes from config and the token is stored as given, so a null access_token
        // becomes a null map value.
        map.put(uidKey,config.getGameUid());
        map.put(tokenKey,access_token);
    }
}
