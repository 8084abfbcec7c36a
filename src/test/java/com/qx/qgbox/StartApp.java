/*
 * Boots the app in Robolectric against a local GamepadServer and a bonded StandInPad, then saves
 * an image of the first screen and prints its visible texts. The order matters. The proxy
 * properties, the permission and the bond are set up before the launcher activity is built. The
 * service that activity asks for runs before the main looper is drained, and the view is drawn
 * only after that.
 */
package com.qx.qgbox;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import com.qx.qgbox.pad.StandInPad;

import gamepadserver.GamepadServer;

/**
 * Starts the app as a user would: the launcher activity in Robolectric. Its first screen is saved as
 * target/first-page.png and its texts are printed. Run by the README's start command; not part of the tests.
 * The maker's server is played by the stand-in (stubs/server), reached as the JVM's HTTP proxy, and the gamepad
 * by the stand-in pad (stubs/pad), bonded to the phone.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // The port actually in use is read back with getPort, so the proxy settings point at the
        // server whichever port it took.
        GamepadServer server = new GamepadServer(0, new File("stubs/server/data"), new File("target/server-store"));
        // The standard JVM proxy properties route the app's plain HTTP requests through the server
        // without any change to the app.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class comes from the manifest's launch intent rather than being named, so
        // the run follows whichever activity the app declares.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity starts, so its Bluetooth checks already pass on the first
        // launch.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        new StandInPad("00:11:22:33:44:55").bond();
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Robolectric records the services an app starts: run the one the first page asked for (the pad service)
        Intent service = Shadows.shadowOf(app).getNextStartedService();
        // Null when the first page started no service, in which case nothing more is run.
        if (service != null) {
            Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
                    .create().startCommand(0, 1);
        }
        // Drains the work queued on the main thread, such as posted messages and layout, so the
        // screen is settled before it is drawn.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and the NATIVE graphics mode makes draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/first-page.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + launcher.getSimpleName() + "; screen saved as target/first-page.png");
        printTexts(root);
        server.stop();
    }

    private static void printTexts(View view) {
        // Views that are not VISIBLE are skipped along with their whole subtree, so only texts on
        // screen are printed, depth first in layout order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
