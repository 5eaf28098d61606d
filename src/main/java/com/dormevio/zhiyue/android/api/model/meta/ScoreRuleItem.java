/*
 * One score rule: its id, its name and the points it earns.
 */
package com.dormevio.zhiyue.android.api.model.meta;

/**
 * One score rule: what earns how many points.
 */
public class ScoreRuleItem {
    private String id;
    private String name;
    private int score;
}
