/*
 * Saves one PortalRegion as JSON in a RegionStore under the region cache folder and loads it back.
 * A failed save is a silent no-op, and a failed load returns null.
 */
package com.dormevio.zhiyue.android.api.provider;

import com.dormevio.zhiyue.android.api.core.cache.RegionStore;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.system.SystemManagers;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.json.JsonHelper;

public class PortalRegionCache {
	
	private final SystemManagers systemManagers;
	private final RegionStore store;
	
	public PortalRegionCache(SystemManagers systemManagers) {
		this.systemManagers = systemManagers;
		this.store = new RegionStore(new RegionDirProvider(this, systemManagers), systemManagers.getSettings());
	}

	/**
	 * Any exception from serialising or writing is caught and dropped, so this method never
	 * throws.
	 */
	public void saveRegion(PortalRegion region) {
		try {
		    this.store.writeRegion(JsonHelper.toJson(region));
		} catch (Exception e) {
		}
	}

	public PortalRegion loadRegion() {
		try {
		    String content = this.store.readRegion();
		    PortalRegion portalRegion;
		    // Blank stored text, as when nothing has been saved yet, gives null without a parse
		    // attempt.
		    if (StringUtils.isBlank(content)) {
		        portalRegion = null;
		    } else {
		        portalRegion = JsonHelper.fromJson(content, PortalRegion.class);
		    }
		    return portalRegion;
		} catch (Exception e) {
		    return null;
		}
	}
}
