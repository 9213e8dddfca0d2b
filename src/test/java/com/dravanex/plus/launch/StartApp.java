package com.dravanex.plus.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host that starts the program as Android would: the Application of the manifest, then the
 * launcher activity, its main looper run, and each activity that gets started followed in turn; once
 * none is started, the component or deep link given with -Dstart.intent. Prints each activity it shows and writes a
 * PNG of its screen under target/screens/. Not a test of the suite (its name matches no surefire
 * pattern): `main` runs it in a Robolectric sandbox.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = StartApp.DeviceStorageApplication.class)
public class StartApp {

    /** Where the device's app storage (databases, preferences) is kept between starts. */
    static final File STORAGE = new File(System.getProperty("start.storage", "target/start-storage"));

    /**
     * The manifest's BaseApplication on a device that keeps its storage: before the app starts, the
     * databases and preferences of the last start are put back, as a phone keeps them.
     */
    public static class DeviceStorageApplication extends com.yolanda.health.qingniuplus.BaseApplication {
        @Override
        protected void attachBaseContext(android.content.Context base) {
            super.attachBaseContext(base);
            copyTree(STORAGE, base.getDataDir());
        }
    }

    static void copyTree(File from, File to) {
        File[] children = from.listFiles();
        if (children == null) {
            return;
        }
        to.mkdirs();
        for (File child : children) {
            File target = new File(to, child.getName());
            if (child.isDirectory()) {
                copyTree(child, target);
            } else {
                try {
                    java.nio.file.Files.copy(child.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                } catch (java.io.IOException e) {
                    throw new java.io.UncheckedIOException(e);
                }
            }
        }
    }

    /** Keeps the app's databases and preferences for the next start. */
    static void saveStorage(Application app) {
        for (String dir : new String[] {"databases", "shared_prefs"}) {
            copyTree(new File(app.getDataDir(), dir), new File(STORAGE, dir));
        }
    }

    public static void main(String[] args) {
        Result r = new JUnitCore().run(StartApp.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("start.log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        // the backend keeps its accounts between starts too, as the real one would
        backend.BackendServer backendServer = backend.BackendServer.startForApp(0);
        File backendData = new File(STORAGE.getAbsoluteFile().getParentFile(), "start-backend.json");
        backendServer.store.loadFrom(backendData);
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getSuperclass().getName());
        String scale = System.getProperty("start.scale", "");
        File scaleData = new File(STORAGE.getAbsoluteFile().getParentFile(), "start-scale.properties");
        scaleStandIn = null;
        if (!scale.isEmpty()) {
            // a scale in reach, advertising, with Bluetooth on and its permissions granted
            shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_ADVERTISE);
            scaleStandIn = new com.dravanex.standin.VaScaleStandIn(scale, -55);
            scaleStandIn.loadUsers(scaleData); // it keeps the users it stored, as start-backend.json keeps the backend's
            scaleStandIn.start();
        }
        // the app is opened from its launcher (its screens restart the app if the launcher has not run);
        // an intent given on the command line is started in it once it has settled, as a link tapped then
        String given = System.getProperty("start.intent", "");
        Activity home = null; // the home screen that a -Dstart.weight weighing starts on
        Intent intent = firstIntent(app, "");
        int max = Integer.getInteger("start.screens", 6);
        List<Activity> shown = new ArrayList<>();
        for (int i = 0; i < max && intent != null; i++) {
            Activity activity = launch(app, intent);
            if (activity == null) {
                break;
            }
            shown.add(activity);
            if (scaleStandIn != null) {
                // the scale keeps advertising: a screen that has just started scanning hears it too
                scaleStandIn.advertise(android.bluetooth.BluetoothAdapter.getDefaultAdapter());
            }
            String phone = System.getProperty("start.phone", "");
            String screen = activity.getClass().getSimpleName();
            if (!phone.isEmpty() && screen.equals("NewLoginActivity")) {
                signIn(activity, phone);
            } else if (!phone.isEmpty() && screen.equals("NewCompleteUserInfoActivity")) {
                completeProfile(activity, System.getProperty("start.name", "Plus"));
            } else if (!phone.isEmpty() && screen.equals("ChoseQuestionActivity")) {
                answerQuestions(activity);
            } else if (scaleStandIn != null && screen.equals("NewScaleScanActivity")) {
                bindScale(activity, scaleStandIn);
            } else if (scaleStandIn != null && screen.equals("MainComposeActivity") && !System.getProperty("start.weight", "").isEmpty() && home == null) {
                home = activity;
                stepOnScale(scaleStandIn, Double.parseDouble(System.getProperty("start.weight")));
            } else if (home != null && screen.equals("NewMeasureActivity")) {
                finishWeighing(activity, scaleStandIn, Double.parseDouble(System.getProperty("start.weight")),
                        Integer.parseInt(System.getProperty("start.impedance", "0").isEmpty() ? "0" : System.getProperty("start.impedance")));
            } else if (home != null && screen.equals("MeasureDataExceptionActivity")) {
                // no body fat measured: the person keeps the weight ("continue save")
                android.widget.TextView keep = activity.findViewById(id(activity, "tv_bottom"));
                if (keep.getVisibility() == View.VISIBLE) {
                    keep.performClick();
                    System.out.println("  tapped \"" + keep.getText() + "\"");
                }
            } else if (home != null && screen.equals("AllocationDataActivity")) {
                // whose weight it is: the first row, the person herself
                androidx.recyclerview.widget.RecyclerView people = activity.findViewById(id(activity, "allocation_data_Rv"));
                people.measure(0, 0);
                people.layout(0, 0, 720, 1280);
                View me = people.getChildAt(0);
                me.findViewById(id(activity, "item_allocation_tv")).performClick();
                System.out.println("  gave the weight to " + ((android.widget.TextView) me.findViewById(id(activity, "item_name_tv"))).getText());
            }
            intent = follow(app);
            if (intent == null && !given.isEmpty()) {
                intent = firstIntent(app, given);
                given = "";
            } else if (intent == null) {
                screenshot(activity, screen); // the last screen once it has settled
            }
        }
        if (home != null && !shown.get(shown.size() - 1).equals(home)) {
            idle(Duration.ofMillis(1000));
            System.out.println("Back on home:"); // as after the report, with the new measurement
            screenshot(home, "MainComposeActivity");
        }
        stay(Long.getLong("start.stay", 0L));
        saveStorage(app);
        backendServer.store.saveTo(backendData);
        if (scaleStandIn != null) {
            scaleStandIn.saveUsers(scaleData);
        }
    }

    /**
     * Keeps the program running for the given seconds after its last screen, its main looper turning in
     * step with the clock, so that requests from outside reach the app's local servers.
     */
    static void stay(long seconds) throws InterruptedException {
        if (seconds <= 0) {
            return;
        }
        System.out.println("Local servers: http://127.0.0.1:" + com.yolanda.jsbridgelib.server.ServerHelper.INSTANCE.getPORT()
                + " (the app's), http://127.0.0.1:" + com.yolanda.jsbridgelib.common.JsLibrary.getPort()
                + " (the bridge library's, once a bridge page is open); staying " + seconds + " s");
        for (long end = System.currentTimeMillis() + seconds * 1000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** The stand-in scale that -Dstart.scale puts in reach, if any. */
    static com.dravanex.standin.VaScaleStandIn scaleStandIn;

    /** Taps the bind button of the stand-in scale in the add-scale list, and waits for the bind. */
    public static void bindScale(Activity scan, com.dravanex.standin.VaScaleStandIn scale) throws Exception {
        androidx.recyclerview.widget.RecyclerView list = scan.findViewById(id(scan, "device_rv"));
        for (int t = 0; t < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); t++) {
            idle(Duration.ofMillis(50));
        }
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
        list.getChildAt(0).findViewById(id(scan, "scan_device_bind_btn")).performClick();
        idle(Duration.ofMillis(1000));
        scale.advertise(android.bluetooth.BluetoothAdapter.getDefaultAdapter());
        idle(Duration.ofMillis(3000));
        System.out.println("  bound the scale " + scale.mac);
    }

    /** Someone steps on the stand-in scale once home has connected to it: the weight is shown while it settles. */
    static void stepOnScale(com.dravanex.standin.VaScaleStandIn scale, double kg) throws Exception {
        for (int t = 0; t < 200 && !(scale.isConnected() && scale.isNotifying()); t++) {
            idle(Duration.ofMillis(50));
        }
        if (!scale.isConnected()) {
            System.out.println("  the scale is not connected (bind it on the add-scale screen first)");
            return;
        }
        scale.stepOn(kg);
        System.out.println("  stepped on the scale: " + kg + " kg");
    }

    /** On the measuring screen, the weight settles (its screen written), then the scale measures the impedance and sends the result. */
    static void finishWeighing(Activity measuring, com.dravanex.standin.VaScaleStandIn scale, double kg, int impedance) throws Exception {
        for (int frame = 0; frame < 2; frame++) { // it sends the weight again and again while it settles
            scale.stepOn(kg);
            idle(Duration.ofMillis(300));
        }
        screenshot(measuring, "NewMeasureActivity");
        scale.weigh(kg, impedance, impedance, 0, 0);
        System.out.println("  the scale measured " + kg + " kg, " + impedance + " ohm");
    }

    /** The intent given on the command line (a component or a URI), or the launcher's. */
    static Intent firstIntent(Application app, String given) {
        if (given.isEmpty()) {
            return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        if (given.contains("://")) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(given));
        }
        String cls = given.startsWith(".") ? app.getPackageName() + given : given;
        return new Intent().setComponent(new ComponentName(app.getPackageName(), cls));
    }

    /** Starts the activity the intent names (as `am start` resolves it) and writes its screen. */
    public static Activity launch(Application app, Intent intent) throws Exception {
        // frames run as the clock is advanced, so the home screen's endless animations can't hold the looper
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("No activity for " + intent);
                return null;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent = new Intent(intent).setComponent(component);
        }
        Class<? extends Activity> cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        idle(Duration.ofMillis(200));
        Activity activity = controller.get();
        System.out.println("Activity: " + cls.getName());
        screenshot(activity, cls.getSimpleName());
        return activity;
    }

