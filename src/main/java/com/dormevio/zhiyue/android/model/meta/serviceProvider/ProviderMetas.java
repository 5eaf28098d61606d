/*
 * Binds PagedMetas to ProviderMeta without adding any members.
 */
package com.dormevio.zhiyue.android.model.meta.serviceProvider;

public class ProviderMetas extends PagedMetas<ProviderMeta> {
}
