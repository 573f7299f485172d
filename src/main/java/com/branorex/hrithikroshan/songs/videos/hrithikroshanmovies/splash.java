/*
 * Splash screen that starts the Mobile Ads SDK, requests an interstitial ad and plays two GIF
 * animations while a five second timer runs. The load callback and the timer share only the
 * interstitialAd field. When the timer fires, a loaded ad is shown and MainActivity opens after
 * the ad closes or fails to show; with no ad, MainActivity opens at once. Either way finish()
 * removes the splash from the back stack.
 */
package com.branorex.hrithikroshan.songs.videos.hrithikroshanmovies;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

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

public class splash extends AppCompatActivity {
    private InterstitialAd interstitialAd;
    /**
     * Built in onCreate before loadInterstitialAd runs, since the load call passes this field.
     */
    AdRequest adRequest ;
    /**
     * Created with the activity on the main thread, so the delayed Runnable also runs on the main
     * thread.
     */
    Handler handler = new Handler();

    public void loadInterstitialAd() {

        // The ad unit id comes from the string resource adunitid; on a failed load the field stays
        // null and the timer goes straight to MainActivity.
        InterstitialAd.load(this, getString(R.string.adunitid), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;

                        // Dismissal clears the field and moves on to MainActivity; a failure to
                        // show takes the same path by calling the dismissal handler directly.
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                interstitialAd = null;

                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(intent);
                                finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                onAdDismissedFullScreenContent();
                            }
                        });

                    }
                });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adRequest= new AdRequest.Builder().build();
        loadInterstitialAd();

        ImageView imageView = (ImageView) findViewById(R.id.mygif);
        GifTypeRequest<Integer> imageViewTarget = Glide.with(getApplicationContext())
                .load(R.drawable.waiting2)
                .asGif();

        // SOURCE caches the original GIF data on disk, and crossFade fades the image in when it
        // loads.
        imageViewTarget.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        imageViewTarget.crossFade();
        imageViewTarget.into(imageView);

        ImageView imageView2 = (ImageView) findViewById(R.id.mygifsplash);
        // The second GIF is drawn at half opacity.
        imageView2.setAlpha(0.5f);
        GifTypeRequest<Integer> imageViewTarget2 = Glide.with(getApplicationContext())
                .load(R.drawable.sparky)
                .asGif();
        imageViewTarget2.diskCacheStrategy(DiskCacheStrategy.SOURCE);
        imageViewTarget2.crossFade();
        imageViewTarget2.into(imageView2);


        // show the interstitial if it loaded in time, otherwise go straight to the main screen
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check runs once, so an ad that finishes loading after the 5000 ms is never
                // shown.
                if (interstitialAd != null) {
                    interstitialAd.show(splash.this);

                }
                else {
                    Intent intent = new Intent(splash.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, 5000L);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early, e.g. with back, cancels the timer.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
