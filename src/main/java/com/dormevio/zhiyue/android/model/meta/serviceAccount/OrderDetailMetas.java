/*
 * A PagedMetas of OrderDetailMeta that adds nothing of its own.
 */
package com.dormevio.zhiyue.android.model.meta.serviceAccount;

import com.dormevio.zhiyue.android.model.meta.serviceProvider.PagedMetas;

public class OrderDetailMetas extends PagedMetas<OrderDetailMeta> {
}
