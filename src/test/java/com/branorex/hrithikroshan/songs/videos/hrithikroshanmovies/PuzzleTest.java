/*
 * Opens the puzzle either from the main menu's fourth row on the second grid picture, or directly
 * with a photo path, then checks how its pieces react to drags. Pieces are TouchImageView views in
 * a RelativeLayout, so their place is read from leftMargin and topMargin and compared with their
 * targetX and targetY. A drop close to the target snaps the piece there and clears movable, while
 * a drop 60 px off leaves it loose. Once all twelve pieces are placed, a completion dialog
 * appears.
 */
package com.branorex.hrithikroshan.songs.videos.hrithikroshanmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleTest {
    final Device device = new Device();
    /**
     * Set by pieces(), so tests that need the container's height must call pieces() first.
     */
    View layout;

    /** Main menu, "Puzzle", a tap on the second picture: its pieces. */
    List<TouchImageView> pieces() {
        device.mainMenu();
        // The grid screen is expected to show the menu row's label as its title, the only sign
        // that Puzzle rather than Wall Papers opened it.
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
            // Before any drag, each piece rests on the layout's bottom edge: its topMargin equals
            // the layout height minus its bitmap height.
            assertEquals(layout.getHeight() - piece.bitmapHeight, place(piece).topMargin);
        }
        for (TouchImageView piece : pieces) {
            // No dialog may appear before the last piece is placed.
            assertNull(Device.dialog());
            // A drop 3 px right of and 3 px above the target must still snap exactly onto targetX
            // and targetY and lock the piece.
            Device.drag(piece, piece.targetX + 3, piece.targetY - 3);
            assertEquals(piece.targetX, place(piece).leftMargin);
            assertEquals(piece.targetY, place(piece).topMargin);
            assertFalse(piece.movable);
        }
        // The completion dialog is only checked after the main looper has run, so it may be posted
        // rather than shown during the last drag.
        device.idle(0);
        assertEquals("Puzzle Completed", Device.dialogTexts().get(0));
        assertTrue(device.tap(android.R.id.button1, true) instanceof WallpaperGridMenu);
    }

    @Test
    public void aCameraPhotoPathIsCutInsteadOfAPicture() throws Exception {
        // A uniform magenta 360x480 JPEG makes the shown picture's centre near magenta, however
        // the screen scales the photo.
        Bitmap photo = Bitmap.createBitmap(360, 480, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.MAGENTA);
        File file = new File(device.app.getFilesDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // Starts ActorPuzzle without the grid; position 0 together with mCurrentPhotoPath must
        // make it cut the file instead of a bundled picture.
        Activity screen = device.start(new Intent(device.app, ActorPuzzle.class).putExtra("position", 0)
                .putExtra("mCurrentPhotoPath", file.getPath()));
        ImageView picture = screen.findViewById(R.id.imageView);
        assertTrue(Device.near(Color.MAGENTA, Device.centre(picture.getDrawable())));
        assertEquals(12, Device.find(TouchImageView.class, screen.findViewById(R.id.layout)).size());
    }

    @Test
    public void aFarDropLeavesThePieceLoose() {
        TouchImageView piece = pieces().get(0);
        // 60 px to the right is far enough that the piece keeps the dropped margin and stays
        // movable.
        Device.drag(piece, piece.targetX + 60, piece.targetY);
        assertEquals(piece.targetX + 60, place(piece).leftMargin);
        assertTrue(piece.movable);
        device.idle(0);
        assertNull(Device.dialog());
    }

    @Test
    public void aPlacedPieceIgnoresLaterDrags() {
        TouchImageView piece = pieces().get(0);
        Device.drag(piece, piece.targetX, piece.targetY);
        // The piece's movable flag is false after the first drag, so this drag toward 0,0 must
        // leave it in place.
        Device.drag(piece, 0, 0);
        assertEquals(piece.targetX, place(piece).leftMargin);
        assertEquals(piece.targetY, place(piece).topMargin);
    }
}
