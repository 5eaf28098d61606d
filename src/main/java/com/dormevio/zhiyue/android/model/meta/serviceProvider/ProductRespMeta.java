/*
 * A RespMeta whose code comes with a single ProductMeta record as its data.
 */
package com.dormevio.zhiyue.android.model.meta.serviceProvider;

public class ProductRespMeta extends RespMeta<ProductMeta> {
}
