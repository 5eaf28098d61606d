/*
 * Helpers that run the shop screens under Robolectric as u1 against the TestServer. openOrders
 * starts the server, sets the token and builds the order list; tap clicks a view found by its
 * shown text; next builds the screen the last one started. Each helper alternates real sleeps with
 * running the main looper forward, so work on other threads gets wall time and what it posts to
 * the main thread is run.
 */
package com.dormevio.zhiyue.android.view.activity.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevio.zhiyue.android.TestServer;
import com.dormevio.zhiyue.android.api.ZhiyueApi;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the shop's screens as a user does: signed in as u1 on the seeded server, from the order
 * list, tapping the views that show a text.
 */
final class ShopScreens {
    private ShopScreens() {
    }

    /** The order list of u1's shop, once its first page shows. */
    static OrderListActivity openOrders() throws Exception {
        TestServer.start();
        // Set before the activity is built, so the list's first load is already made as u1.
        ZhiyueApi.getInstance().setToken("token-u1");
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        waitFor(() -> orders.adapter.getCount() > 0);
        return orders;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of a 10 ms sleep and 20 ms of looper time, about three seconds of
        // real time. It returns silently when the condition never holds, so the caller's
        // assertions must catch that.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Taps the view that shows text, in the showing dialog first; false when none shows it. */
    static boolean tap(Activity activity, String text) throws InterruptedException {
        // A dialog is searched only while it is showing, because getLatestDialog still returns a
        // dismissed one and its views would otherwise be tapped.
        View view = ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                ? find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) : null;
        view = view != null ? view : find(activity.getWindow().getDecorView(), text);
        // False both when no view shows the text and when performClick finds no click listener to
        // call.
        boolean tapped = view != null && view.performClick();
        // Always runs 30 rounds after the click, whether or not it tapped, so effects such as
        // toasts or started screens are in place when the caller checks.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return tapped;
    }

    private static View find(View view, String text) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            // A matching label that is not clickable passes the tap to its direct parent, such as
            // a row holding it; only one level up is tried, and a root with no View parent is
            // returned as is.
            return view.isClickable() || !(view.getParent() instanceof View) ? view : (View) view.getParent();
        }
        // Depth first in child order, skipping hidden views and everything under them, so the
        // first shown match wins.
        for (int i = 0; view.isShown() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The screen that activity started last, created as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity activity) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each started screen is built
        // once. The cast to T is unchecked, so a wrong type at the call site fails only where the
        // result is used.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }
}
