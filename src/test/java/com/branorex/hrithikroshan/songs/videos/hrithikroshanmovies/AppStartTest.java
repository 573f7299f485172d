/*
 * Drives the app through Device, whose calls return the screen on top after time has passed, so
 * each assertion checks which activity type was reached. One test checks the splash timing, and
 * the other opens each main-menu row and goes back.
 */
package com.branorex.hrithikroshan.songs.videos.hrithikroshanmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void splashOpensTheMainMenuAfterFiveSeconds() {
        Device device = new Device();
        assertTrue(device.launch() instanceof splash);
        // At 4 s, one second before the splash's delay ends, the splash must still be on top; one
        // more second then reaches the menu.
        assertTrue(device.idle(4000) instanceof splash);
        assertTrue(device.idle(1000) instanceof MainActivity);
    }

    @Test
    public void eachMenuEntryOpensItsScreen() {
        Device device = new Device();
        device.mainMenu();
        String[] names = {"Movies", "Quiz", "Wall Papers", "Puzzle"};
        Class<?>[] screens = {MoviesList.class, ActorQuiz.class, WallpaperGridMenu.class, WallpaperGridMenu.class};
        for (int i = 0; i < 4; i++) {
            Activity screen = device.tap(i);
            assertEquals(screens[i], screen.getClass());
            // Rows 2 and 3 open the same class, so this label is the only thing that tells those
            // two openings apart.
            assertEquals(names[i], screen.getIntent().getStringExtra("name"));
            // Going back returns to the menu, so the next iteration's tap finds the menu list
            // again.
            assertTrue(device.back() instanceof MainActivity);
        }
    }
}
