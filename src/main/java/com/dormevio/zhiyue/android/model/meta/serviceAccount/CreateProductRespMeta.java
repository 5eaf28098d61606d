package com.dormevio.zhiyue.android.model.meta.serviceAccount;

import com.dormevio.zhiyue.android.model.meta.serviceProvider.ProductMeta;
import com.dormevio.zhiyue.android.model.meta.serviceProvider.RespMeta;

/** The product just created. */
public class CreateProductRespMeta extends RespMeta<ProductMeta> {
}
