package com.dormevio.zhiyue.android.utils.im;

/**
 * A chat message of a title only (the card of CustomizeMessage without its image).
 */
public class Customize3OnlyTextMessage extends CustomizeMessage {
}
