/*
 * Drives the whole app inside Robolectric from system properties. start prepares the environment
 * and builds the launcher screen, then runs up to 100 rounds. In each round the main looper
 * advances, the next pending step is tried through perform and started services run through
 * runServices. Newly started activities are pushed onto a screen stack, and finished ones are
 * popped with their results handed back. perform locates views through top, find and pull, while
 * the services map and startId persist across rounds.
 */
package com.dormevio.zhiyue.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.LocationManagerProxy;
import com.dormevio.zhiyue.android.view.activity.ImagePicker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.huawei.android.pushagent.PushReceiver;
import com.igexin.sdk.PushManager;
import com.umeng.message.UmengMessageService;

import io.rong.imlib.RongIMClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the app as the launcher would (README: the start command): starts the replacement
 * server, runs the manifest's launcher activity, lets the main looper run and follows the screens
 * it opens, with the taps and typing that -Dsteps gives (see perform), then prints the screen it
 * reached with its texts and saves a screenshot to target/screen.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Live service controllers keyed by class name, so a service started twice gets its second
     * command on the same instance until it is stopped.
     */
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * The start ids handed to startCommand, counting up from 1 across all services.
     */
    private static int startId;

    @Test
    public void start() throws Exception {
        // Started before any activity, so the app's first requests have a server to reach.
        TestServer.start();
        if (System.getProperty("qualifiers") != null) {
            // Qualifiers such as a locale or screen size must be set before the launcher activity
            // is built, so that its resources follow them.
            RuntimeEnvironment.setQualifiers(System.getProperty("qualifiers"));
        }
        String location = System.getProperty("location");
        if (location != null) {
            // location takes the form "lat,lng", for example "30.5,114.3"; a value without a comma
            // fails when the second part is read.
            String[] latLng = location.split(",");
            LocationManagerProxy.setPosition(new double[] {Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])});
        }
        if (System.getProperty("gallery") != null) {
            // gallery is a comma-separated list that is handed to ImagePicker.setGallery.
            ImagePicker.setGallery(Arrays.asList(System.getProperty("gallery").split(",")));
        }
        String versionName = System.getProperty("versionName");
        if (versionName != null) {
            // Overrides the version name that the package manager reports for the app, so any code
            // reading it sees the given value.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                    RuntimeEnvironment.getApplication().getPackageName()).versionName = versionName;
        }
        // The launcher intent, resolved from the manifest, becomes the first screen and has no
        // caller.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<Screen> screens = new ArrayList<>();
        // Building the Screen runs the activity through setup, so it is live before any push or IM
        // message is delivered.
        screens.add(new Screen(launch, null));
        if (System.getProperty("push") != null) {
            push(System.getProperty("push"));
        }
        if (System.getProperty("im") != null) {
            RongIMClient.deliver(System.getProperty("im"));
        }
        Deque<String> steps = new ArrayDeque<>();
        // Steps are split on ';' and blank ones are dropped, so "name=Ann; #send;" gives two
        // steps.
        for (String step : System.getProperty("steps", "").split(";")) {
            if (!step.trim().isEmpty()) {
                steps.add(step.trim());
            }
        }
        // Runs at most 100 rounds; the loop also ends once every screen has finished, which is
        // then reported as the app exiting.
        for (int i = 0; i < 100 && !screens.isEmpty(); i++) {
            // A short pause in real time lets work on other threads progress before the looper
            // runs.
            Thread.sleep(50);
            // Advances the main looper's clock by 100ms each round and runs whatever falls due, so
            // delayed posts fire after enough rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Screen top = screens.get(screens.size() - 1);
            // A step is removed only once perform reports it done; otherwise it is tried again
            // next round, so it waits for its view to appear.
            if (!steps.isEmpty() && perform(top.activity, steps.peek())) {
                System.out.println("Step: " + steps.pop() + " on " + top.activity.getClass().getSimpleName());
            }
            runServices();
            // Only activities started from the top screen are seen, and each call takes one, so at
            // most one new screen is added per round.
            IntentForResult next = shadowOf(top.activity).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null) {
                // A request code of 0 or more means a result is expected, so the top screen is
                // recorded as the caller.
                screens.add(new Screen(next.intent, next.requestCode >= 0 ? top : null));
            } else if (next != null) {
                // An intent without a component, such as a chooser, cannot be built as a screen,
                // so it is printed instead, with the wrapped intent and its text when present.
                Intent chosen = next.intent.getParcelableExtra(Intent.EXTRA_INTENT);
                System.out.println("Intent: " + next.intent + (chosen == null ? ""
                        : " of " + chosen + ": " + chosen.getStringExtra(Intent.EXTRA_TEXT)));
            }
            // A finished screen leaves; one started for a result hands its result to its caller.
            for (Screen screen : new ArrayList<>(screens)) {
                if (screen.activity.isFinishing()) {
                    // The loop walks a copy of the list, so removing from screens here does not
                    // disturb it.
                    screens.remove(screen);
                    // A result goes back only while the caller is still on the stack; a caller
                    // that has already finished gets nothing.
                    if (screen.caller != null && screens.contains(screen.caller)) {
                        shadowOf(screen.caller.activity).receiveResult(screen.intent,
                                shadowOf(screen.activity).getResultCode(), shadowOf(screen.activity).getResultIntent());
                    }
                }
            }
        }
        // Every screen finished within the rounds, so there is nothing left to print or capture.
        if (screens.isEmpty()) {
            System.out.println("The app has exited");
            return;
        }
        // The top of the stack is the screen the run reached.
        Activity activity = screens.get(screens.size() - 1).activity;
        System.out.println("Activity: " + activity.getClass().getName());
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        // The overlay's texts are printed before the screen's, under a Dialog heading.
        if (top() != null) {
            System.out.println("Dialog:");
            printTexts(top());
        }
        for (Notification notification : notificationManager().getAllNotifications()) {
            System.out.println("Notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + ": " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // createBitmap rejects a zero width or height, so a view that was never laid out still
        // yields a 1 by 1 image.
        Bitmap shot = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The directory is created first, because FileOutputStream does not create it.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    /**
     * Hands -Dpush's push (channel:message, the message a PushVO's JSON) to the channel's push
     * stand-in, as the channel's server would: baidu, xiaomi (a tap on its notification), getui
     * (its service), getui-broadcast, huawei (its notification opened), umeng or rong (the IM's push,
     * a PushNotificationMessage in JSON).
     */
    private static void push(String push) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Splits at the first colon only, so the message may itself contain colons; umeng:{"a":1}
        // gives channel umeng and message {"a":1}. Input without any colon makes substring throw.
        String channel = push.substring(0, push.indexOf(':'));
        String message = push.substring(push.indexOf(':') + 1);
        switch (channel) {
            case "baidu" -> com.baidu.android.pushservice.PushMessageReceiver.send(context, message);
            case "xiaomi" -> com.xiaomi.mipush.sdk.PushMessageReceiver.click(context, message);
            // The two getui names share one call; the flag is true only for getui-broadcast.
            case "getui", "getui-broadcast" -> PushManager.getInstance().transmit(context, message, channel.equals("getui-broadcast"));
            case "huawei" -> PushReceiver.open(context, message);
            case "umeng" -> UmengMessageService.send(context, message);
            case "rong" -> io.rong.push.notification.PushMessageReceiver.send(context, message);
            // An unknown channel stops the run instead of being ignored.
            default -> throw new IllegalArgumentException("no push channel " + channel);
        }
    }

    private static ShadowNotificationManager notificationManager() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** Runs the services the app started and stopped, as the system would: one of each class at a time. */
    private static void runServices() throws ClassNotFoundException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Drains every start queued since the last round; the first start of a class creates the
        // service, and later starts reuse it.
        for (Intent intent; (intent = app.getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            if (!services.containsKey(name)) {
                services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create());
            }
            // Each command gets the next start id and the intent that started it.
            services.get(name).withIntent(intent).startCommand(0, ++startId);
        }
        for (Intent intent; (intent = app.getNextStoppedService()) != null; ) {
            // Stopping removes the controller, so a later start of the same class creates a new
            // instance; a stop for a service never started here is ignored.
            ServiceController<?> stopped = services.remove(intent.getComponent().getClassName());
            if (stopped != null) {
                stopped.destroy();
            }
        }
    }

    /** A screen the start runs, and the screen that started it for a result (null when none did). */
    private static final class Screen {
        final Intent intent;
        final Screen caller;
        final Activity activity;

        /**
         * The intent must name a component, whose class is loaded by name and must be an Activity.
         */
        Screen(Intent intent, Screen caller) throws ClassNotFoundException {
            this.intent = intent;
            this.caller = caller;
            // Built and set up in the constructor, so a Screen always holds a live activity.
            this.activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        }
    }

    /** The dialog or popup window that shows over the screen, or null. */
    private static View top() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A showing dialog takes precedence over a showing popup; hidden ones count as none.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : popup != null && popup.isShowing() ? popup.getContentView() : null;
    }

    /**
     * Runs a step on the screen when it shows the step's view: "name=text" types the text into
     * the field whose id is name; "#name" touches the view whose id is name; "[Enter]" presses
     * Enter in the focused field; "[Back]" presses Back; "pull" pulls the pull-to-refresh list
     * down; "notification" taps the latest notification; any other step taps the clickable view
     * that shows that text, or else the clickable row around it, in the dialog or popup that shows
     * over the screen first ("text#n" taps the n-th such view).
     */
    private static boolean perform(Activity activity, String step) {
        // Taken once before any branch runs, so every branch sees the same overlay.
        View top = top();
        int eq = step.indexOf('=');
        // eq > 0, so a step that starts with '=' is not treated as a field step. The text is
        // everything after the first '=', so "name=a=b" types "a=b" into the field name.
        if (eq > 0) {
            int id = activity.getResources().getIdentifier(step.substring(0, eq), "id", activity.getPackageName());
            // The overlay is searched first, so a field in a dialog is found even when the screen
            // has a field with the same id.
            View field = top != null && top.findViewById(id) != null ? top.findViewById(id) : activity.findViewById(id);
            // A hidden or missing field returns false, so the step waits for a later round.
            if (field instanceof TextView && field.isShown()) {
                ((TextView) field).setText(step.substring(eq + 1));
                // Moves focus here so that a following [Enter] step reaches this field.
                field.requestFocus();
                return true;
            }
            return false;
        }
        if (step.startsWith("#")) {
            // Only the screen is searched here, not the overlay.
            View view = activity.findViewById(activity.getResources().getIdentifier(
                    step.substring(1), "id", activity.getPackageName()));
            if (view == null || !view.isShown()) {
                return false;
            }
            long now = SystemClock.uptimeMillis();
            // Sends a down and then an up at (1,1) in the view's own coordinates, the pair a view
            // takes as a tap. The up's result tells whether the tap was handled.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            return view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        if (step.equals("[Enter]")) {
            // Looks only for the focused view in the screen's window, so focus inside a dialog is
            // not found.
            View focus = activity.getWindow().getDecorView().findFocus();
            if (focus == null) {
                return false;
            }
            focus.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            focus.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            return true;
        }
        if (step.equals("notification")) {
            List<Notification> posted = notificationManager().getAllNotifications();
            if (posted.isEmpty()) {
                return false;
            }
            try {
                // Only the most recent notification is tapped, by sending its content intent.
                posted.get(posted.size() - 1).contentIntent.send();
            } catch (PendingIntent.CanceledException e) {
                throw new IllegalStateException(e);
            }
            return true;
        }
        if (step.equals("[Back]")) {
            // Back is reported done at once; whether the activity finishes shows up in the main
            // loop.
            activity.onBackPressed();
            return true;
        }
        if (step.equals("pull")) {
            return pull(activity.getWindow().getDecorView());
        }
        // A trailing #digits picks one of several matches; "OK#2" looks for the text "OK" and
        // skips the first match.
        boolean counted = step.matches(".+#[0-9]+");
        String text = counted ? step.substring(0, step.lastIndexOf('#')) : step;
        View view = null;
        // Runs two passes: the first looks only for clickable text views, the second also for
        // texts inside clickable or list rows. Each pass searches the overlay before the screen.
        for (int pass = 0; pass < 2 && view == null; pass++) {
            // The skip count is reset each pass and shared by both searches of that pass, so
            // matches in the overlay count before those on the screen.
            int[] skip = {counted ? Integer.parseInt(step.substring(step.lastIndexOf('#') + 1)) - 1 : 0};
            view = top != null ? find(top, text, pass == 1, skip) : null;
            if (view == null) {
                view = find(activity.getWindow().getDecorView(), text, pass == 1, skip);
            }
        }
        if (view != null && !view.isClickable()) {
            // find returns a non-clickable view only when its parent is an AdapterView, so this
            // cast holds and the tap becomes an item click at that view's position.
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            return list.performItemClick(view, position, list.getItemIdAtPosition(position));
        }
        // A box's click toggles it even when no click listener tells of it.
        return view != null && (view.performClick() || view instanceof Checkable);
    }

    /** Pulls the first shown pull-to-refresh view under root down by its height, as a finger would; false when none shows. */
    public static boolean pull(View root) {
        // Hidden subtrees are skipped, so only a visible list gets pulled.
        if (!root.isShown()) {
            return false;
        }
        if (root instanceof PullToRefreshBase) {
            long time = SystemClock.uptimeMillis();
            // Drags down the middle of the view, starting 1px below its top.
            float x = root.getWidth() / 2f;
            root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, 1, 0));
            // Moves in 20px steps; a height of 100 gives moves at 1, 21, 41, 61 and 81, and then
            // the up lands at 100.
            for (int y = 1; y <= root.getHeight(); y += 20) {
                root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
            }
            root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, root.getHeight(), 0));
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                // Searches depth first, and the first view pulled ends the search.
                if (pull(((ViewGroup) root).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The clickable view that shows text, after skip[0] others; with inRow, also a text inside a
     * clickable row or a list's row, which is returned.
     */
    private static View find(View view, String text, boolean inRow, int[] skip) {
        // A hidden view is skipped together with everything it holds.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            View row = view;
            // With inRow set, climbs from the text to the nearest clickable ancestor or list row,
            // stopping at the root. Without inRow, the text view itself must qualify.
            while (inRow && !row.isClickable() && !(row.getParent() instanceof AdapterView) && row.getParent() instanceof View) {
                row = (View) row.getParent();
            }
            // skip[0] drops only on a qualifying match and is shared across the whole recursion,
            // so a skip of 1 returns the second match in tree order.
            if ((row.isClickable() || row.getParent() instanceof AdapterView) && skip[0]-- == 0) {
                return row;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text, inRow, skip);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is left out together with everything it holds.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts print nothing.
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
