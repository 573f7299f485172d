/*
 * Shows one movie's details from two intent extras: the name, used as title, heading and poster
 * file name, and a comma-separated details string whose second to fifth fields fill the year,
 * director, producer and actress views. The poster comes from "posters/<name>.webp" in the assets
 * when that file opens, otherwise from a placeholder drawable, and an animated GIF is loaded into
 * a separate view. Like the puzzle screen, it requests one interstitial ad on create and shows it,
 * if loaded, on back or up navigation.
 */
package com.branorex.hrithikroshan.songs.videos.hrithikroshanmovies;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.GifTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;

public class MovieDetails extends AppCompatActivity {

    AdRequest adRequest;
    private InterstitialAd interstitialAd;

    /**
     * Tests for an asset by opening and closing it; any IOException, a missing file included,
     * gives false.
     */
    public boolean assetExists(String path) {
        try {
            getResources().getAssets().open(path).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void loadInterstitialAd() {
        InterstitialAd.load(this, this.getString(R.string.adunitid), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                interstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd ad) {
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        interstitialAd = null;
                    }

                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A loaded ad is shown, and the default back handling still runs right after without
        // waiting for it to close.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.moviedetails);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The empty listener lets the ad load start without waiting for initialization.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adRequest = new AdRequest.Builder().build();
        loadInterstitialAd();

        ImageView imageView = (ImageView) findViewById(R.id.mygif);
        // The request is configured step by step and only starts loading at into; SOURCE caches
        // the original GIF data on disk rather than resized results.
        GifTypeRequest<Integer> imageViewTarget = Glide.with(getApplicationContext()).load(R.drawable.blosom).asGif();
        //Load the gif onto the target ImageView
        imageViewTarget.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        imageViewTarget.crossFade();
        imageViewTarget.into(imageView);

        Intent intent = getIntent();
        String movName = intent.getStringExtra("moviename");

        setTitle(movName);

        String movDetails = intent.getStringExtra("moviedetails");
        // Example: "Title,2001,Dir,Prod,Star" splits into five fields; index 0 is not read, since
        // the name comes from its own extra. A field holding a comma shifts every later field, and
        // the string must have at least five fields and the extra must be present.
        String[] moviesDeatailsSplit = movDetails.split(",");
        TextView movieName = (TextView) findViewById(R.id.title);
        ImageView imview = (ImageView) findViewById(R.id.videoimage);
        TextView actress = (TextView) findViewById(R.id.actress);
        TextView producer = (TextView) findViewById(R.id.producer);
        TextView director = (TextView) findViewById(R.id.director);
        TextView yearofrelease = (TextView) findViewById(R.id.releasedate);
        yearofrelease.setText(moviesDeatailsSplit[1]);
        director.setText(moviesDeatailsSplit[2]);
        producer.setText(moviesDeatailsSplit[3]);
        actress.setText(moviesDeatailsSplit[4]);
        movieName.setText(movName);
        String baseUrl = "file:///android_asset/";
        String detailsImageUrl = baseUrl + "posters/" + movName + ".webp";
        DrawableRequestBuilder request;
        if (assetExists("posters/" + movName + ".webp")) {
            request = Glide.with(getApplicationContext())
                    .load(detailsImageUrl);
        } else {
            request = Glide.with(getApplicationContext())
                    .load(R.drawable.noimage);
        }
        // Fade and fit-center are set after the branch so the poster and the placeholder are shown
        // the same way.
        request.crossFade();
        request.fitCenter();
        request.into(imview);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
