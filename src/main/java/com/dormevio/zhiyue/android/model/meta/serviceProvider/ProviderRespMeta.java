/*
 * A RespMeta whose code comes with a single ProviderMeta record as its data.
 */
package com.dormevio.zhiyue.android.model.meta.serviceProvider;

public class ProviderRespMeta extends RespMeta<ProviderMeta> {
}
