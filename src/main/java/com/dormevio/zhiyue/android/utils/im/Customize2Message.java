package com.dormevio.zhiyue.android.utils.im;

/**
 * The second kind of article-card chat message, shown as the first.
 */
public class Customize2Message extends CustomizeMessage {
}
