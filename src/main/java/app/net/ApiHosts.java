package app.net;

import com.dorbevio.digeamkit.DorbeVioKit;

public class ApiHosts {

    // 根据 is_Test_Env 切换测试 / 生产域名
    public static String getBaseUrl() {
        // This is read on every call, so changing is_Test_Env affects the next request built.
        // The system property points the kit at another server, such as the stand-in in stubs/.
        String baseUrl = System.getProperty("digeamkit.baseUrl");
        if (baseUrl != null && !baseUrl.isEmpty()) {
            return baseUrl;
        }
        if (DorbeVioKit.is_Test_Env) {
            return "https://testmobileapi.gamesdk.example"; // 测试环境
        } else {
            return "https://mobileapi.gamesdk.example"; // 正式环境
        }
    }

}
