/*
 * Serializable holder for one int screen-direction setting. It declares no serialVersionUID, so
 * Java derives one from the class shape.
 */
package com.dorbevio.digeamkit.common.bean;

import java.io.Serializable;

public class GameDirectionTypeBean implements Serializable {

    private int direction_type; // 游戏横竖屏设定

    public int getDirection_type() {
        return direction_type;
    }

    public void setDirection_type(int direction_type) {
        this.direction_type = direction_type;
    }
}
