/*
 * A RespMeta whose data is an Areas object holding two flat lists. Zones and areas are not nested:
 * a city links to its zone by matching its parent_id to a zone_id, and a district links to its
 * city by matching its parent_id to that city's area_id.
 */
package com.dormevio.zhiyue.android.model.meta.serviceAccount;

import com.dormevio.zhiyue.android.model.meta.serviceProvider.RespMeta;

import java.util.List;

/**
 * A country's provinces (zones) and the areas below them: cities, whose parent is a zone, and
 * districts, whose parent is a city.
 */
public class AddressAreaMetas extends RespMeta<AddressAreaMetas.Areas> {
    public static class Areas {
        private List<ZoneMeta> zones;
        private List<AreaMeta> areas;

        public List<ZoneMeta> getZones() {
            return zones;
        }

        public List<AreaMeta> getAreas() {
            return areas;
        }
    }
}
