/*
 * Binds PagedMetas to ServiceCategoryMeta without adding any members.
 */
package com.dormevio.zhiyue.android.model.meta.serviceProvider;

public class ServiceCategoryMetas extends PagedMetas<ServiceCategoryMeta> {
}
