/*
 * Pages through asset pictures full screen, one page per name in the list, each found under pics/
 * in the assets. instantiateItem inflates a page, shows its picture as the page background and
 * wires ten clickable views, an icon and a label per action, that all go through loadBitmap with
 * the page's own position. The actions save to the Download folder after a storage permission
 * check, share through a cached JPEG and FileProvider, send only to WhatsApp, or set the picture
 * as home or lock screen wallpaper. The view fields and currentBitmap are shared by all pages and
 * hold whichever page was created last, so the actions never read them.
 */
package com.branorex.hrithikroshan.songs.videos.hrithikroshanmovies;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Random;

public class FullscreenImagePagerAdapter extends PagerAdapter {
	private Activity _activity;
	/**
	 * Holds asset file names relative to pics/, not full paths; every action indexes it by page
	 * position.
	 */
	private ArrayList<String> _imagePaths;
	ImageView fullImageView;
	ImageView whatsappIcon;
	ImageView downloadIcon;
	ImageView shareIcon;
	ImageView wallpaperIcon;
	ImageView lockscreenIcon;
	private LayoutInflater inflater;
	TextView whatsappLabel;
	TextView saveLabel;
	TextView shareLabel;
	TextView lockscreenLabel;
	TextView wallpaperLabel;
	/**
	 * Overwritten by each instantiateItem call, so it holds the most recently created page's
	 * picture, which need not be the visible page.
	 */
	Bitmap currentBitmap;
	/**
	 * Zero until updateScreenMetrics runs; both wallpaper methods call it before scaling.
	 */
	int screenWidth;
	int screenHeight;
	DisplayMetrics displayMetrics;
	WallpaperManager wallpaperManager;
	/**
	 * Set in instantiateItem, so it is null until the first page is built; the share actions use
	 * it to name the cached file.
	 */
	String appName ;
	public Context context;
	// constructor
	public FullscreenImagePagerAdapter(Activity activity, ArrayList<String> imagePaths, Context context) {
		this._activity = activity;
		this._imagePaths = imagePaths;
		this.context=context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return this._imagePaths.size();
	}

	// true when none of the storage permissions is granted
	private boolean lacksStoragePermissions() {
		// One grant among the three, for example READ_MEDIA_IMAGES alone, makes this return false
		// and lets the save go ahead.
		int writePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		int readPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
		int imagesPermission = ContextCompat.checkSelfPermission(context,Manifest.permission.READ_MEDIA_IMAGES);
		if (writePermission != PackageManager.PERMISSION_GRANTED && readPermission != PackageManager.PERMISSION_GRANTED&& imagesPermission != PackageManager.PERMISSION_GRANTED
		) {
			return true;
		}
		else return false;
	}



