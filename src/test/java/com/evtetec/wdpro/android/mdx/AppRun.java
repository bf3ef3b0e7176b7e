package com.evtetec.wdpro.android.mdx;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.IntentService;
import android.app.Dialog;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.PeriodicSync;
import android.content.Intent;
import android.content.SyncResult;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.dashboard.fragments.MdxAuthenticatedDashboardFragment;
import com.evtetec.wdpro.database.FreshDatabase;
import com.evtetec.wdpro.facility.i18n.DisneyLocale;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;
import com.evtetec.wdpro.parklib.activities.TutorialSecondLevelActivity;
import com.evtetec.wdpro.ref_unify_messaging.RefMessagingLifecycleCallbacks;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import services.ServicesStandIn;

/**
 * Runs the app as the system would, for the tests and the start command: a JUnit rule that starts
 * the services' stand-in (stubs/services) on a data folder for the test (and stops it after),
 * gives the app a fresh facility database, opens the launcher intent, starts each
 * activity that the app starts (pausing, stopping and destroying the ones it leaves or finishes),
 * runs the sync adapter when the app requests a sync, and lets the main looper and the background
 * threads run until all is quiet. Screens are read and driven by their visible text.
 *
 * <pre>
 * &#64;Rule public final AppRun app = new AppRun();   // stubs/services/data, or new AppRun(folder)
 * ...
 * app.launchTo(MdxFinderActivity.class);               // loader, splash, home; the start sync runs
 * app.click("Tap to explore");                         // a tap by visible text or content description
 * app.type("Email", "mia.guest@example.com");          // a field by its hint or the label beside it
 * assertTrue(app.text().contains("Attractions"));      // the visible text of the screen in front
 * app.signIn("mia.guest@example.com", "Parks2024!");   // the guest of the data's guest.json
 * </pre>
 */
public final class AppRun extends ExternalResource {

    /** How long the background threads may take to get quiet, in one round. */
    private static final long BACKGROUND_TIMEOUT_MS = 30000;
    /** How far the clock is moved on in one {@link #idle()} for delayed work of the main looper. */
    private static final long DELAYED_WORK_MS = 3000;
    /** How long the home screen's dashboard takes at most to play its animations and settle. */
    private static final long SETTLE_MS = 4000;
    /** The time between two frames drawn. */
    private static final long FRAME_MS = 16;

    private final File data;
    private String previousData;
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<ActivityController<? extends Activity>>();
    private final Set<ActivityController<? extends Activity>> stopped = new HashSet<ActivityController<? extends Activity>>();
    /** The screens started for a result, with the intent that started them. */
    private final Map<Activity, Intent> startedForResult = new HashMap<Activity, Intent>();
    private final Map<String, Integer> syncsRun = new HashMap<String, Integer>();
    private PrintStream screens;

    /**
     * The stand-in answers from stubs/services/data, or from the folder that the system property
     * services.data names.
     */
    public AppRun() {
        this(null);
    }

    /**
     * @param data the data folder of this test's stand-in, or null for the default one.
     */
    public AppRun(File data) {
        this.data = data;
    }

