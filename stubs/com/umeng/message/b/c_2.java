/* Stand-in for the Umeng push SDK's message: its custom content (cIV), title and text. */
package com.umeng.message.b;

import org.json.JSONObject;

public class c_2 {
    public final String cIV;
    public final String title;
    public final String text;

    public c_2(JSONObject json) {
        cIV = json.optString("custom", null);
        title = json.optString("title", null);
        text = json.optString("text", null);
    }
}
