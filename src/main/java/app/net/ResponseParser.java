/*
 * Maps JSON response text onto clazz, unwrapping the server's envelope.
 */
package app.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class ResponseParser {

    public static <T> T parseResponse(String json,Class<T> clazz) {
        try {
            // A plain substring test, so these three words anywhere in the text select the
            // envelope path, and only the data object is mapped there. Any failure retries by
            // mapping the whole text.
            if (json.contains("data") && json.contains("code") && json.contains("message")) {
                JSONObject jsonObject = JSONObject.parseObject(json);
                if (jsonObject.getJSONObject("data") != null) {
                    return JSON.parseObject(jsonObject.getJSONObject("data").toJSONString(), clazz);
                } else {
                    return JSON.parseObject("", clazz);
                }
            } else {
                return JSON.parseObject(json, clazz);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return JSON.parseObject(json, clazz);
        }
    }
}
