/*
 * Only two outcomes; a draft's uploadStat is null until one of them is set.
 */
package com.dormevio.zhiyue.android.model.meta.draft;

/**
 * How a draft's last upload ended.
 */
public enum UploadStat {
    UPLOAD_SUCCESS, UPLOAD_FAILED
}
