/*
 * Loads a picture into the layout's image view, either a photo file whose path comes in the
 * launching intent or an image from the "pics" asset folder chosen by index, and cuts it into a
 * 3-column by 4-row grid of jigsaw-shaped pieces. The cutting runs in a task posted to the image
 * view, after layout, because the sample size and the drawn image bounds both depend on the view's
 * measured size. Each piece records where it belongs in parent coordinates and its bitmap size;
 * the shuffled pieces then share one touch listener and are scattered along the layout's bottom
 * edge. An interstitial ad is requested on create and shown, if loaded, on back navigation, which
 * the completion dialog's button also triggers.
 */
package com.branorex.hrithikroshan.songs.videos.hrithikroshanmovies;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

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
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class ActorPuzzle extends AppCompatActivity {

    /**
     * Assigned only inside the task posted in onCreate, so it is null until that task has run;
     * allPiecesPlaced iterates it.
     */
    ArrayList<TouchImageView> pieces;
    /**
     * File names listed from the "pics" asset folder; the intent's "position" extra indexes this
     * list, so it must fall within the listing.
     */
    ArrayList<String> assetNames;
    String[] assetList;
    /**
     * Path from the intent extra "mCurrentPhotoPath"; when present it takes priority over the
     * asset image.
     */
    String selectedPhotoPath;
    AdRequest adRequest;
    /**
     * Holds a loaded ad only until it is dismissed or fails to show; both callbacks reset it to
     * null so a used ad is not kept.
     */
    private InterstitialAd interstitialAd;

    // image bounds
    private int[] getImageBounds(ImageView imageView) {
        // Returns {left, top, width, height} of the drawable as the image matrix scales it, with
        // left and top computed as if the image were centred in the view; a missing view or
        // drawable gives all zeros. Example: a 600x400 drawable at scale 2 is 1200x800; in a
        // 1080x800 view left = (1080 - 1200) / 2 = -60 and top = 0, a negative offset meaning the
        // image spills past the view by 60 pixels on each side. Only the scale entries of the
        // matrix are read, so its translation is not used.
        int[] bounds = new int[4];
        if (imageView != null && imageView.getDrawable() != null) {
            Matrix matrix = imageView.getImageMatrix();
            float[] values = new float[9];
            matrix.getValues(values);
            float scaleX = values[Matrix.MSCALE_X];
            float scaleY = values[Matrix.MSCALE_Y];
            Drawable drawable = imageView.getDrawable();
            int origW = drawable.getIntrinsicWidth();
            int origH = drawable.getIntrinsicHeight();
            int actW = Math.round(origW * scaleX);
            int actH = Math.round(origH * scaleY);
            bounds[2] = actW;
            bounds[3] = actH;
            int imgViewW = imageView.getWidth();
            int imgViewH = imageView.getHeight();
            int top = (imgViewH - actH) / 2;
            int left = (imgViewW - actW) / 2;
            bounds[0] = left;
            bounds[1] = top;
        }
        return bounds;
    }

    // checks if user has completed the puzzle
    private boolean allPiecesPlaced() {
        // A piece counts as placed once it is no longer movable, so one movable piece keeps
        // the puzzle open; an empty list counts as complete.
        for (TouchImageView piece : pieces) {
            if (piece.movable) {
                return false;
            }
        }
        return true;
    }

    // rotate bitmap for camera phoots
    public static Bitmap rotateBitmap(Bitmap bitmap, float rotateDegree) {
        // Rotates about the origin and lets createBitmap fit the result into a new bitmap, so at
        // 90 or 270 degrees width and height swap; the true flag filters the resampled pixels.
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateDegree);
        return Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    // load images from asset
    private void loadAssetImage(String imageName, ImageView imageView) {
        // Decodes in two passes so a large asset is not decoded at full size: the first pass reads
        // only the dimensions, the second decodes with a sample size taken from the ratio between
        // image and view. The view must already be laid out, since its width and height are
        // divisors here, which is why onCreate calls this from a posted task. An IOException is
        // only printed, leaving the view's previous image in place.
        int targetW = imageView.getWidth();
        int targetH = imageView.getHeight();
        AssetManager am = getAssets();
        InputStream is;
        try {
            // open input stream
            is = am.open("pics/" + imageName);
            // determine source image size
            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(
                    is, new Rect(-1, -1, -1, -1), decodeOptions);
            int photoW = decodeOptions.outWidth;
            int photoH = decodeOptions.outHeight;
            // determine a scale factor
            int scaleFactor = Math.min(photoW / targetW, photoH / targetH);
            // The bounds pass has already read from the stream; reset rewinds it so the real
            // decode starts from the first byte again.
            is.reset();
            // decode a scaled image
            decodeOptions.inJustDecodeBounds = false;
            decodeOptions.inSampleSize = scaleFactor;
            decodeOptions.inPurgeable = true;
            Bitmap bitmap = BitmapFactory.decodeStream(
                    is, new Rect(-1, -1, -1, -1), decodeOptions);
            // set bitmap
            imageView.setImageBitmap(bitmap);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // load camera photos
    private void loadFileImage(String photoPath, ImageView imageView) {
        // Uses the same two-pass sampled decode as loadAssetImage, reading a file path instead of
        // an asset, then rotates by the photo's EXIF orientation tag so the picture shows upright.
        // If the EXIF data cannot be read, the decoded bitmap is shown unrotated.
        int targetW = imageView.getWidth();
        int targetH = imageView.getHeight();
        // determine source image size
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, decodeOptions);
        int photoW = decodeOptions.outWidth;
        int photoH = decodeOptions.outHeight;
        // determine a scale factor
        int scaleFactor = Math.min(photoW / targetW, photoH / targetH);
        // decode a scaled image
        decodeOptions.inJustDecodeBounds = false;
        decodeOptions.inSampleSize = scaleFactor;
        decodeOptions.inPurgeable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath, decodeOptions);
        try {
            ExifInterface ei = new ExifInterface(photoPath);
            int orientation = ei.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            // Now check the ExifInterface orientation tag to determine
            // which way you need to rotate the image
            Bitmap rotatedBitmap = bitmap;
            // Only the three pure rotation tags rotate; normal, undefined and mirrored
            // orientations all keep the decoded bitmap as it is.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotatedBitmap = rotateBitmap(bitmap, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotatedBitmap = rotateBitmap(bitmap, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotatedBitmap = rotateBitmap(bitmap, 270);
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    rotatedBitmap = bitmap;
            }
            // set image bitmap
            imageView.setImageBitmap(rotatedBitmap);
        } catch (IOException e) {
            imageView.setImageBitmap(bitmap);
        }
    }

    // creates pieces for puzzle from given image view
    private ArrayList<TouchImageView> createPuzzlePieces() {
        // Cuts the picture currently in the image view into 12 pieces, row by row, so before
        // onCreate shuffles them the list index is row * 3 + column. The drawable must be a
        // BitmapDrawable, which both load methods produce through setImageBitmap. Each piece
        // bitmap reaches a third of a piece width further left unless it is in the first column,
        // and a third of a piece height higher unless it is in the first row; that margin is where
        // its tabs reach into neighbouring cells.
        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        ArrayList<TouchImageView> pieces = new ArrayList<TouchImageView>(12);
        // Bitmap of the imageView to cut pieces
        Bitmap originalBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        int[] imgBounds = getImageBounds(imageView);
        int imgLeft = imgBounds[0];
        int imgTop = imgBounds[1];
        int imgWidth = imgBounds[2];
        int imgHeight = imgBounds[3];
        // The grid covers the scaled image minus |left| and |top| on each side. Example: with
        // bounds (-60, 0, 1200, 800) the grid area is 1200 - 120 = 1080 by 800, so each cell is
        // 360 by 200.
        int pieceWidth = (imgWidth - (2 * StrictMath.abs(imgLeft))) / 3;
        int pieceHeight = (imgHeight - (2 * StrictMath.abs(imgTop))) / 4;

        // Resizing the originalBitmap
        originalBitmap = Bitmap.createScaledBitmap(originalBitmap, imgWidth, imgHeight, true);
        // cropping actual photo from resized image
        originalBitmap = Bitmap.createBitmap(originalBitmap, StrictMath.abs(imgLeft), StrictMath.abs(imgTop), imgWidth - (2 * StrictMath.abs(imgLeft)), imgHeight - (2 * StrictMath.abs(imgTop)));

        // Top-left corner of the current grid cell inside the cropped bitmap; x advances per
        // column and y per row.
        int x = 0, y = 0;

        // cuts the view to pieces, dont forget: imageView is 3x4
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 3; j++) {
                int offsetLeft = 0;
                int offsetTop = 0;
                // Example: with 360x200 cells, the piece at row 1, column 1 has offsets 120 and
                // 66, so it starts at x = 360 - 120 = 240, y = 200 - 66 = 134 and measures 480 by
                // 266.
                if (j > 0) {
                    offsetLeft = pieceWidth / 3;
                }
                if (i > 0) {
                    offsetTop = pieceHeight / 3;
                }

                int resX = x - offsetLeft;
                int resY = y - offsetTop;
                int pWidth = pieceWidth + offsetLeft;
                int pHeight = pieceHeight + offsetTop;
                Bitmap pieceBitmap = Bitmap.createBitmap(originalBitmap, resX, resY, pWidth, pHeight);
                TouchImageView piece = new TouchImageView(getApplicationContext());
                piece.setImageBitmap(pieceBitmap);
                // Where the piece belongs: the piece bitmap's corner within the cropped bitmap
                // plus the image view's own left and top in its parent.
                piece.targetX = resX + imageView.getLeft();
                piece.targetY = resY + imageView.getTop();
                // The full piece bitmap size is kept and later used to keep pieces inside the layout.
                piece.bitmapWidth = pWidth;
                piece.bitmapHeight = pHeight;

                //this bitmap will hold our final puzzle piece image
                Bitmap puzzlePiece = Bitmap.createBitmap(pWidth, pHeight, Bitmap.Config.ARGB_8888);
                // Tabs and notches are a quarter of a cell height deep, never more than the
                // third-of-a-height top margin, so an upward tab stays inside the piece bitmap.
                int bumpSize = pieceHeight / 4;
                Canvas canvas = new Canvas(puzzlePiece);
                Path path = new Path();
                // The outline starts at the cell's own top-left corner, not the bitmap's, and runs
                // clockwise: top, right, bottom, left.
                path.moveTo(offsetLeft, offsetTop);
                // top side piece
                if (i == 0) {
                    // Edges on the outside of the grid stay straight; inner edges get a curve
                    // between one third and two thirds of the way along.
                    path.lineTo(pieceBitmap.getWidth(), offsetTop);
                } else {
                    path.lineTo(offsetLeft + (pieceBitmap.getWidth() - offsetLeft) / 3, offsetTop);
                    // The top tab bulges upward into the margin; control points at one sixth and
                    // five sixths, wider than the endpoints, give it a rounded knob shape.
                    path.cubicTo(offsetLeft + (pieceBitmap.getWidth() - offsetLeft) / 6, offsetTop - bumpSize,
                            offsetLeft + (pieceBitmap.getWidth() - offsetLeft) / 6 * 5, offsetTop - bumpSize,
                            offsetLeft + (pieceBitmap.getWidth() - offsetLeft) / 3 * 2, offsetTop);
                    path.lineTo(pieceBitmap.getWidth(), offsetTop);
                }
                // right side piece
                if (j == 2) {
                    path.lineTo(pieceBitmap.getWidth(), pieceBitmap.getHeight());
                } else {
                    path.lineTo(pieceBitmap.getWidth(), offsetTop + (pieceBitmap.getHeight() - offsetTop) / 3);
                    // The right edge curves inward by bumpSize, the notch that meets the left tab
                    // of the next piece in the row, which bulges outward by the same depth.
                    path.cubicTo(pieceBitmap.getWidth() - bumpSize, offsetTop + (pieceBitmap.getHeight() - offsetTop) / 6,
                            pieceBitmap.getWidth() - bumpSize, offsetTop + (pieceBitmap.getHeight() - offsetTop) / 6 * 5,
                            pieceBitmap.getWidth(), offsetTop + (pieceBitmap.getHeight() - offsetTop) / 3 * 2);
                    path.lineTo(pieceBitmap.getWidth(), pieceBitmap.getHeight());
                }
                // bottom side piece
                if (i == 3) {
                    path.lineTo(offsetLeft, pieceBitmap.getHeight());
                } else {
                    path.lineTo(offsetLeft + (pieceBitmap.getWidth() - offsetLeft) / 3 * 2, pieceBitmap.getHeight());
                    // The bottom edge curves up into the piece, the notch that meets the top tab
                    // of the piece below.
                    path.cubicTo(offsetLeft + (pieceBitmap.getWidth() - offsetLeft) / 6 * 5, pieceBitmap.getHeight() - bumpSize,
                            offsetLeft + (pieceBitmap.getWidth() - offsetLeft) / 6, pieceBitmap.getHeight() - bumpSize,
                            offsetLeft + (pieceBitmap.getWidth() - offsetLeft) / 3, pieceBitmap.getHeight());
                    path.lineTo(offsetLeft, pieceBitmap.getHeight());
                }
                // left side piece
                if (j == 0) {
                    path.close();
                } else {
                    path.lineTo(offsetLeft, offsetTop + (pieceBitmap.getHeight() - offsetTop) / 3 * 2);
                    // The left tab bulges into the left margin, mirroring the right-edge notch of
                    // the piece to its left.
                    path.cubicTo(offsetLeft - bumpSize, offsetTop + (pieceBitmap.getHeight() - offsetTop) / 6 * 5,
                            offsetLeft - bumpSize, offsetTop + (pieceBitmap.getHeight() - offsetTop) / 6,
                            offsetLeft, offsetTop + (pieceBitmap.getHeight() - offsetTop) / 3);
                    path.close();
                }

                Paint paint = new Paint();
                paint.setColor(Color.BLACK);
                paint.setStyle(Paint.Style.FILL);
                // The black fill marks the shape; SRC_IN then draws bitmap pixels only where that
                // fill is, so everything outside the outline stays transparent.
                canvas.drawPath(path, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawBitmap(pieceBitmap, 0, 0, paint);

                // semi-transparent outlines along the piece edges
                Paint border = new Paint();
                // Two strokes on the same outline: a 6-pixel white line at half opacity, then a
                // 3-pixel black line at half opacity along its centre, giving a light and a dark
                // edge.
                border.setColor(0x80ffffff);
                border.setStyle(Paint.Style.STROKE);
                border.setStrokeWidth(6.0f);
                canvas.drawPath(path, border);

                Paint border1 = new Paint();
                border1.setColor(0x80000000);
                border1.setStyle(Paint.Style.STROKE);
                border1.setStrokeWidth(3.0f);
                canvas.drawPath(path, border1);

                // Replaces the rectangular cell bitmap set earlier with the masked piece.
                piece.setImageBitmap(puzzlePiece);
                pieces.add(piece);
                x += pieceWidth;
            }
            x = 0;
            y += pieceHeight;
        }
        return pieces;
    }

    // checks if puzzle is complete
    public void checkCompletion() {
        // Public, and not called elsewhere in this class; the dialog appears only once no piece is
        // movable, and an empty list also passes.
        if (allPiecesPlaced()) {
            showCompletionDialog();
        }
    }

    // show dialog completing the task
    public void showCompletionDialog() {
        // The dialog is not cancelable, so its Ok button is the only way out; that button runs
        // onBackPressed, which may show the interstitial and then leaves this screen. The span
        // covers the whole title, colouring all of it red.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        ForegroundColorSpan fColor = new ForegroundColorSpan(Color.RED);
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder("Puzzle Completed");
        ssBuilder.setSpan(fColor, 0, ssBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        alert.setCancelable(false);
        alert.setTitle(ssBuilder);
        alert.setIcon(R.drawable.congrats);
        alert.setMessage("Congratulations ! \n " +
                "\n Succesfully Finished your Task");
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                onBackPressed();
            }
        });
        Dialog dialog = alert.create();
        dialog.getWindow().setBackgroundDrawableResource(R.color.transperent);
        dialog.show();
    }

    /**
     * Requests one interstitial with the shared adRequest and the ad unit id from resources;
     * onCreate is the only caller here. The callbacks arrive later, so the ad may not be ready
     * when the user goes back.
     */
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

    /**
     * A loaded ad is shown, but the default back handling runs right after in either case, without
     * waiting for the ad to close.
     */
    @Override
    public void onBackPressed() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actor_puzzle);
        // The listener is empty, so the ad load below starts without waiting for initialization to
        // finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adRequest = new AdRequest.Builder().build();
        loadInterstitialAd();

        assetNames = new ArrayList<String>();
        try {
            assetList = getAssets().list("pics");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Copies the asset listing into a list so it can be indexed by the intent's position.
        for (int i = 0; i < assetList.length; i++) {
            assetNames.add(assetList[i]);
        }
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout);
        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        Intent intent = getIntent();
        // Defaults to 0, the first listed asset, when the extra is absent.
        int position = intent.getIntExtra("position", 0);
        String assetName = assetNames.get(position);
        selectedPhotoPath = intent.getStringExtra("mCurrentPhotoPath");
        // Runs after the view has been laid out, so its width and height are known for sampling,
        // bounds and cropping.
        imageView.post(new Runnable() {
            @Override
            public void run() {
                // A camera photo path, when given, comes before the asset picture at "position".
                if (selectedPhotoPath != null) {
                    loadFileImage(selectedPhotoPath, imageView);
                } else if (assetName != null) {
                    loadAssetImage(assetName, imageView);
                }
                pieces = createPuzzlePieces();
                PuzzlePieceTouchListener touchListener = new PuzzlePieceTouchListener(ActorPuzzle.this);
                // Shuffling only changes the order pieces are added; each piece keeps its own
                // target, so where it belongs does not depend on list order.
                Collections.shuffle(pieces);
                for (TouchImageView p : pieces) {
                    p.setOnTouchListener(touchListener);
                    layout.addView(p);
                    RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) p.getLayoutParams();
                    // A random left margin in [0, layout width - piece width); nextInt needs a
                    // positive bound, so each piece must be narrower than the layout. The top
                    // margin puts each piece's bottom edge on the layout's bottom edge.
                    lParams.leftMargin = new Random().nextInt(layout.getWidth() - p.bitmapWidth);
                    lParams.topMargin = layout.getHeight() - p.bitmapHeight;
                    p.setLayoutParams(lParams);
                }
            }
        });
    }
}
