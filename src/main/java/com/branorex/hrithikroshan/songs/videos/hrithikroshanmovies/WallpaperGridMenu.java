/*
 * Shows a grid of asset thumbnails that serves two modes, chosen by the "name" extra. In "Wall
 * Papers" mode a tap opens FullScreenImage, and in "Puzzle" mode it opens ActorPuzzle; both
 * receive the tapped grid position. An interstitial ad is loaded in onCreate and shown only after
 * a wallpaper is opened. The toolbar's up arrow acts as back.
 */
package com.branorex.hrithikroshan.songs.videos.hrithikroshanmovies;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class WallpaperGridMenu extends AppCompatActivity {
    private InterstitialAd interstitialAd;
    AdRequest adRequest;

    @Override
    public boolean onSupportNavigateUp() {

        // Makes the toolbar up arrow behave like the back button.
        onBackPressed();
        return true;
    }

    /**
     * Same ad lifecycle as the quiz screen: the field is non-null only between a successful load
     * and the ad being dismissed or failing to show.
     */
    public void loadInterstitialAd(){

        InterstitialAd.load(this,getString(R.string.adunitid),adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError e) {
                // Handle the error

                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;

                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        interstitialAd = null;
                    }


                });
            }
        });
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_gridmenu);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        setTitle(R.string.wallpapertitle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        adRequest = new AdRequest.Builder().build();
        loadInterstitialAd();
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and the equals calls below would
        // then throw, so callers must pass "name".
        final String category = intent.getStringExtra("name");

        // Overrides the title set a few lines above, using the category to pick between the
        // wallpaper and puzzle titles.
        this.setTitle(category.equals("Wall Papers") ? R.string.wallpapertitle : R.string.puzzletitle);
        GridView gridview = (GridView) findViewById(R.id.grid);
        AssetThumbnailAdapter adapter = new AssetThumbnailAdapter(this);
        gridview.setAdapter(adapter);
        adapter.getAssetFiles();

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
            if(category.equals("Wall Papers")) {
                Intent intent = new Intent(WallpaperGridMenu.this, FullScreenImage.class);
                // The tapped grid position is passed on as the index of the chosen asset item.
                intent.putExtra("position", position);
                startActivity(intent);
                // The ad shows only if loaded, after the wallpaper screen has been started; puzzle
                // taps never show it.
                if(interstitialAd != null){
                    interstitialAd.show(WallpaperGridMenu.this);
                }
            } else if (category.equals("Puzzle")) {
                Intent intent = new Intent(WallpaperGridMenu.this, ActorPuzzle.class);
                intent.putExtra("position", position);
                startActivity(intent);
            }


        }
        });
    }

    @Override
    public void onResume(){
        super.onResume();
    }
}
