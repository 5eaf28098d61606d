package com.dormevio.zhiyue.android.model.meta.serviceAccount;

import com.dormevio.zhiyue.android.model.meta.serviceProvider.RespMeta;

/** The order just placed. */
public class CreateOrderRespMeta extends RespMeta<OrderDetailMeta> {
}
