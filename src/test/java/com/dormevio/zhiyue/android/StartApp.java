package com.dormevio.zhiyue.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.amap.api.location.LocationManagerProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Starts the app as the launcher would (README: the start command): starts the replacement
 * server, runs the manifest's launcher activity, lets the main looper run and follows the screens
 * it opens, with the taps and typing that -Dsteps gives (see perform), then prints the screen it
 * reached with its texts and saves a screenshot to target/screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestServer.start();
        String location = System.getProperty("location");
        if (location != null) {
            String[] latLng = location.split(",");
            LocationManagerProxy.setPosition(new double[] {Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])});
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<Screen> screens = new ArrayList<>();
        screens.add(new Screen(launch, null));
        Deque<String> steps = new ArrayDeque<>();
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                steps.add(step.trim());
            }
        }
        for (int i = 0; i < 100 && !screens.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Screen top = screens.get(screens.size() - 1);
            if (!steps.isEmpty() && perform(top.activity, steps.peek())) {
                System.out.println("Step: " + steps.pop() + " on " + top.activity.getClass().getSimpleName());
            }
            IntentForResult next = shadowOf(top.activity).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null) {
                screens.add(new Screen(next.intent, next.requestCode >= 0 ? top : null));
            }
            // A finished screen leaves; one started for a result hands its result to its caller.
            for (Screen screen : new ArrayList<>(screens)) {
                if (screen.activity.isFinishing()) {
                    screens.remove(screen);
                    if (screen.caller != null && screens.contains(screen.caller)) {
                        shadowOf(screen.caller.activity).receiveResult(screen.intent,
                                shadowOf(screen.activity).getResultCode(), shadowOf(screen.activity).getResultIntent());
                    }
                }
            }
        }
        Activity activity = screens.get(screens.size() - 1).activity;
        System.out.println("Activity: " + activity.getClass().getName());
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    /** A screen the start runs, and the screen that started it for a result (null when none did). */
    private static final class Screen {
        final Intent intent;
        final Screen caller;
        final Activity activity;

        Screen(Intent intent, Screen caller) throws ClassNotFoundException {
            this.intent = intent;
            this.caller = caller;
            this.activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        }
    }

    /**
     * Runs a step on the screen when it shows the step's view: "name=text" types the text into
     * the field whose id is name; "#name" touches the view whose id is name; any other step taps
     * the view that shows that text (or its clickable parent, or its row in a list), in the dialog
     * that shows over the screen first.
     */
    private static boolean perform(Activity activity, String step) {
        int eq = step.indexOf('=');
        if (eq > 0) {
            View field = activity.findViewById(activity.getResources().getIdentifier(
                    step.substring(0, eq), "id", activity.getPackageName()));
            if (field instanceof TextView && field.isShown()) {
                ((TextView) field).setText(step.substring(eq + 1));
                return true;
            }
            return false;
        }
        if (step.startsWith("#")) {
            View view = activity.findViewById(activity.getResources().getIdentifier(
                    step.substring(1), "id", activity.getPackageName()));
            if (view == null || !view.isShown()) {
                return false;
            }
            long now = SystemClock.uptimeMillis();
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            return view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), step) : null;
        if (view == null) {
            view = find(activity.getWindow().getDecorView(), step);
        }
        if (view != null && view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            return list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        return view != null && view.performClick();
    }

    /** The view that a tap on the text view takes: itself or a clickable parent, or its row in a list. */
    private static View tapTarget(View view) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.isClickable() || v.getParent() instanceof AdapterView) {
                return v;
            }
        }
        return null;
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && tapTarget(view) != null) {
            return tapTarget(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
