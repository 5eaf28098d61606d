/*
 * A RespMeta whose data is the list of AddressDetailMeta.
 */
package com.dormevio.zhiyue.android.model.meta.serviceAccount;

import com.dormevio.zhiyue.android.model.meta.serviceProvider.RespMeta;

import java.util.List;

public class AddressDetailMetas extends RespMeta<List<AddressDetailMeta>> {
}
