package com.dormevio.zhiyue.android.api.model.meta;

import com.dormevio.zhiyue.android.model.meta.serviceProvider.RespMeta;

/**
 * The server's answer of a code (0 is success) and a text, such as a renewed IM token.
 */
public class DataMessage extends RespMeta<String> {
}
