package com.dormevio.zhiyue.android.model.manager;

/**
 * Keeps the app's counts (new items, messages, the grab packet) that the server sends.
 */
public class AppCountsManager {
}
