package com.branorex.hrithikroshan.songs.videos.hrithikroshanmovies;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper that plays Android's part around the app: it starts the activities that the app's own
 * intents name, drops the ones that finish, lets time pass, taps, and takes screenshots.
 */
class Device {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Started activities, top first; current() is the top, and an empty stack means the app was
     * left.
     */
    final ArrayDeque<Activity> screens = new ArrayDeque<>();

    /** Starts the manifest's launcher activity, as Android does for the app's icon. */
    Activity launch() {
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Starts the app and lets the splash's 5 s pass. */
    Activity mainMenu() {
        launch();
        return idle(5000);
    }

    Activity start(Intent intent) {
        try {
            // The intent must name a component. Its class is loaded from the test classpath, so
            // only this app's activities can start here.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // setup() takes the activity through to resumed and visible before it goes on the
            // stack.
            screens.push(Robolectric.buildActivity(type, intent).setup().get());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // This runs what onCreate queued, and starts at once any activity the new one asked for.
        return idle(0);
    }

    Activity current() {
        return screens.peek();
    }

    /**
     * Lets ms of the app's time pass and Glide's threads deliver, drops finished screens and starts
     * the app's own activity that was asked for, if any; intents for other apps stay queued.
     */
    Activity idle(long ms) {
        // idleFor runs the main looper's tasks due within ms of app time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        // Eight real 25 ms sleeps, about 200 ms in all, give background threads time to post
        // results; each idle() then runs what they posted.
        for (int i = 0; i < 8; i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Loops because several screens may have finished in one round.
        while (!screens.isEmpty() && current().isFinishing()) {
            screens.pop();
        }
        // Peeks instead of taking, so intents for other apps stay queued for the caller to read
        // with getNextStartedActivity.
        Intent next = shadowOf(app).peekNextStartedActivity();
        if (next != null && next.getComponent() != null
                && next.getComponent().getPackageName().equals(app.getPackageName())) {
            // Starts one intent per call; start's own idle(0) picks up the next one in a chain.
            return start(shadowOf(app).getNextStartedActivity());
        }
        return current();
    }

    /** Waits for Glide to hand the view its picture and to finish the cross-fade. */
    Drawable picture(ImageView view) {
        // Up to 200 rounds of about 200 ms real time each, so roughly 40 s at most; the loop stops
        // at the first drawable.
        for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
            idle(0);
        }
        // 500 ms of app time lets the cross-fade end, so the final picture is read and not a
        // blend.
        idle(500);
        return view.getDrawable();
    }

    /** The colour at the middle of a drawable drawn at its own size. */
    static int centre(Drawable drawable) {
        // The drawable needs a positive intrinsic size; a drawable that reports -1 makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Whether two colours match, within a lossy image format's error. */
    static boolean near(int colour, int other) {
        // Compares each of the four bytes (alpha, red, green, blue) separately. For example,
        // 0xFF8040 and 0xFF8F40 differ by 15 in green only, so they match; a difference of 17
        // would not.
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs((colour >>> shift & 0xFF) - (other >>> shift & 0xFF)) > 16) {
                return false;
            }
        }
        return true;
    }

    /** Taps row or cell `position` of the first list or grid on the screen. */
    Activity tap(int position) {
        AdapterView<?> list = find(AdapterView.class, current().getWindow().getDecorView()).get(0);
        // Builds a fresh row view from the adapter, so the row needn't be laid out; the position
        // is passed as the id as well.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return idle(0);
    }

    /** Taps a view by id: in the dialog on top if one shows, else on the screen. */
    Activity tap(int id, boolean inDialog) {
        // With inDialog true a dialog must be showing, because dialog() returns null otherwise.
        View root = inDialog ? dialog().getWindow().getDecorView() : current().getWindow().getDecorView();
        root.findViewById(id).performClick();
        return idle(0);
    }

    Activity back() {
        // The activity finishes here; the following idle drops it from the stack.
        current().onBackPressed();
        return idle(0);
    }

    /** Drags a view to the given layout margins: a finger's down, move and up. */
    static void drag(View view, int leftMargin, int topMargin) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // The finger lands 5 px inside the view's current margins and moves by the difference in
        // margins. For example, margins (100,200) to (130,180) give down at (105,205) and move and
        // up at (135,185).
        float x = params.leftMargin + 5;
        float y = params.topMargin + 5;
        float toX = x + leftMargin - params.leftMargin;
        float toY = y + topMargin - params.topMargin;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /** The dialog on top, or null when none shows. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed; only one that still shows counts.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Every text of the dialog on top, in view order. */
    static List<String> dialogTexts() {
        List<String> texts = new ArrayList<>();
        for (TextView view : find(TextView.class, dialog().getWindow().getDecorView())) {
            // isShown also checks the ancestors, so texts inside hidden parts of the dialog are
            // left out.
            if (view.isShown()) {
                texts.add(view.getText().toString());
            }
        }
        return texts;
    }

    /**
     * Depth-first, each view before its children. This order decides which list tap(position) uses
     * and the order of puzzle pieces.
     */
    static <T> List<T> find(Class<T> type, View view) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(type, ((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }

    /** Draws the screen, and the dialog on top of it, to target/screens/name.png. */
    File screenshot(String name) throws Exception {
        View screen = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (dialog() != null) {
            View box = dialog().getWindow().getDecorView();
            // Dims the screen with black at alpha 150 before drawing the dialog.
            canvas.drawARGB(150, 0, 0, 0);
            // Centres the dialog box on the screen. For example, a 320×470 screen and a 280×200
            // box shift it by (20,135).
            canvas.translate((screen.getWidth() - box.getWidth()) / 2f, (screen.getHeight() - box.getHeight()) / 2f);
            box.draw(canvas);
        }
        // The path is relative to the working directory, so under Maven it lands in the module's
        // target folder.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
