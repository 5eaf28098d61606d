package com.dormevio.zhiyue.android.model.meta.serviceAccount;

import com.dormevio.zhiyue.android.model.meta.serviceProvider.RespMeta;

/** Whether the signed-in user may still do it to the product (data true) or has done it. */
public class CanLikeMeta extends RespMeta<Boolean> {
}
