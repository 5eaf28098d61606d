/*
 * Serializable holder of the user's score in points, as a single int.
 */
package com.dormevio.zhiyue.android.api.model.meta;

import java.io.Serializable;

/**
 * The user's score (points).
 */
public class VoScore implements Serializable {
    private int score;
}
