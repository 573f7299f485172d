/*
 * Shows the images in the "pics" asset folder full screen in a swipeable pager, opening at the
 * index in the intent's "position" extra, or 0 when it is absent. The pager adapter receives the
 * file names in the order the asset listing returns them, so the index must refer to that same
 * listing.
 */
package com.branorex.hrithikroshan.songs.videos.hrithikroshanmovies;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import java.io.IOException;
import java.util.ArrayList;

public class FullScreenImage extends Activity {

    private FullscreenImagePagerAdapter pagerAdapter;
    private ViewPager viewPager;
    ArrayList<String> imagePaths;
    String[] assetList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, which is why both window calls come
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_fullscreen_view);

        AssetThumbnailAdapter adapter = new AssetThumbnailAdapter(FullScreenImage.this);

        imagePaths = new ArrayList<String>();
        try {
            assetList = getAssets().list("pics");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Copies the listing into the list the pager adapter reads by position.
        for (int i = 0; i < assetList.length; i++) {
            imagePaths.add(assetList[i]);
        }

        Intent i = getIntent();
        int position = i.getIntExtra("position", 0);

        viewPager = (ViewPager) findViewById(R.id.pager);

        pagerAdapter = new FullscreenImagePagerAdapter(this, imagePaths, getApplicationContext());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
    }
}
