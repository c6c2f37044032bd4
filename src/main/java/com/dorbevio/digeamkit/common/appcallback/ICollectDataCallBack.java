/*
 * Callback contract for a data-collection call, reporting success or failure.
 */
package com.dorbevio.digeamkit.common.appcallback;

public interface ICollectDataCallBack {
    void onSuccess();
    void onError(String message, int errorCode);
}
