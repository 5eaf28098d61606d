/*
 * The three targets that PushHandler.post chooses between, based on the notification kind.
 */
package com.dormevio.zhiyue.android.service;

/**
 * What a posted push opens: its article, or the app; system messages have sounds of their own.
 */
public enum PushServiceType {
    ARTICLE, SYSTEM_MESSAGE, MESSAGE
}
