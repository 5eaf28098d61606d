/*
 * A RespMeta whose code comes with a single ServiceCategoryMeta record as its data.
 */
package com.dormevio.zhiyue.android.model.meta.serviceProvider;

public class ServiceCategoryRespMeta extends RespMeta<ServiceCategoryMeta> {
}
