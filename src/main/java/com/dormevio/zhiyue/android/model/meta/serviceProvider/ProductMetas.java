/*
 * Binds PagedMetas to ProductMeta without adding any members.
 */
package com.dormevio.zhiyue.android.model.meta.serviceProvider;

public class ProductMetas extends PagedMetas<ProductMeta> {
}
