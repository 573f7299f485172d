package com.branorex.hrithikroshan.songs.videos.hrithikroshanmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleTest {
    final Device device = new Device();
    View layout;

    /** Main menu, "Puzzle", a tap on the second picture: its pieces. */
    List<TouchImageView> pieces() {
        device.mainMenu();
        assertEquals("Puzzle", device.tap(3).getTitle());
        Activity screen = device.tap(1);
        assertTrue(screen instanceof ActorPuzzle);
        layout = screen.findViewById(R.id.layout);
        return Device.find(TouchImageView.class, layout);
    }

    static RelativeLayout.LayoutParams place(View piece) {
        return (RelativeLayout.LayoutParams) piece.getLayoutParams();
    }

    @Test
    public void twelvePiecesDroppedNearTheirPlacesSolveThePuzzle() {
        List<TouchImageView> pieces = pieces();
        assertEquals(12, pieces.size());
        for (TouchImageView piece : pieces) {
            assertEquals(layout.getHeight() - piece.pivotY, place(piece).topMargin);
        }
        for (TouchImageView piece : pieces) {
            assertNull(Device.dialog());
            Device.drag(piece, piece.lastTouchX + 3, piece.lastTouchY - 3);
            assertEquals(piece.lastTouchX, place(piece).leftMargin);
            assertEquals(piece.lastTouchY, place(piece).topMargin);
            assertFalse(piece.zoomEnabled);
        }
        device.idle(0);
        assertEquals("Puzzle Completed", Device.dialogTexts().get(0));
        assertTrue(device.tap(android.R.id.button1, true) instanceof WallpaperGridMenu);
    }

    @Test
    public void aFarDropLeavesThePieceLoose() {
        TouchImageView piece = pieces().get(0);
        Device.drag(piece, piece.lastTouchX + 60, piece.lastTouchY);
        assertEquals(piece.lastTouchX + 60, place(piece).leftMargin);
        assertTrue(piece.zoomEnabled);
        device.idle(0);
        assertNull(Device.dialog());
    }

    @Test
    public void aPlacedPieceIgnoresLaterDrags() {
        TouchImageView piece = pieces().get(0);
        Device.drag(piece, piece.lastTouchX, piece.lastTouchY);
        Device.drag(piece, 0, 0);
        assertEquals(piece.lastTouchX, place(piece).leftMargin);
        assertEquals(piece.lastTouchY, place(piece).topMargin);
    }
}
