/*
 * Lists the kinds of push message and maps integer codes to them.
 */
package com.dormevio.zhiyue.android.service;

public enum PushMessageType {

    ARTICLE, CHATTING, SYSTEM_MESSAGE, SYSTEM_COMMENT_REPLY, CONTRIB, BAN, COUPON, ORDER, SHOPER, GROUP_PRODUCT_NOTICE, SIGN_IN_NOTICE, GROUP_CHATTING_MESSAGE, MAX; // 如果要添加枚举类型，在这个上面加

    public static PushMessageType fromCode(int code) {
        // Codes 0 to 10 follow declaration order, but GROUP_CHATTING_MESSAGE has code 101 rather
        // than its ordinal 11. Code 11 and any other unlisted code return null, and MAX is never
        // returned.
        switch (code) {
            case 0:
                return ARTICLE;
            case 1:
                return CHATTING;
            case 2:
                return SYSTEM_MESSAGE;
            case 3:
                return SYSTEM_COMMENT_REPLY;
            case 4:
                return CONTRIB;
            case 5:
                return BAN;
            case 6:
                return COUPON;
            case 7:
                return ORDER;
            case 8:
                return SHOPER;
            case 9:
                return GROUP_PRODUCT_NOTICE;
            case 10:
                return SIGN_IN_NOTICE;
            case 101:
                return GROUP_CHATTING_MESSAGE;

        }
        return null;
    }

}