	/**
	 * Repeats the all-three-denied check; if any one permission is granted it saves at once,
	 * otherwise it asks for all three under request code 200 and saves nothing in this call, since
	 * the answer is delivered later to the activity's permission result callback.
	 */
	private void requestStorageAndSave(final int position) {
		// Trigger the permission request dialog
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=  PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) !=  PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES) !=  PackageManager.PERMISSION_GRANTED
		) {
			// The dialog with a single Yes button appears only when the platform wants a rationale
			// for all three permissions; in every other case the system prompt is shown directly.
			if (ActivityCompat.shouldShowRequestPermissionRationale(this._activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(this._activity, Manifest.permission.READ_EXTERNAL_STORAGE)&& ActivityCompat.shouldShowRequestPermissionRationale(this._activity, Manifest.permission.READ_MEDIA_IMAGES)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this._activity);
				builder.setCancelable(true);
				builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

					@TargetApi(Build.VERSION_CODES.TIRAMISU)
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {

						ActivityCompat.requestPermissions(_activity,
								new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.READ_MEDIA_IMAGES},
								200);


					}
				});

				AlertDialog alertDialog = builder.create();
				alertDialog.show();

			}
			else {
				ActivityCompat.requestPermissions(this._activity,
						new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.READ_MEDIA_IMAGES},
						200);
			}
		}
		else {
			saveImage(position);
		}

	}

	/**
	 * Decodes pics/<imgName> at full resolution on every call, with no caching; it returns null
	 * when the asset cannot be opened, and decodeStream also yields null for data it cannot
	 * decode.
	 */
	public Bitmap loadBitmap(String imgName) {
		Bitmap bitmap = null;
		InputStream iStream;
		try {
			iStream = context.getAssets().open("pics/" + imgName);
			bitmap = BitmapFactory.decodeStream(iStream);
			iStream.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return bitmap;
	}

	// share image on other platforms.
	public void shareImage(int position) {
		// On API 24 and up, calls StrictMode's disableDeathOnFileUriExposure through reflection; a
		// failure there is only logged and the share goes on.
		if (Build.VERSION.SDK_INT >= 24) {
			try {
				Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
				m.invoke(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Bitmap bm = loadBitmap(this._imagePaths.get(position));
		// Every share writes the same file, <app name>.jpg in the external cache directory, so
		// each share overwrites the previous picture.
		File f = new File(context.getExternalCacheDir() + "/" + appName + ".jpg");
		try (OutputStream outc = new FileOutputStream(f)) {
			// If loadBitmap returned null, compress throws a NullPointerException, which the catch
			// below also takes, so the method returns without sharing.
			bm.compress(Bitmap.CompressFormat.JPEG, 100, outc);
			outc.flush();
		} catch (Exception e) {
			// Nothing is sent when the picture could not be written.
			e.printStackTrace();
			return;
		}
		Intent shareintent = new Intent(Intent.ACTION_SEND);
		shareintent.setType("image/jpg");
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not an Activity.
		shareintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		shareintent.putExtra(Intent.EXTRA_TEXT,
				"https://play.google.com/store/apps/details?id=" + context.getPackageName());
		shareintent.putExtra(Intent.EXTRA_SUBJECT, appName + " Picture");
		// getUriForFile turns the file into a content URI under the authority <package>.provider;
		// it throws if no FileProvider is declared with that authority or if it does not serve the
		// cache path.
		shareintent.putExtra(Intent.EXTRA_STREAM,
				FileProvider.getUriForFile(context,
						context.getApplicationContext().getPackageName() + ".provider",
						f));
		context.startActivity(shareintent);

	}

	// share image to whatsapp app only.
	public void shareToWhatsapp(int position) {
		if (Build.VERSION.SDK_INT >= 24) {
			try {
				Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
				m.invoke(null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Same file and write steps as shareImage, so a WhatsApp share and a general share
		// overwrite each other's cached picture.
		Bitmap bm = loadBitmap(this._imagePaths.get(position));
		File f = new File(context.getExternalCacheDir() + "/" + appName + ".jpg");
		try (OutputStream outc = new FileOutputStream(f)) {
			bm.compress(Bitmap.CompressFormat.JPEG, 100, outc);
			outc.flush();
		} catch (Exception e) {
			// Nothing is sent when the picture could not be written.
			e.printStackTrace();
			return;
		}
		Intent shareintent = new Intent(Intent.ACTION_SEND);
		shareintent.setType("text/plain");
		shareintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Limits the intent to the app with that package name; if it is absent, startActivity
		// throws ActivityNotFoundException and the dialog below is shown.
		shareintent.setPackage("com.whatsapp");
		shareintent.putExtra(Intent.EXTRA_STREAM,
				FileProvider.getUriForFile(context,
						context.getApplicationContext().getPackageName() + ".provider",
						f));
		shareintent.setType("image/*");
		// Grants the receiving app read access to the content URI in EXTRA_STREAM.
		shareintent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			context.startActivity(shareintent);
		} catch (ActivityNotFoundException exception) {
			showMessage("Whatsapp have not been installed");

		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The page object is the layout returned by instantiateItem, so that layout's root must be
		// a RelativeLayout or this cast fails; isViewFromObject makes the same cast.
		container.removeView((RelativeLayout) object);

	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// Inflated with attachToRoot false and added to the container explicitly at the end, since
		// the pager expects the page to be in the container when instantiateItem returns.
		View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image, container,
				false);

		// These fields are reassigned for every page: after page 3 is created they point at page
		// 3's views even while page 2 is visible.
		fullImageView = (ImageView) viewLayout.findViewById(R.id.imgDisplay);
		whatsappIcon = (ImageView) viewLayout.findViewById(R.id.whatsappicon);
		downloadIcon = (ImageView) viewLayout.findViewById(R.id.downloadicon);
		shareIcon = (ImageView) viewLayout.findViewById(R.id.shareicon);
		wallpaperIcon = (ImageView) viewLayout.findViewById(R.id.wallpapericon);
		lockscreenIcon = (ImageView) viewLayout.findViewById(R.id.lockscreenicon);
		lockscreenLabel = (TextView) viewLayout.findViewById(R.id.wallpaper_lockscreen);
		saveLabel = (TextView) viewLayout.findViewById(R.id.wallpaper_save);
		shareLabel = (TextView) viewLayout.findViewById(R.id.wallpaper_share);
		wallpaperLabel = (TextView) viewLayout.findViewById(R.id.wallpaper_setwallpaper);
		whatsappLabel = (TextView) viewLayout.findViewById(R.id.wallpaper_whatsapp);
		// Read on every page creation; the share actions depend on it being set before any click.
		appName = context.getString(R.string.app_name);
		wallpaperManager = WallpaperManager.getInstance(context);

		RelativeLayout mainLayout = (RelativeLayout) viewLayout.findViewById(R.id.backimage);
		// The whole image is decoded at full size on every page creation.
		currentBitmap = loadBitmap(_imagePaths.get(position));
		fullImageView.setImageBitmap(currentBitmap);  
		// The ImageView holds the bitmap but stays invisible; the picture is seen as the root
		// layout's background drawable, stretched to the layout's size.
		fullImageView.setVisibility(View.INVISIBLE);
		mainLayout.setBackground(new BitmapDrawable(context.getResources(), currentBitmap));
		// Each listener captures the final position rather than reading the shared fields, so a
		// tap acts on the page it belongs to.
		whatsappIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareToWhatsapp(position);
			}
		});
		whatsappLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareToWhatsapp(position);
			}
		});
		downloadIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Save when at least one permission is granted.
				if (!lacksStoragePermissions()) {
					saveImage(position);
				}
				else {

					requestStorageAndSave(position);
				}

			}
		});
		saveLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!lacksStoragePermissions()) {
					saveImage(position);
				}
				else {

					requestStorageAndSave(position);
				}			}
		});
		shareIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareImage(position);
			}
		});
		shareLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareImage(position);
			}
		});
		wallpaperIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The confirmation appears only when the wallpaper was set; failures are logged.
				if (setAsWallpaper(position))
					showMessage("Wallpaper Changed");
			}
		});
		wallpaperLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (setAsWallpaper(position))
					showMessage("Wallpaper Changed");
			}
		});
		lockscreenIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (setAsLockScreen(position))
					showMessage("Lock Screen Changed");
			}
		});
		lockscreenLabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (setAsLockScreen(position))
					showMessage("Lock Screen Changed");
			}
		});
		// The returned view doubles as the page's key object, which is why isViewFromObject
		// compares by identity.
		container.addView(viewLayout);

		return viewLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == ((RelativeLayout) object);
	}

	// update the screen metrics.
	public void updateScreenMetrics() {
		// Reads the default display's size in pixels from the activity's window manager;
		// scaleToScreen needs this to run first.
		displayMetrics = new DisplayMetrics();
		_activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		screenHeight = displayMetrics.heightPixels;
		screenWidth = displayMetrics.widthPixels;
	}

	// scaled the bitmap according to the screen metrics.
	public Bitmap scaleToScreen(Bitmap bitmap) {
		// Stretches to exactly the screen size without keeping the aspect ratio: a 1000 x 1000
		// picture on a 1080 x 2340 screen becomes 1080 x 2340. Filtering is off, and with width or
		// height still zero createScaledBitmap throws IllegalArgumentException.
		return Bitmap.createScaledBitmap(bitmap, screenWidth, screenHeight, false);
	}

	// set image as a lock screen wallpaper
	public boolean setAsLockScreen(int position) {
		// Loads and scales the picture, then writes it to the lock screen only, through the
		// flagged setBitmap overload (API 24 and up) with no crop hint and backup allowed.
		updateScreenMetrics();  
		Bitmap bitmap = loadBitmap(_imagePaths.get(position));
		wallpaperManager = WallpaperManager.getInstance(_activity);
		try {
			wallpaperManager.setBitmap(scaleToScreen(bitmap), null, true,
					WallpaperManager.FLAG_LOCK);
			wallpaperManager.suggestDesiredDimensions(screenWidth, screenHeight);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	// set As a wallpaper
	public boolean setAsWallpaper(int position) {
		updateScreenMetrics();
		Bitmap bitmap = loadBitmap(_imagePaths.get(position));
		wallpaperManager = WallpaperManager.getInstance(_activity);
		try {
			// Same steps as setAsLockScreen, except that setBitmap gets no FLAG_LOCK argument.
			wallpaperManager.setBitmap(scaleToScreen(bitmap));
			wallpaperManager.suggestDesiredDimensions(screenWidth, screenHeight);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}

	}

	// to save image in a directory.
	public void saveImage(int position) {

		Random ra = new Random();
		// Targets Download at the top of primary external storage; if mkdirs fails twice the
		// folder stays missing, opening the output stream fails and the Not Saved dialog appears.
		File dest_direc = new File(Environment.getExternalStorageDirectory()
				+ "/Download/");
		if (!dest_direc.exists()) {
			if (!dest_direc.mkdirs()) {
				dest_direc.mkdirs();
			}
		}

		// The name suffix is a random value from 0 to 11235, drawn again while a file already has
		// that name, so an earlier picture is kept.
		File direct;
		do {
			direct = new File(dest_direc, context.getString(R.string.app_name) + "_" + ra.nextInt(11236) + ".jpg");
		} while (direct.exists());
		try (FileOutputStream out = new FileOutputStream(direct)) {
			// Loading happens inside the try, so a null bitmap makes compress throw and also ends
			// in Not Saved.
			Bitmap bm = loadBitmap(_imagePaths.get(position));
			bm.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			// Asks the media scanner to index the new file so gallery apps can list it; the
			// completion callback does nothing.
			MediaScannerConnection.scanFile(context,
					new String[] { direct.toString() }, null,
					new MediaScannerConnection.OnScanCompletedListener() {
						@Override
						public void onScanCompleted(String path, Uri uri) {
						}
					});
			// On success the user sees both a short toast and an alert dialog with the folder
			// path.
			Toast.makeText(context,
					"Saved In: " + dest_direc.getAbsolutePath(),
					Toast.LENGTH_SHORT).show();
			showMessage("Saved in" + dest_direc.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
			showMessage("Not Saved");

		}

	}

	public void showMessage(String message) {

		// Built on _activity because a dialog needs an activity window; the OK button only
		// dismisses it.
		AlertDialog alertDialog =  new AlertDialog.Builder(_activity).create();
		alertDialog.setTitle("Alert");
		alertDialog.setMessage(message);
		alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL,  "OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertDialog.show();
	}
}
