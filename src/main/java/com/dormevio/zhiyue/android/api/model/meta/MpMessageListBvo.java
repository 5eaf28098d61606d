/*
 * Wrapper that holds the list of messages of one service-account chat.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.util.List;

/**
 * The messages of a service-account chat.
 */
public class MpMessageListBvo {
    private List<MpMessageBvo> items;
}