    /**
     * Signs in on the login screen as a person would: accepts the privacy terms if they are asked,
     * ticks the agreement, types the phone number, asks for a code, types it and signs in. The
     * stand-in backend takes any well-formed code.
     */
    public static void signIn(Activity login, String phone) throws Exception {
        clickDialogButton(login, "agreeBtn");
        login.findViewById(id(login, "agree")).performClick();
        android.widget.EditText phoneField = login.findViewById(id(login, "et_phone_number"));
        phoneField.setText(phone);
        login.findViewById(id(login, "tv_get_verify")).performClick();
        idle(Duration.ofMillis(500));
        ((android.widget.EditText) login.findViewById(id(login, "et_verify_code"))).setText("1234");
        login.findViewById(id(login, "btn_sign_in")).performClick();
        System.out.println("  signed in as " + phone);
    }

    /** Fills the new user's profile as a person would: nickname, gender, no device yet; saves and confirms. */
    public static void completeProfile(Activity profile, String name) throws Exception {
        ((android.widget.EditText) profile.findViewById(id(profile, "user_edit_nick_et"))).setText(name);
        profile.findViewById(id(profile, "gender_male_Iv")).performClick();
        profile.findViewById(id(profile, "none_device_ll")).performClick();
        profile.findViewById(id(profile, "user_edit_save_btn")).performClick();
        idle(Duration.ofMillis(1000));
        clickDialogButton(profile, "positiveBtn");
        System.out.println("  profile completed for " + name);
    }

