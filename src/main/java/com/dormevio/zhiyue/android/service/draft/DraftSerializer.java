/*
 * Turns a draft into JSON and back, using the name of its concrete class to rebuild it.
 */
package com.dormevio.zhiyue.android.service.draft;

import com.dormevio.zhiyue.android.api.core.error.DataSerializeException;
import com.dormevio.zhiyue.android.api.core.exception.DataParserException;
import com.dormevio.zhiyue.android.model.meta.draft.Draft;
import com.dormevio.zhiyue.android.utils.json.JsonHelper;

/**
 * Carries a draft in an intent as JSON, read back as the class it was written from.
 */
class DraftSerializer {
    static String toJson(Draft draft) {
        try {
            return JsonHelper.toJson(draft);
        } catch (DataSerializeException e) {
            // A serialization failure becomes an unchecked IllegalArgumentException, so callers
            // need no catch.
            throw new IllegalArgumentException(e);
        }
    }

    static Draft fromJson(String json, String className) throws DataParserException, ClassNotFoundException {
        // asSubclass throws ClassCastException when the named class is not a Draft.
        return JsonHelper.fromJson(json, Class.forName(className).asSubclass(Draft.class));
    }
}
