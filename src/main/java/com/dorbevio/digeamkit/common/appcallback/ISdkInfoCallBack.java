/*
 * Callback contract for SDK info requests: a result bean, an error with exception text, or a bind
 * code and message.
 */
package com.dorbevio.digeamkit.common.appcallback;

import com.dorbevio.digeamkit.common.bean.SDKInfoBean;

public interface ISdkInfoCallBack {
    void onSdkInfo(SDKInfoBean sdkInfoBean);
    void onError(String message, int errorCode, String exception);
    void onBind(int code, String message);
}
