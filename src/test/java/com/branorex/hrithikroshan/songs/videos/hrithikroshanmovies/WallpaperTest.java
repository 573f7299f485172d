/*
 * Opens the second picture of the pics asset folder through the Wall Papers grid and checks each
 * action of the full-screen viewer. Pictures are compared by colour rather than bytes: the centre
 * pixel and the pixel at (10,10), scaled to the shown picture's size, must both be near the
 * asset's, so a rescaled or recompressed copy still matches. Shared files are read back through
 * the content resolver from the intent's Uri, whose authority must be the package name plus
 * ".provider". Wallpapers are read from Robolectric's WallpaperManager shadow, and saves from the
 * Download folder of external storage.
 */
package com.branorex.hrithikroshan.songs.videos.hrithikroshanmovies;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
    final Device device = new Device();

    /** Main menu, "Wall Papers", then a tap on the second picture. */
    Activity secondPicture() {
        device.mainMenu();
        assertEquals("Wall Papers", device.tap(2).getTitle());
        return device.tap(1);
    }

    /** Whether a picture is the second one of the pics folder. */
    boolean isSecondPicture(Bitmap picture) throws IOException {
        // Relies on the folder listing's order matching the grid's cell order, so index 1 is the
        // picture that cell 1 opens.
        String name = device.app.getAssets().list("pics")[1];
        Bitmap second = BitmapFactory.decodeStream(device.app.getAssets().open("pics/" + name));
        int x = picture.getWidth() / 2;
        int y = picture.getHeight() / 2;
        // Point (10,10) of the asset is mapped to the same relative point of the picture; an asset
        // 1000 px wide shown at 500 px, for example, samples x = 10 * 500 / 1000 = 5.
        return Device.near(second.getPixel(second.getWidth() / 2, second.getHeight() / 2), picture.getPixel(x, y))
                && Device.near(second.getPixel(10, 10),
                        picture.getPixel(10 * picture.getWidth() / second.getWidth(),
                                10 * picture.getHeight() / second.getHeight()));
    }

    Bitmap read(Uri uri) throws IOException {
        try (InputStream stream = device.app.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(stream);
        }
    }

    @Test
    public void aTappedPictureOpensInThePager() throws IOException {
        Activity screen = secondPicture();
        assertTrue(screen instanceof FullScreenImage);
        ViewPager pager = screen.findViewById(R.id.pager);
        assertEquals(device.app.getAssets().list("pics").length, pager.getAdapter().getCount());
        // The pager starts at the tapped cell's index, so a tap on cell 1 shows item 1.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(isSecondPicture(((BitmapDrawable) screen.findViewById(R.id.backimage).getBackground()).getBitmap()));
    }

    /**
     * Both shares, and WhatsApp missing, in one test: FileProvider keeps the first external cache
     * folder that it sees for good, and Robolectric gives each test another.
     */
    @Test
    public void shareSendsTheJpegThroughTheFileProvider() throws IOException {
        secondPicture();
        String authority = device.app.getPackageName() + ".provider";
        device.tap(R.id.shareicon, false);
        // The share intent targets another app, so Device leaves it queued, and it is taken from
        // the queue here instead of being started.
        Intent share = shadowOf(device.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(authority, stream.getAuthority());
        assertTrue(isSecondPicture(read(stream)));
        device.tap(R.id.wallpaper_whatsapp, false);
        Intent whatsapp = shadowOf(device.app).getNextStartedActivity();
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertEquals(authority, ((Uri) whatsapp.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());
        assertTrue(isSecondPicture(read(whatsapp.getParcelableExtra(Intent.EXTRA_STREAM))));
        // From here, an intent that no activity resolves makes startActivity throw, which is how
        // WhatsApp's absence is simulated for the tap below.
        shadowOf(device.app).checkActivities(true);
        device.tap(R.id.whatsappicon, false);
        // Index 1 is the dialog's text after its first line.
        assertEquals("Whatsapp have not been installed", Device.dialogTexts().get(1));
    }

    @Test
    public void saveWritesTheJpegToDownload() throws IOException {
        secondPicture();
        // Only READ_MEDIA_IMAGES is granted, and that must be enough for the save to go ahead.
        shadowOf(device.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        device.tap(R.id.downloadicon, false);
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        File[] saved = download.listFiles();
        // Exactly one file: the test's fresh storage holds nothing else.
        assertEquals(1, saved.length);
        assertTrue(isSecondPicture(BitmapFactory.decodeFile(saved[0].getPath())));
        assertEquals("Saved In: " + download.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        // The toast and the dialog word the result differently; the dialog has no colon or space
        // before the path.
        assertEquals("Saved in" + download.getAbsolutePath(), Device.dialogTexts().get(1));
    }

    @Test
    public void theWallpaperAndTheLockScreenBecomeThePicture() throws IOException {
        secondPicture();
        WallpaperManager wallpapers = WallpaperManager.getInstance(device.app);
        device.tap(R.id.wallpapericon, false);
        assertTrue(isSecondPicture(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM)));
        assertEquals("Wallpaper Changed", Device.dialogTexts().get(1));
        // button3 is the dialog's neutral button, which closes the first dialog before the
        // lock-screen action.
        device.tap(android.R.id.button3, true);
        device.tap(R.id.wallpaper_lockscreen, false);
        assertTrue(isSecondPicture(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK)));
        assertEquals("Lock Screen Changed", Device.dialogTexts().get(1));
    }

    @Test
    public void saveWithNoPermissionAsksForThem() {
        Activity screen = secondPicture();
        device.tap(R.id.wallpaper_save, false);
        // With nothing granted, all three permissions are requested in one call, in this order.
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        // listFiles returns null when Download does not exist, so no file was written and the
        // folder was not created.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Download").listFiles() == null);
    }
}
