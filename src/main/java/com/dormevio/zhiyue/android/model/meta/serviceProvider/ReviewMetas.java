/*
 * Binds PagedMetas to ReviewMeta without adding any members.
 */
package com.dormevio.zhiyue.android.model.meta.serviceProvider;

public class ReviewMetas extends PagedMetas<ReviewMeta> {
}
