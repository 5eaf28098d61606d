/*
 * Holds two enum types only. ZhiyueApplication reports AppStyle as an ordinal, so reordering its
 * values changes that number.
 */
package com.dormevio.zhiyue.android;

/**
 * How the app lays out its home: the district style (the square leads the clips) or the plain
 * one, and whether the home is organised by regions.
 */
public class HomeLayoutType {
    public enum AppStyle {
        NORMAL, DISTRICT
    }

    public enum Mode {
        NORMAL, REGION
    }
}