    /** Picks the first body shape (and acknowledges the one-time tip), then the first goal, and confirms. */
    public static void answerQuestions(Activity questions) throws Exception {
        firstItem(questions, page(questions, "ChoseShapeFragment")).performClick();
        idle(Duration.ofMillis(300));
        clickDialogButton(questions, "positiveBtn");
        idle(Duration.ofMillis(800));
        View goal = page(questions, "ChoseGoalFragment");
        firstItem(questions, goal).performClick();
        goal.findViewById(id(questions, "confirm_btn")).performClick();
        idle(Duration.ofMillis(1500));
        System.out.println("  questions answered");
    }

    static View page(Activity activity, String fragment) {
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(fragment)) return f.getView();
        }
        return null;
    }

    static View firstItem(Activity activity, View page) {
        android.view.ViewGroup list = page.findViewById(id(activity, "chose_shape_rv"));
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, 1280);
        return list.getChildAt(0).findViewById(id(activity, "item_chose_rl"));
    }

    public static void clickDialogButton(Activity activity, String button) {
        // a copy: a click may show another dialog
        for (android.app.Dialog dialog : new java.util.ArrayList<>(org.robolectric.shadows.ShadowDialog.getShownDialogs())) {
            View b = dialog.findViewById(id(activity, button));
            if (dialog.isShowing() && b != null) {
                b.performClick();
            }
        }
    }

    static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** Runs the looper for the given time while the app's network calls run on their own threads. */
    static void idle(Duration total) throws InterruptedException {
        for (long t = 0; t < total.toMillis(); t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /**
     * Runs the main looper until done holds or its clock has moved ms, 50 ms a turn; after each turn the
     * app's other threads (network, Rx, background loopers, the backend stand-in) get real time until they
     * wait, so a busy machine makes a wait slower, never shorter. Whether done holds.
     */
    public static boolean idleUntil(long ms, java.util.function.BooleanSupplier done) {
        for (long t = 0; t < ms; t += 50) {
            if (done.getAsBoolean()) {
                return true;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            settle();
        }
        return done.getAsBoolean();
    }

    /**
     * Runs what the main looper has due, its clock standing, until done holds: for what the app times by the
     * wall clock (a coroutine's delay), 500 turns that each yield 20 ms at most. Whether done holds.
     */
    public static boolean await(java.util.function.BooleanSupplier done) {
        for (int turn = 0; turn < 500 && !done.getAsBoolean(); turn++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return done.getAsBoolean();
    }

    /**
     * Yields 10 ms, then until no other thread runs Java code (each waits, sleeps or sits in a native read)
     * three checks in a row; 2000 checks at most.
     */
    static void settle() {
        java.lang.management.ThreadMXBean threads = java.lang.management.ManagementFactory.getThreadMXBean();
        for (int check = 0, quiet = 0; check < 2000 && quiet < 3; check++) {
            try {
                Thread.sleep(check == 0 ? 10 : 1);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            boolean busy = false;
            for (java.lang.management.ThreadInfo info : threads.getThreadInfo(threads.getAllThreadIds(), 1)) {
                busy |= info != null && info.getThreadId() != Thread.currentThread().getId()
                        && info.getThreadState() == Thread.State.RUNNABLE && info.getStackTrace().length > 0
                        && !info.getStackTrace()[0].isNativeMethod();
            }
            quiet = busy ? 0 : quiet + 1;
        }
    }

    /**
     * Runs the main looper until an activity is started and returns its intent: the clock moves at most
     * start.wait ms, then it stands while the app's network threads get 500 more turns to answer.
     */
    public static Intent follow(Application app) {
        long waitMs = Long.getLong("start.wait", 3000L);
        for (long t = 0, turns = 0; t <= waitMs || turns++ < 500; t += 100) {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(t < waitMs ? 100 : 0));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return shadowOf(app).getNextStartedActivity();
    }

    static void screenshot(Activity activity, String name) throws Exception {
        if (System.getProperty("start.out") == null) {
            return; // screens are written by the start command only, not by the tests that reuse these steps
        }
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            System.out.println("  (no screen drawn for " + name + ")");
            return;
        }
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File(System.getProperty("start.out"), name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("  screen: " + out.getPath() + " " + bmp.getWidth() + "x" + bmp.getHeight());
    }
}
