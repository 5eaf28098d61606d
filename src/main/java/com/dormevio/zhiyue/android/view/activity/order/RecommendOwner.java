package com.dormevio.zhiyue.android.view.activity.order;

/**
 * The screen whose traced no-op clicks RecommendNoOpClickListener reports.
 */
interface RecommendOwner {
}
