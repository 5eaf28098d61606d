/*
 * Wraps a list of PortalRegion in the order given; getItems returns that list itself.
 */
package com.dormevio.zhiyue.android.model.meta.region;

import java.util.List;

/**
 * The portal's regions, nearest first when they were asked for by position.
 */
public class PortalRegions {
    private List<PortalRegion> items;

    public List<PortalRegion> getItems() {
        return items;
    }
}
