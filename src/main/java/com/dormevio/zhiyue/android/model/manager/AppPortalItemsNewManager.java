/*
 * Caches the server's count of new portal items in one field, fetches it again on demand and sets
 * it to zero when the items are marked seen.
 */
package com.dormevio.zhiyue.android.model.manager;

import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.ZhiyueApi;

import org.apache.http.HttpException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps how many of the portal's items are new, as the server counts them.
 */
public class AppPortalItemsNewManager {
    private volatile Integer count;

    /**
     * The number of new items: the kept one when cached and known, else the server's; reset marks
     * them seen, which keeps 0 until the next ask.
     */
    public int getNew(boolean cached, boolean reset) throws HttpException, JSONException {
        if (reset) {
            // Reset sends no request at all; later cached calls then return 0 until a non-cached
            // call asks the server again.
            count = 0;
        } else if (!cached || count == null) {
            // Expects a JSON object with an int count; a missing key or a body that is not an
            // object throws JSONException before the assignment, so the old count stays.
            count = new JSONObject(ZhiyueApi.getInstance().requestPortalItemsNew(
                    ZhiyueApplication.getInstance().getAppId())).getInt("count");
        }
        return count;
    }
}