    /**
     * @return a data folder for one test: the stand-in's default data with the files of the
     *         folder given (same paths) in place of theirs or beside them.
     */
    public static File dataWith(File changed) {
        try {
            Path to = Files.createTempDirectory("stand-in-data");
            for (Path from : new Path[] {Paths.get(ServicesStandIn.DEFAULT_DATA), changed.toPath()}) {
                try (Stream<Path> files = Files.walk(from)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        Path target = to.resolve(from.relativize(file).toString());
                        if (Files.isDirectory(file)) {
                            Files.createDirectories(target);
                        } else {
                            Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
            return to.toFile();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Prints each screen, its class and visible text, when the app leaves it for another.
     */
    public AppRun printScreens(PrintStream out) {
        this.screens = out;
        return this;
    }

    /**
     * @return the class and the visible text of the screen in front.
     */
    public String describe() {
        Activity front = current();
        return "== " + (front == null ? "no screen" : front.getClass().getName()) + "\n" + text();
    }

    @Override
    protected void before() throws IOException {
        previousData = System.getProperty(ServicesStandIn.DATA_PROPERTY);
        if (data != null) {
            System.setProperty(ServicesStandIn.DATA_PROPERTY, data.getPath());
        }
        ServicesStandIn.start();
        // A new process: the facility database helper of an earlier test is not this app's.
        FreshDatabase.open(RuntimeEnvironment.getApplication(), new DisneyLocale("en", "us")).close();
        // Nor are the screens that an earlier test started and left: the app counts none started yet.
        ReflectionHelpers.setStaticField(RefMessagingLifecycleCallbacks.class, "startedActivities", 0);
        stopEarlierReachabilityChecks();
    }

    /**
     * The reachability checks of the apps of earlier tests run on in their timers (a device ends them
     * with their process), and their answers would dismiss this app's banners: they stop.
     */
    private static void stopEarlierReachabilityChecks() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!"java.util.TimerThread".equals(thread.getClass().getName())) {
                continue;
            }
            Object queue = ReflectionHelpers.getField(thread, "queue");
            synchronized (queue) {
                for (Object task : (Object[]) ReflectionHelpers.getField(queue, "queue")) {
                    if (task instanceof ReachabilityMonitor.EmitTask) {
                        ((ReachabilityMonitor.EmitTask) task).cancel();
                    }
                }
            }
        }
    }

    @Override
    protected void after() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            close(activities.get(i), true);
        }
        activities.clear();
        ServicesStandIn.stop();
        if (previousData == null) {
            System.clearProperty(ServicesStandIn.DATA_PROPERTY);
        } else {
            System.setProperty(ServicesStandIn.DATA_PROPERTY, previousData);
        }
    }

    /**
     * Opens the manifest's launcher intent and lets the app run until it is quiet.
     *
     * @return the activity in front then.
     */
    public Activity launch() {
        Application application = RuntimeEnvironment.getApplication();
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        if (launcher == null) {
            throw new AssertionError("The manifest names no launcher activity");
        }
        start(launcher);
        idle();
        return current();
    }

    /**
     * Delivers an intent from outside the app, as the system would (a link the user follows, a
     * notification's intent), and lets the app run until it is quiet.
     *
     * @return the activity in front then.
     */
    public Activity open(Intent intent) {
        start(intent);
        idle();
        return current();
    }

    /**
     * Sends a broadcast from outside the app, as the system would (a push message, a click on a
     * notification), and lets the app run until it is quiet.
     */
    public void broadcast(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        idle();
    }

    /**
     * Starts a service of the app from outside, as the system would for a pending intent that the
     * app handed to a device service (a geofence transition), and lets the app run until quiet.
     */
    public void startService(Intent intent) {
        runService(intent);
        idle();
    }

    /**
     * Opens the launcher intent and runs the app until the screen is in front. The tutorial of a
     * first run is closed with its "Close" bar, as a user may, unless it is the screen asked for.
     */
    public <T extends Activity> T launchTo(Class<T> screen) {
        Activity front = launch();
        if (front instanceof TutorialSecondLevelActivity && !screen.isInstance(front)) {
            click("Close");
        }
        return waitFor(screen);
    }

    /**
     * @return the screen in front, once it is of the class (after the app got quiet).
     */
    public <T extends Activity> T waitFor(Class<T> screen) {
        idle();
        Activity front = current();
        if (!screen.isInstance(front)) {
            throw new AssertionError("Expected " + screen.getName() + " in front but it is "
                    + (front == null ? "nothing" : front.getClass().getName()) + ", showing: " + text());
        }
        return screen.cast(front);
    }

    /**
     * @return the activity in front, or null when none is left.
     */
    public Activity current() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    /**
     * @return every activity that is started and not destroyed, the one in front last.
     */
    public List<Activity> started() {
        List<Activity> result = new ArrayList<Activity>();
        for (ActivityController<? extends Activity> controller : activities) {
            result.add(controller.get());
        }
        return result;
    }

