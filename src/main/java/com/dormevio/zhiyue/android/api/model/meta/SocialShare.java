/*
 * Serializable list of share platform names plus the text a share sends; only the text has a
 * getter.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;
import java.util.List;

/**
 * The share platforms to offer, by name.
 */
public class SocialShare implements Serializable {
    private List<String> platforms;
    private String text;

    /** The text that a share sends. */
    public String getText() {
        return text;
    }
}
