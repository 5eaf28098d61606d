package com.dormevio.zhiyue.android.model.meta.grab;

import com.dormevio.zhiyue.android.api.model.meta.ActionMessage;

/**
 * The answer to grabbing an article's packet: code 0 when it was grabbed, its message says more.
 */
public class GrabActionMessage extends ActionMessage {
}
