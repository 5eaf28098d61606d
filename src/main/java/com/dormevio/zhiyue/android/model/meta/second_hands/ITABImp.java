/*
 * A concrete class with one empty method, so an instance that is not subclassed ignores tab
 * switches.
 */
package com.dormevio.zhiyue.android.model.meta.second_hands;

/**
 * Told when a tab of the second-hand goods is chosen: its keyword and its name. Does nothing
 * itself; the tab's owner overrides it.
 */
public class ITABImp {

    public void switchTab(String word, String name) {
    }
}
