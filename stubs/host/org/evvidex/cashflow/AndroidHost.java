// Stand-in for Android, the device and its user on this machine: Robolectric hosts the app, this class starts the
// vendor's and shop's stand-in (stubs/StandIn.java) in its own process, gives the device an ANDROID_ID, taps Allow
// on the three permissions, and launches the manifest's LAUNCHER activity and the screen it leads to, printing
// what each screen shows. Run by the README's start command; the normal test run does not run it.
package org.evvidex.cashflow;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.Socket;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AndroidHost {
    static Process standIn;

    static {
        // Retrofit takes its platform from this name: on a device its callbacks come on the main thread
        System.setProperty("java.vm.name", "Dalvik");
    }

    public static void startStandIn() throws Exception {
        if (standIn != null && standIn.isAlive()) {
            return;
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        standIn = new ProcessBuilder(java, System.getProperty("standin.source"), System.getProperty("standin.keystore"), "changeit")
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        Runtime.getRuntime().addShutdownHook(new Thread(standIn::destroy));
        for (int i = 0; i < 300; i++) {
            try (Socket ignored = new Socket("127.0.0.1", 443)) {
                return;
            } catch (Exception notYet) {
                Thread.sleep(100);
            }
        }
        throw new IllegalStateException("the stand-in did not start");
    }

    public static void stopStandIn() throws Exception {
        if (standIn != null) {
            standIn.destroy();
            standIn.waitFor();
            standIn = null;
        }
    }

    /** The device and its user: this device's ANDROID_ID, and Allow tapped for the permissions the app asks. */
    public static void device(String androidId) {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        // Unlike a device, READ_PHONE_STATE is held before launch without the user's run-time
        // dialog, so the app finds all three granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE);
    }

    /** Runs the main thread until done (the server's answers arrive on it), for at most 15 seconds. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    /** The texts a user sees on the activity's screen, one a line. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        visibleTexts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void visibleTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Waits until the screen has stayed the same for a second, then returns it. */
    private static String settled(Activity activity) throws InterruptedException {
        String[] last = {""};
        int[] same = {0};
        waitFor(() -> {
            String now = screen(activity);
            same[0] = now.equals(last[0]) ? same[0] + 1 : 0;
            last[0] = now;
            return same[0] >= 10;
        });
        return last[0];
    }

    @Test
    public void start() throws Exception {
        startStandIn();
        device(UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null && intent.getComponent() != null) {
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("== " + activity.getClass().getSimpleName() + "\n" + settled(activity));
            // Robolectric only records a started activity, unlike Android; the loop launches it
            // and never pauses the one before.
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }
}
