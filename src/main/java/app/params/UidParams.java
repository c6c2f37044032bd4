package app.params;

import com.dorbevio.digeamkit.common.bean.DGKitConfig;

import java.util.LinkedHashMap;

public final class UidParams {
    /**
     * 补充 uid 与一个事件参数
     *
     * @param uidKey        接口定义的 uid 键名
     * @param eventKey      接口定义的事件参数键名
     * @param eventValue    事件参数值
     */
    public static void putUidParams(DGKitConfig config,
                                    LinkedHashMap map,
                                    String uidKey,
                                    String eventKey,
                                    String eventValue) {
        // The uid comes from config and the event value is stored as given, so a null eventValue
        // becomes a null map value.
        map.put(uidKey,config.getGameUid());
        map.put(eventKey,eventValue);
    }
}
