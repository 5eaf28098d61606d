/*
 * Plain data holder; the price is kept as a string, not a number.
 */
package com.dormevio.zhiyue.android.model.meta.app;

/**
 * One top-up (pay) item offered by the app.
 */
public class AppPayItem {
    private String id;
    private String name;
    private String price;
}
