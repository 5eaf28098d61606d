package com.dormevio.zhiyue.android.model.meta.serviceProvider;

import com.dormevio.zhiyue.android.model.meta.sp.SpItem;

/**
 * A service provider: the sp item that offers products, with its place, numbers and call count.
 */
public class ProviderMeta extends SpItem {
}
