package com.dormevio.zhiyue.android.utils.im;

/**
 * A chat message of an image and a title (the card of CustomizeMessage).
 */
public class Customize3ImageTextMessage extends CustomizeMessage {
}
