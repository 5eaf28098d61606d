/*
 * Serializable id and name of a followed section.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

/**
 * A section (vendor) the user follows.
 */
public class VoVendor implements Serializable {
    private String id;
    private String name;
}
