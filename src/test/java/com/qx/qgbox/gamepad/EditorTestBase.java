/*
 * Brings up the app for Robolectric editor tests and tears it down again. Each test gets a fresh
 * GamepadServer on a free port with its own temporary store, and the JVM's HTTP proxy is pointed
 * at that server. The test also gets granted permissions, a bonded StandInPad, and the first page
 * together with the bluetoothdevmanager service that page asked for. Subclasses drive screens
 * through open or openStarted, and use idle and waitFor to let the main looper and the app's
 * threads catch up. stopApp resets the static editor state, because statics outlive each test in
 * one JVM, then stops the service and the server.
 */
package com.qx.qgbox.gamepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.qx.qgbox.activity.EditPresetActivity;
import com.qx.qgbox.activity.FirstPageActivityT;
import com.qx.qgbox.pad.StandInPad;
import com.qx.qgbox.service.bluetoothdevmanager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import gamepadserver.GamepadServer;

/**
 * The app as a user runs it: the server stand-in (as the JVM's HTTP proxy), the stand-in pad bonded, the first
 * page started and the pad service it starts running and connected.
 */
public abstract class EditorTestBase {
    /**
     * A new folder per test holds the server's store, so saved data never carries over between
     * tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    protected Application app;
    protected StandInPad pad;
    protected GamepadServer server;
    /**
     * Built in startFirstPage from the intent the first page really started, and destroyed in
     * stopApp.
     */
    protected ServiceController<bluetoothdevmanager> service;
    protected FirstPageActivityT firstPage;
    /**
     * Set only by openStarted, so it is null until a test opens the editor.
     */
    protected ActivityController<EditPresetActivity> editActivity;

    @Before
    public void startApp() throws Exception {
        // Port 0 lets the server pick a free port, which is read back through getPort below. Data
        // comes from the stubs folder and writes go to the per-test store.
        server = new GamepadServer(0, new File("stubs/server/data"), tmp.newFolder("store"));
        // These are JVM-wide properties, so every HTTP connection the app opens goes through the
        // local server, and they stay set until the next test overwrites them.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        app = RuntimeEnvironment.getApplication();
        // Granted before the pad bonds and the first page starts, so permission checks pass from
        // the very first call.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.READ_EXTERNAL_STORAGE);
        pad = new StandInPad("00:11:22:33:44:55");
        // Bonding before startFirstPage means the service finds the pad already bonded when it
        // starts.
        pad.bond();
        startFirstPage();
    }

    /** Starts the first page and the pad service that it starts. */
    protected void startFirstPage() {
        firstPage = Robolectric.buildActivity(FirstPageActivityT.class).setup().get();
        // Robolectric does not run a started service by itself, so the intent is taken from the
        // queue and the service is built by hand. The assertion fails the test if the next started
        // service is not bluetoothdevmanager.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(bluetoothdevmanager.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) passes flags 0 and start id 1, as a first start would.
        service = Robolectric.buildService(bluetoothdevmanager.class, started).create().startCommand(0, 1);
        // Gives the service looper time to connect to the pad before any test step runs.
        idle(100);
    }

    @After
    public void stopApp() {
        // Static editor state survives into the next test in the same JVM, so it is reset before
        // the service is destroyed.
        gpsetupdialog.isKeepWorkMode = false;
        // Dismissing and clearing the static dialog keeps editor() from returning this test's
        // dialog in the next test.
        if (bluetoothdevmanager.mGpsetupdialog != null) {
            bluetoothdevmanager.mGpsetupdialog.dismiss();
            bluetoothdevmanager.mGpsetupdialog = null;
        }
        service.destroy();
        server.stop();
    }

    /** Runs the main looper for the given time, and a little wall-clock time for the app's own threads. */
    protected void idle(long ms) {
        // Advances in 100 ms looper steps, so ms is effectively rounded up to a multiple of 100.
        // For example, idle(150) runs two steps and about 10 ms of real sleep, and idle(0) runs
        // only the final idle.
        for (long t = 0; t < ms; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try {
                // The short real sleep between steps lets the app's background threads run. An
                // interrupt is restored rather than swallowed.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // Runs whatever is due at the current clock after the last step, including messages those
        // threads posted meanwhile.
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper in step with real time (the app's HTTP threads) until the condition holds. */
    protected void waitFor(BooleanSupplier done) {
        // A 15 second wall-clock limit: once it passes, the assertion fails the test instead of
        // looping forever.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Looper time and real time advance together in 20 ms steps, so delays posted on the
            // looper keep pace with replies arriving on real threads.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Clicks a first-page control and starts the EditPresetActivity it asks for. */
    protected EditPresetActivity open(int id) {
        // The click must make the first page start EditPresetActivity; openStarted fails the test
        // if the next started activity is something else.
        firstPage.findViewById(id).performClick();
        return openStarted();
    }

    /** Starts the EditPresetActivity that the first page asked for. */
    protected EditPresetActivity openStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(EditPresetActivity.class.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible with the first
        // page's intent, and the controller is kept in editActivity.
        editActivity = Robolectric.buildActivity(EditPresetActivity.class, next).setup();
        // A full second of looper time lets the editor open and load its map before the caller
        // touches it.
        idle(1000);
        return editActivity.get();
    }

    /** Installs a launchable app (a game) in the phone's package manager. */
    protected void installGame(String packageName, String label) {
        // Builds the package info, the application info and one exported activity named
        // packageName + ".Main". For example, installGame("com.a", "A") adds the activity
        // com.a.Main.
        PackageInfo game = new PackageInfo();
        game.packageName = packageName;
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.nonLocalizedLabel = label;
        ActivityInfo main = new ActivityInfo();
        main.name = packageName + ".Main";
        main.packageName = game.packageName;
        main.applicationInfo = game.applicationInfo;
        main.exported = true;
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(game);
        pm.addOrUpdateActivity(main);
        // The MAIN/LAUNCHER filter is what makes the activity appear in package manager queries
        // for launchable apps.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(new ComponentName(game.packageName, main.name), launcher);
    }

    /**
     * The editor is the dialog the service keeps in a static field: null until edit mode opens it,
     * and null again after stopApp.
     */
    protected gpsetupdialog editor() {
        return bluetoothdevmanager.mGpsetupdialog;
    }
}