    /**
     * Runs the main looper, the background threads, the requested syncs and the activities the
     * app starts or finishes, until nothing is left to do. Delayed work of the main looper runs as
     * the clock moves on, up to a few seconds in one call.
     */
    public void idle() {
        long delayedBudget = DELAYED_WORK_MS;
        while (true) {
            ShadowLooper looper = shadowOf(Looper.getMainLooper());
            reportTasks();
            looper.idle();
            boolean worked = waitForBackground();
            worked |= runRequestedSyncs();
            worked |= runStartedServices();
            worked |= followActivities();
            if (worked || !looper.isIdle()) {
                continue;
            }
            Duration next = looper.getNextScheduledTaskTime();
            long delay = next.isZero() ? -1 : next.toMillis() - SystemClock.uptimeMillis();
            if (delay < 0 || delay > delayedBudget) {
                return;
            }
            delayedBudget -= delay;
            looper.idleFor(Math.max(delay, 1), TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Presses the Back button: the screen in front handles it, and its animations play out as
     * frames are drawn; then runs the app until quiet.
     */
    public void pressBack() {
        current().onBackPressed();
        drawFrames(SETTLE_MS);
    }

    /**
     * Leaves the app with the Home button: the screen in front pauses and stops. Then runs the app
     * until quiet.
     */
    public void leave() {
        ActivityController<? extends Activity> front = activities.get(activities.size() - 1);
        front.pause().stop();
        stopped.add(front);
        idle();
    }

    /**
     * Runs frames for the time given as the system's drawing pass does for the views that move on
     * as frames go (sliding panels and other scrollers): each view of the windows in front gets its
     * computeScroll, without being drawn. Then runs the app until quiet.
     */
    public void scrollFrames(long millis) {
        for (long run = 0; run < millis && current() != null; run += FRAME_MS) {
            for (View root : roots()) {
                computeScroll(root);
            }
            shadowOf(Looper.getMainLooper()).idleFor(FRAME_MS, TimeUnit.MILLISECONDS);
        }
        idle();
    }

    private static void computeScroll(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                computeScroll(group.getChildAt(i));
            }
        }
    }

    /**
     * Leaves the app with the Home button and comes back to it, as from the recent apps: the
     * screen in front stops and starts again. Then runs the app until quiet.
     */
    public void leaveAndReturn() {
        ActivityController<? extends Activity> front = activities.get(activities.size() - 1);
        front.pause().stop();
        idle();
        front.restart().resume();
        idle();
    }

    /**
     * Covers the screen in front for a moment and uncovers it, as the notification shade or a
     * system dialog does: the screen pauses and resumes without stopping. Then runs the app until
     * quiet.
     */
    public void coverAndUncover() {
        ActivityController<? extends Activity> front = activities.get(activities.size() - 1);
        front.pause();
        idle();
        front.resume();
        idle();
    }

    /**
     * Taps the shown view whose text (or content description) is the text, as a user's finger
     * would: a touch goes down and up at its centre, in its window, and whatever view takes touches
     * there gets it. Then runs the app until quiet.
     */
    public void click(String text) {
        tap(control(text), text);
    }

    /**
     * Taps the shown view of the type whose text (or content description) is the text, where a
     * view of another type shows the same text first. Then runs the app until quiet.
     */
    public void click(Class<? extends View> type, String text) {
        tap(find(type, text), text);
    }

    /**
     * Taps the view as {@link #click(String)} does, for a control that shows no fixed text (a photo
     * whose description carries its dates). Then runs the app until quiet.
     */
    public void click(View view) {
        tap(view, String.valueOf(view));
    }

    private void tap(View view, String text) {
        if (view == null) {
            throw new AssertionError("Nothing shows \"" + text + "\"; the screen shows: " + text());
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("\"" + text + "\" shows in a view that has no size yet");
        }
        // As a user scrolls to a control below or above the screen before tapping it.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idle();
        touch(view);
        idle();
    }

    /**
     * Puts a finger down and up at the centre of the view, in its window, as {@link #click(View)}
     * does, and runs nothing after: for a tap while an answer is still to come.
     */
    public static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Drags a finger up the middle of the screen in front, from near its bottom to near its top,
     * as a user scrolls its content on; then runs the app until quiet.
     */
    public void swipeUp() {
        View window = current().getWindow().getDecorView();
        float x = window.getWidth() / 2f;
        float from = window.getHeight() * 0.8f;
        float to = window.getHeight() * 0.2f;
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 10; step++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, x,
                    from + (to - from) * step / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 400, MotionEvent.ACTION_UP, x, to, 0));
        idle();
    }

    /**
     * Swipes the shown view whose text is the text to the left, as a finger does across a card:
     * down at its centre, moving left frame by frame, and up; then draws the frames that finish
     * the swipe.
     */
    public void swipeLeft(String text) {
        View view = find(text);
        if (view == null) {
            throw new AssertionError("Nothing shows \"" + text + "\"; the screen shows: " + text());
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(FRAME_MS, TimeUnit.MILLISECONDS);
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x - step * window.getWidth() / 10f, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                x - window.getWidth(), y, 0));
        drawFrames(DELAYED_WORK_MS);
    }

    /**
     * Opens the home screen's dashboard as a guest does, with a tap on the avatar at its top unless
     * it is open, and lets its animations run.
     *
     * @return the home screen.
     */
    public MdxFinderActivity openDashboard() {
        MdxFinderActivity home = waitFor(MdxFinderActivity.class);
        SlidingUpPanelLayout dashboard = (SlidingUpPanelLayout) home.findViewById(R.id.sliding_layout);
        drawFrames(SETTLE_MS);
        if (dashboard.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
            tap(home.findViewById(R.id.img_avatar), "the avatar");
            drawFrames(SETTLE_MS);
        }
        return home;
    }

    /**
     * Sets the date of the date picker dialog that shows, as a guest turns its wheels (month from
     * 1); the dialog's OK is still to be pressed.
     */
    public void pickDate(int year, int month, int day) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof DatePickerDialog && dialog.isShowing()) {
                ((DatePickerDialog) dialog).getDatePicker().updateDate(year, month - 1, day);
                idle();
                return;
            }
        }
        throw new AssertionError("No date picker shows; the screen shows: " + text());
    }

    /**
     * Signs in through the home screen's dashboard, as a guest does: opens the dashboard with a
     * tap on the avatar at its top unless it is open, types the e-mail address and the password,
     * presses the "Sign In" button, and runs the app until it has the answer (a refused sign-in
     * leaves the form showing the app's error).
     */
    public void submitSignIn(String email, String password) {
        MdxFinderActivity home = openDashboard();
        type("Email Address", email);
        type("Password", password);
        tap(find(Button.class, "Sign In"), "Sign In");
        // The avatar turns into a spinner until the app has the answer.
        View spinner = home.findViewById(R.id.avatar_progress_indicator);
        for (long end = System.currentTimeMillis() + BACKGROUND_TIMEOUT_MS;
                spinner.isShown() && System.currentTimeMillis() < end; idle()) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Signs in as {@link #submitSignIn} does and runs the app until the signed-in dashboard shows.
     *
     * @return the home screen.
     */
    public MdxFinderActivity signIn(String email, String password) {
        submitSignIn(email, password);
        drawFrames(SETTLE_MS);
        MdxFinderActivity home = waitFor(MdxFinderActivity.class);
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MdxAuthenticatedDashboardFragment && fragment.isVisible()) {
                return home;
            }
        }
        throw new AssertionError("The signed-in dashboard does not show; the screen shows: " + text());
    }

    /**
     * Draws the screen in front frame by frame for the time given, as a device does, so that its
     * animations (which move on only as frames are drawn) run; then runs the app until quiet.
     */
    public void drawFrames(long millis) {
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (long drawn = 0; drawn < millis && current() != null; drawn += FRAME_MS) {
            current().getWindow().getDecorView().draw(frame);
            shadowOf(Looper.getMainLooper()).idleFor(FRAME_MS, TimeUnit.MILLISECONDS);
        }
        idle();
    }

    /**
     * Types the value into the shown field that the label names: its hint, its content
     * description, or the text of a label beside it. What the field held is replaced.
     */
    public void type(String label, String value) {
        for (View root : roots()) {
            EditText field = findField(root, label);
            if (field != null) {
                field.requestFocus();
                field.setText(value);
                idle();
                return;
            }
        }
        throw new AssertionError("No field is labelled \"" + label + "\"; the screen shows: " + text());
    }

    /**
     * @return the visible text of the screen in front and its dialogs, one view a line.
     */
    public String text() {
        StringBuilder result = new StringBuilder();
        for (View root : roots()) {
            collectText(root, result);
        }
        return result.toString();
    }

    /**
     * @return the shown view whose text or content description is the text, or null.
     */
    public View find(String text) {
        return find(View.class, text);
    }

    /**
     * @return the shown view of the type whose text or content description is the text, or null.
     */
    public View find(Class<? extends View> type, String text) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * @return the first shown control (a view that takes taps) of the text, such as a button
     *         labelled by its content description beside a title of the same text; else the view
     *         that {@link #find(String)} gives.
     */
    private View control(String text) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            List<View> shown = new ArrayList<View>();
            collect(roots.get(i), text, shown);
            for (View view : shown) {
                if (view.isClickable()) {
                    return view;
                }
            }
        }
        return find(text);
    }

    private static void collect(View view, String text, List<View> shown) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text, shown);
            }
        }
        if (shows(view, text)) {
            shown.add(view);
        }
    }

    /**
     * @return whether the view's text or content description is the text.
     */
    private static boolean shows(View view, String text) {
        return (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim()))
                || text.equals(String.valueOf(view.getContentDescription()));
    }

    private static View find(View view, Class<? extends View> type, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        if (!type.isInstance(view)) {
            return null;
        }
        // An empty field shows its hint, as text() reads it (a picker field is tapped so).
        boolean hintShown = view instanceof EditText && ((EditText) view).length() == 0
                && text.equals(String.valueOf(((EditText) view).getHint()).trim());
        return shows(view, text) || hintShown ? view : null;
    }

    private static EditText findField(View view, String label) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            if (label.equals(String.valueOf(field.getHint())) || label.equals(String.valueOf(field.getContentDescription()))) {
                return field;
            }
            return null;
        }
        if (view instanceof TextInputLayout && label.equals(String.valueOf(((TextInputLayout) view).getHint()))
                && ((TextInputLayout) view).getEditText() != null) {
            return ((TextInputLayout) view).getEditText();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            EditText onlyField = null;
            boolean labelled = false;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                EditText found = findField(child, label);
                if (found != null) {
                    return found;
                }
                if (child instanceof EditText && child.isShown()) {
                    onlyField = onlyField == null ? (EditText) child : onlyField;
                } else if (child instanceof ViewGroup && child.isShown() && onlyField == null) {
                    // a field in a frame of its own (with its clear button), beside its floating label
                    onlyField = shownField((ViewGroup) child);
                } else if (child instanceof TextView && child.isShown()
                        && label.equals(String.valueOf(((TextView) child).getText()).trim())) {
                    labelled = true;
                }
            }
            if (labelled && onlyField != null) {
                return onlyField;
            }
        }
        return null;
    }

    private static EditText shownField(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText && child.isShown()) {
                return (EditText) child;
            }
        }
        return null;
    }

    private static void collectText(View view, StringBuilder result) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence shown = textView.getText();
            if ((shown == null || shown.length() == 0) && view instanceof EditText) {
                shown = textView.getHint();
            }
            if (shown != null && shown.toString().trim().length() > 0) {
                result.append(shown.toString().trim()).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), result);
            }
        }
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<View>();
        Activity front = current();
        if (front != null) {
            roots.add(front.getWindow().getDecorView());
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        return roots;
    }

    /**
     * Runs the services that the app started, as the system does: an intent service handles the
     * intent on its worker thread.
     */
    private boolean runStartedServices() {
        boolean worked = false;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            runService(next);
            worked = true;
        }
        return worked;
    }

    private void runService(Intent intent) {
        Application application = RuntimeEnvironment.getApplication();
        ResolveInfo resolved = application.getPackageManager().resolveService(intent, 0);
        if (resolved == null || resolved.serviceInfo == null) {
            throw new AssertionError("No service of the manifest answers " + intent);
        }
        Class<? extends Service> serviceClass;
        try {
            serviceClass = Class.forName(resolved.serviceInfo.name).asSubclass(Service.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("The manifest names " + resolved.serviceInfo.name + ", which is not built", e);
        }
        Service service = Robolectric.buildService(serviceClass, intent).create().get();
        service.onStartCommand(intent, 0, 1);
        if (!(service instanceof IntentService)) {
            return;
        }
        // An intent service stops itself once its worker thread has handled the intent.
        waitForBackground();
    }

    /**
     * Keeps the system's list of running tasks as the activities stand: one task of the app, from
     * the first started activity to the one in front.
     */
    private void reportTasks() {
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<ActivityManager.RunningTaskInfo>();
        if (!activities.isEmpty()) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.baseActivity = activities.get(0).get().getComponentName();
            task.topActivity = activities.get(activities.size() - 1).get().getComponentName();
            task.numActivities = activities.size();
            tasks.add(task);
        }
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(tasks);
    }

    /**
     * Starts the activities that the app asked for, and closes those it finished.
     */
    private boolean followActivities() {
        boolean worked = false;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            start(next);
            worked = true;
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = activities.get(i);
            if (controller.get().isFinishing()) {
                boolean front = i == activities.size() - 1;
                activities.remove(i);
                close(controller, true);
                Intent asked = startedForResult.remove(controller.get());
                if (front && !activities.isEmpty()) {
                    ActivityController<? extends Activity> below = activities.get(activities.size() - 1);
                    below.restart();
                    if (asked != null) {
                        // As the system does: the result goes back to the screen that asked for it,
                        // started again and before it resumes.
                        shadowOf(below.get()).receiveResult(asked, shadowOf(controller.get()).getResultCode(),
                                shadowOf(controller.get()).getResultIntent());
                    }
                    below.resume();
                    // Its window shows again and is laid out anew, as on a device.
                    below.get().getWindow().getDecorView().requestLayout();
                    stopped.remove(below);
                }
                worked = true;
            }
        }
        return worked;
    }

    private void start(Intent intent) {
        Application application = RuntimeEnvironment.getApplication();
        ResolveInfo resolved = application.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolved == null || resolved.activityInfo == null) {
            throw new AssertionError("No activity of the manifest answers " + intent);
        }
        ActivityInfo info = resolved.activityInfo;
        String className = info.targetActivity != null ? info.targetActivity : info.name;
        Class<? extends Activity> activityClass;
        try {
            activityClass = Class.forName(className).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError("The manifest names " + className + ", which is not built", e);
        }
        if (intent.getComponent() == null) {
            intent.setClassName(info.packageName, info.name);
        }
        // As the system does for FLAG_ACTIVITY_CLEAR_TOP: the screens above a running one of the
        // class close; with FLAG_ACTIVITY_SINGLE_TOP it takes the intent, else it starts anew.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> running = activities.get(i);
                if (running.get().getClass() != activityClass) {
                    continue;
                }
                while (activities.size() > i + 1) {
                    close(activities.remove(activities.size() - 1), true);
                }
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                    if (stopped.remove(running)) {
                        running.restart().newIntent(intent).resume();
                    } else {
                        running.newIntent(intent);
                    }
                    return;
                }
                activities.remove(i);
                close(running, true);
                break;
            }
        }
        // As the system does: the one in front pauses, the new one comes up, then the old one stops.
        ActivityController<? extends Activity> previous = activities.isEmpty() ? null : activities.get(activities.size() - 1);
        if (previous != null && screens != null) {
            screens.println(describe());
        }
        if (previous != null && !stopped.contains(previous)) {
            previous.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activityClass, intent);
        activities.add(controller);
        ShadowActivity.IntentForResult forResult = previous == null ? null
                : shadowOf(previous.get()).peekNextStartedActivityForResult();
        if (forResult != null && forResult.intent.filterEquals(intent)) {
            shadowOf(previous.get()).getNextStartedActivityForResult();
            startedForResult.put(controller.get(), intent);
        }
        controller.setup();
        if (previous != null && !stopped.contains(previous)) {
            previous.stop();
            stopped.add(previous);
        }
    }

    private void close(ActivityController<? extends Activity> controller, boolean destroy) {
        if (controller.get().isDestroyed()) {
            return;
        }
        if (!stopped.contains(controller)) {
            controller.pause().stop(); // only the one in front is not stopped, and it is resumed
        }
        stopped.remove(controller);
        if (destroy) {
            controller.destroy();
        }
    }

    /**
     * Runs the app's sync adapter, as the system does, for each sync the app requested since the
     * last run.
     */
    private boolean runRequestedSyncs() {
        return runSyncs(false);
    }

    /**
     * Runs the periodic syncs that the app added, as the system does once their period has
     * passed; then runs the app until quiet.
     */
    public void runPeriodicSyncs() {
        runSyncs(true);
        idle();
    }

    private boolean runSyncs(boolean periodic) {
        Application application = RuntimeEnvironment.getApplication();
        Intent syncIntent = new Intent("android.content.SyncAdapter").setPackage(application.getPackageName());
        List<ResolveInfo> services = application.getPackageManager().queryIntentServices(syncIntent,
                PackageManager.GET_META_DATA);
        boolean worked = false;
        for (ResolveInfo service : services) {
            String[] adapter = syncAdapter(service.serviceInfo);
            if (adapter == null) {
                continue;
            }
            for (Account account : AccountManager.get(application).getAccountsByType(adapter[0])) {
                if (periodic) {
                    for (PeriodicSync sync : ContentResolver.getPeriodicSyncs(account, adapter[1])) {
                        runSync(service.serviceInfo, account, adapter[1], sync.extras);
                        worked = true;
                    }
                    continue;
                }
                ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, adapter[1]);
                String key = account + "/" + adapter[1];
                int done = syncsRun.containsKey(key) ? syncsRun.get(key) : 0;
                if (status != null && status.syncRequests > done) {
                    syncsRun.put(key, status.syncRequests);
                    runSync(service.serviceInfo, account, adapter[1],
                            status.syncExtras != null ? status.syncExtras : new Bundle());
                    worked = true;
                }
            }
        }
        return worked;
    }

    /**
     * @return the account type and content authority of the sync adapter that the service's
     *         meta-data names.
     */
    private static String[] syncAdapter(ServiceInfo serviceInfo) {
        Application application = RuntimeEnvironment.getApplication();
        try (XmlResourceParser parser = serviceInfo.loadXmlMetaData(application.getPackageManager(),
                "android.content.SyncAdapter")) {
            if (parser == null) {
                return null;
            }
            int event;
            while ((event = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "sync-adapter".equals(parser.getName())) {
                    String ns = "http://schemas.android.com/apk/res/android";
                    return new String[] { parser.getAttributeValue(ns, "accountType"),
                            parser.getAttributeValue(ns, "contentAuthority") };
                }
            }
            return null;
        } catch (Exception e) {
            throw new AssertionError("Unreadable sync adapter of " + serviceInfo.name, e);
        }
    }

    private void runSync(ServiceInfo serviceInfo, Account account, String authority, Bundle extras) {
        Service service;
        try {
            service = Robolectric.buildService(Class.forName(serviceInfo.name).asSubclass(Service.class)).create().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        IBinder binder = service.onBind(new Intent("android.content.SyncAdapter"));
        final boolean[] finished = new boolean[1];
        ISyncContext context = new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult result) {
                synchronized (finished) {
                    finished[0] = true;
                    finished.notifyAll();
                }
            }
        };
        // The adapter takes a sync only from the system.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        try {
            ISyncAdapter.Stub.asInterface(binder).startSync(context, authority, account, extras);
        } catch (android.os.RemoteException e) {
            throw new AssertionError(e);
        } finally {
            ShadowBinder.reset();
        }
        long end = System.currentTimeMillis() + BACKGROUND_TIMEOUT_MS;
        synchronized (finished) {
            while (!finished[0] && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                try {
                    finished.wait(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /**
     * Waits until no thread but this one is running (threads waiting for I/O that nobody answers,
     * such as a server's selector, count as quiet).
     *
     * @return whether any thread was at work.
     */
    private static boolean waitForBackground() {
        boolean worked = false;
        long end = System.currentTimeMillis() + BACKGROUND_TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            Thread busy = busyThread();
            if (busy == null) {
                // A thread that the main looper's work has just woken may not show as running
                // yet: look once more after a moment.
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return worked;
                }
                busy = busyThread();
                if (busy == null) {
                    return worked;
                }
            }
            worked = true;
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return worked;
            }
        }
        Thread busy = busyThread();
        System.err.println("[AppRun] still busy after " + BACKGROUND_TIMEOUT_MS + " ms: " + busy);
        return worked;
    }

    private static Thread busyThread() {
        // A looper thread (a HandlerThread, an intent service's worker) handed a message may not
        // show as running yet: its queue holds the message due.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper() && looper.getThread().isAlive() && !looper.getQueue().isIdle()) {
                return looper.getThread();
            }
        }
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = entry.getKey();
            StackTraceElement[] stack = entry.getValue();
            if (thread == Thread.currentThread() || thread.getState() != Thread.State.RUNNABLE || stack.length == 0
                    || thread.getThreadGroup() == null || "system".equals(thread.getThreadGroup().getName())) {
                continue;
            }
            String top = stack[0].getClassName() + "." + stack[0].getMethodName();
            String name = thread.getName();
            if (top.startsWith("sun.nio.ch.EPoll") || top.startsWith("sun.nio.ch.KQueue")
                    || top.startsWith("sun.nio.ch.WEPoll") || top.equals("java.io.FileInputStream.readBytes")
                    || top.equals("java.lang.ref.Reference.waitForReferencePendingList")
                    || name.startsWith("surefire") || name.startsWith("HTTP-Dispatcher")) {
                continue;
            }
            return thread;
        }
        return null;
    }
}
