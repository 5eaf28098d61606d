/*
 * Plain data holder: the sticker's id, name and url.
 */
package com.dormevio.zhiyue.android.model.meta.chatting;

/**
 * A sticker that can be sent in a service-account chat.
 */
public class Sticker {
    private String id;
    private String name;
    private String url;
}
