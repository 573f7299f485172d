package com.branorex.hrithikroshan.songs.videos.hrithikroshanmovies;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as Android would, on Robolectric (README: mvn test -Dtest=StartApp): the launcher
 * activity, the splash's 5 s, then the steps of -Dsteps, comma-separated, as a user would do them:
 * a number taps that row or cell of the list or grid, an id name taps that view (in the dialog on
 * top if one shows; button1 and button2 are a dialog's positive and negative buttons), "back"
 * presses back, "grant" grants the storage permission when the system asks, and "solve" drags
 * every puzzle piece to its place. After each, it prints the screen reached, a toast, a dialog's
 * texts and an intent sent to another app, and writes target/screens/NN-step.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Device device = new Device();
        report(device, 0, "start", device.launch());
        report(device, 1, "5s", device.idle(5000));
        // An unset property yields one empty step, which is skipped.
        String[] steps = System.getProperty("steps", "").split(",");
        for (int i = 0; i < steps.length; i++) {
            String step = steps[i].trim();
            Activity screen = device.current();
            if (step.isEmpty()) {
                continue;
            } else if (step.matches("\\d+")) {
                screen = device.tap(Integer.parseInt(step));
            } else if (step.equals("back")) {
                screen = device.back();
            } else if (step.equals("grant")) {
                // Only grants the permission. Nothing runs, so the screen reported is the current
                // one.
                shadowOf(device.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
            } else if (step.equals("solve")) {
                // Each piece goes exactly to its target; the idle after lets the completion dialog
                // show.
                for (TouchImageView piece : Device.find(TouchImageView.class, screen.findViewById(R.id.layout))) {
                    Device.drag(piece, piece.targetX, piece.targetY);
                }
                screen = device.idle(0);
            } else {
                // The app's ids are tried first, then android's, so button1 and button2 reach a
                // dialog's buttons.
                int id = screen.getResources().getIdentifier(step, "id", screen.getPackageName());
                screen = device.tap(id != 0 ? id : screen.getResources().getIdentifier(step, "id", "android"),
                        Device.dialog() != null);
            }
            // Steps are numbered from 2 after start and 5s; skipped empty steps still use up a
            // number.
            report(device, i + 2, step, screen);
        }
    }

    static void report(Device device, int n, String step, Activity screen) throws Exception {
        // A null screen means back left the app and the stack is empty.
        System.out.println(String.format("%02d %-14s screen: %s", n, step,
                screen == null ? "none, the app is left" : screen.getClass().getSimpleName()));
        if (screen == null) {
            return;
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
        if (Device.dialog() != null) {
            System.out.println("   dialog: " + Device.dialogTexts());
        }
        // Takes the intent off the queue. Device.idle leaves intents for other apps there, so
        // these are the ones shown.
        Intent sent = shadowOf(device.app).getNextStartedActivity();
        if (sent != null) {
            System.out.println("   sent: " + sent + " " + sent.getExtras());
        }
        System.out.println("   " + device.screenshot(String.format("%02d-%s", n, step)));
    }
}
