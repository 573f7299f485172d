/*
 * Checks the movies list and the details screen against the two asset files named by the
 * artistmovies and artistdata strings: one title per row, and one comma-separated line per movie.
 * Posters are compared by colour, a pixel of the asset image against the centre pixel of the
 * drawable shown, within Device.near's tolerance. A movie with no posters/<name>.webp asset is
 * expected to show the noimage drawable instead.
 */
package com.branorex.hrithikroshan.songs.videos.hrithikroshanmovies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoviesTest {
    final Device device = new Device();
    final ArrayList<String> names =
            new AssetLinesReader().readLines(device.app.getString(R.string.artistmovies), device.app);
    final ArrayList<String> details =
            new AssetLinesReader().readLines(device.app.getString(R.string.artistdata), device.app);

    Activity moviesList() {
        device.mainMenu();
        return device.tap(0);
    }

    /**
     * Samples pixel (100,150) of an asset image, so every compared image must be at least 101x151
     * or getPixel throws.
     */
    int colour(String asset) throws IOException {
        return BitmapFactory.decodeStream(device.app.getAssets().open(asset)).getPixel(100, 150);
    }

    /** Opens row `row` and checks that MovieDetails shows that movie's line and poster colour. */
    void checkDetails(int row, int posterColour) {
        Activity screen = device.tap(row);
        assertTrue(screen instanceof MovieDetails);
        // fields[0] to fields[4] are matched in order to the title, release date, director,
        // producer and actress views, so a line with fewer than five fields fails with an index
        // error.
        String[] fields = details.get(row).split(",");
        assertEquals(names.get(row), ((AppCompatActivity) screen).getSupportActionBar().getTitle());
        int[] views = {R.id.title, R.id.releasedate, R.id.director, R.id.producer, R.id.actress};
        for (int i = 0; i < views.length; i++) {
            assertEquals(fields[i], ((TextView) screen.findViewById(views[i])).getText().toString());
        }
        // Glide loads the poster off the main thread, so the drawable is only read after picture()
        // has waited for it.
        Drawable poster = device.picture((ImageView) screen.findViewById(R.id.videoimage));
        assertTrue(Device.near(posterColour, Device.centre(poster)));
    }

    @Test
    public void listShowsEveryMovieAndATapShowsItsDetails() throws IOException {
        ListView list = moviesList().findViewById(R.id.androidmovieslist);
        // Centre colour of the placeholder. It is compared with == because both sides come from
        // the same drawable drawn the same way.
        int noimage = Device.centre(device.app.getDrawable(R.drawable.noimage));
        List<String> posters = Arrays.asList(device.app.getAssets().list("posters"));
        assertEquals(names.size(), list.getCount());
        for (int i = 0; i < names.size(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(names.get(i), ((TextView) row.findViewById(R.id.menu_txt)).getText().toString());
            int icon = Device.centre(((ImageView) row.findViewById(R.id.img_icon)).getDrawable());
            String poster = names.get(i) + ".webp";
            // A row whose poster asset exists must match that asset's colour; any other row must
            // show exactly the noimage colour.
            assertTrue(posters.contains(poster) ? Device.near(colour("posters/" + poster), icon) : icon == noimage);
        }
        // The details check uses row 4, whose poster must exist in assets or colour() fails to
        // open it.
        checkDetails(4, colour("posters/" + names.get(4) + ".webp"));
    }

    @Test
    public void aMovieWithoutPosterShowsNoimage() {
        moviesList();
        // Relies on row 3's movie having no poster asset, so its details poster must match the
        // noimage centre.
        checkDetails(3, Device.centre(device.app.getDrawable(R.drawable.noimage)));
    }
}
