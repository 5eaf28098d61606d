/*
 * A badge display whose count can be raised by a step or replaced outright.
 */
package com.dormevio.zhiyue.android.view.badge;

public interface BadgeCounter {

	void increment(int val);

	void set(int val);
}
