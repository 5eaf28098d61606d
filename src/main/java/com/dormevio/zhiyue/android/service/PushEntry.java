/*
 * Pairs an integer push type with a PushVO; both fields are final and set only in the constructor.
 */
package com.dormevio.zhiyue.android.service;

import com.dormevio.zhiyue.android.model.meta.push.PushVO;

public class PushEntry {

    final int type;
    final PushVO pushVO;

    public PushEntry(int type, PushVO pushVO) {
        this.type = type;
        this.pushVO = pushVO;
    }

    public int getType() {
        return type;
    }

    public PushVO getPushVO() {
        return pushVO;
    }

}
