/*
 * Callback contract that delivers a GameDirectionTypeBean on success, or an error message and
 * code.
 */
package com.dorbevio.digeamkit.common.appcallback;

import com.dorbevio.digeamkit.common.bean.GameDirectionTypeBean;

public interface IGameDirectionType {
    void onGameDirectionType(GameDirectionTypeBean gameDirectionTypeBean);
    void onError(String message, int errorCode);
}
