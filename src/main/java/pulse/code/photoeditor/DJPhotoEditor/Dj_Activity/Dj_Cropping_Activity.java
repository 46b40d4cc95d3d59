/*
 * Cuts a region out of a picture along a polygon taken from the static point list of Dj_SomeView,
 * giving the cut a blurred, soft edge. onCreate decodes the image and wires the buttons. On the
 * first layout pass it snapshots the ImageView at view size into the static sourceBitmap and shows
 * the drawing view instead. Each button tap records a pending action, which runs only when a
 * shared bounce animation ends. On Done, a background task blurs the outline into a mask, finds
 * the bounding box of the mask's non-transparent pixels, crops both a masked and an unmasked copy
 * to that box, and opens the next screen. Results live in static bitmaps, so they outlast this
 * activity, while rotation works on a separate shared bitmap held by Dj_SomeView.
 */
package pulse.code.photoeditor.DJPhotoEditor.Dj_Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.IOException;
import java.io.InputStream;

import pulse.code.photoeditor.DJPhotoEditor.Dj_View.Dj_SomeView;
import pulse.code.photoeditor.DJPhotoEditor.R;

public class Dj_Cropping_Activity extends Activity {


    public Dj_SomeView cropView;
    /**
     * Static, so these outlive the activity instance; each onCreate binds them again to the
     * current layout.
     */
    public static LinearLayout undoButton;
    public static LinearLayout redoButton;
    public static LinearLayout resetButton;
    public static LinearLayout rotateButton;

    /**
     * Masked cut-out made by cropToSelection: the selection's bounding box, with pixels outside
     * the blurred outline left transparent.
     */
    public static Bitmap selectionBitmap;

    public Animation bounceAnimation;

    public enum CropAction {
        UNDO, REDO, RESET, ROTATE, DONE
    }
    /**
     * Set by a button tap and read only when the bounce animation ends, so a second tap before the
     * animation finishes replaces the first action.
     */
    public CropAction pendingAction;
    public LinearLayout imageButtons;
    public ProgressDialog progressDialog;

    /**
     * Image being edited; it is replaced in turn by the decoded file, the view-sized snapshot,
     * each rotation and finally the unmasked crop.
     */
    public static Bitmap sourceBitmap;
    /**
     * Measured ImageView size, set on the first layout pass and zero before it; rotateBitmap uses
     * it as its canvas size.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Outputs of computeScaledSize, read by rotateBitmap right after each call.
     */
    public float scaledWidth;
    public float scaledHeight;
    public LinearLayout bannerContainer;
    public AdView adView;



    /**
     * Fills the outline with a paint blurred by the given radius, then draws sourceBitmap with
     * SRC_IN, so only pixels under the shape survive and their alpha fades across the blurred
     * border. The result has sourceBitmap's size and config.
     */
    public Bitmap createMaskBitmap(int radius) {

        // With no outline the whole image is used, so transparent margins are trimmed first and
        // the full-size rectangle below then covers the trimmed image.
        if (Dj_SomeView.points.size() == 0)
            trimTransparentBorders();
        Bitmap outputBmp = Bitmap.createBitmap(
                sourceBitmap.getWidth(),
                sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas canvas = new Canvas(outputBmp);

        final Paint paint = new Paint();

        paint.setAntiAlias(true);
        paint.setMaskFilter(new BlurMaskFilter(radius,
                BlurMaskFilter.Blur.NORMAL));

        Path path = new Path();
        // Points are joined in list order and closed back to the first one, giving a polygon in
        // sourceBitmap pixel coordinates.
        if (Dj_SomeView.points.size() > 0) {
            for (int i = 0; i < Dj_SomeView.points.size(); i++) {
                if (i == 0) {
                    path.moveTo(Dj_SomeView.points.get(i).x, Dj_SomeView.points.get(i).y);
                } else {
                    path.lineTo(Dj_SomeView.points.get(i).x, Dj_SomeView.points.get(i).y);
                }
            }

            path.close();
        } else {
            //when there is no any cropping
            path.moveTo(0, 0);
            path.lineTo(canvas.getWidth(), 0);
            path.lineTo(canvas.getWidth(), canvas.getHeight());
            path.lineTo(0, canvas.getHeight());


            path.close();
        }


        // The blur filter softens the filled polygon's edge on both sides of the line, which
        // becomes a soft alpha ramp in the mask.
        canvas.drawPath(path, paint);

        // SRC_IN keeps each source pixel scaled by the alpha already on the canvas, so areas the
        // path left empty stay transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);
        return outputBmp;
    }

    /**
     * Rotates the shared Dj_SomeView.rotatedBitmap by the given degrees on each call, so turns add
     * up: four calls with 90 bring it back to the start. The bitmap argument is copied only when
     * no rotated copy exists yet. The rotated image is fitted with computeScaledSize and centred
     * on a transparent canvas of the view's size.
     */
    public Bitmap rotateBitmap(Bitmap bitmap, float degrees) {

        if (Dj_SomeView.rotatedBitmap == null) {
            //use same image
            Dj_SomeView.rotatedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

        }
        //perform rotate
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // A 90-degree matrix turns a 1080x720 image into 720x1080; the filter flag smooths pixels
        // as they are resampled.
        Dj_SomeView.rotatedBitmap = Bitmap.createBitmap(Dj_SomeView.rotatedBitmap, 0, 0,
                Dj_SomeView.rotatedBitmap.getWidth(), Dj_SomeView.rotatedBitmap.getHeight(), matrix, true);

        computeScaledSize(Dj_SomeView.rotatedBitmap.getWidth(), Dj_SomeView.rotatedBitmap.getHeight(),
                viewWidth, viewHeight);


        //create a scaled bitmap to fit our view bounds
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(Dj_SomeView.rotatedBitmap,
                (int) scaledWidth, (int) scaledHeight, true);

        //show crop image on empty bitmap
        Bitmap outputBitmap = Bitmap.createBitmap(viewWidth,
                viewHeight, Bitmap.Config.ARGB_8888);

        //store on canvas to use
        Canvas canvas = new Canvas(outputBitmap);

        //cnter image on view
        canvas.drawBitmap(scaledBitmap, (canvas.getWidth() - scaledBitmap.getWidth()) / 2,
                (canvas.getHeight() - scaledBitmap.getHeight()) / 2, null);
        // Only a hint to the runtime to reclaim the intermediate bitmaps dropped above.
        System.gc();
        return outputBitmap;
    }

    public final Bitmap loadBitmap(Uri uri) {
        Bitmap bitmap = null;
        InputStream in = null;

        // Any exception closes the open stream and returns whatever was assigned so far, which is
        // null if decoding had not finished.
        try {
            in = getContentResolver().openInputStream(uri);
            // The first pass reads only the dimensions, so no pixel memory is used; the stream is
            // then closed and opened again for the real decode.
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, boundsOptions);

            if (in != null) {
                in.close();
            }

            int scale = 1;

            // Finds the smallest whole scale at which the pixel count divided by scale squared is
            // no more than 1.2 million. For 4000x3000 (12 million), scale 2 gives 3 million, 3
            // gives about 1.33 million and 4 gives 0.75 million, so the loop ends at 4.
            while (((boundsOptions.outWidth * boundsOptions.outHeight) * (1 / Math
                    .pow(scale, 2))) > 1.2E06) {
                scale++;
            }

            in = getContentResolver().openInputStream(uri);

            if (scale > 1) {

                // Here the step back gives 3; BitmapFactory rounds inSampleSize down to a power of
                // two, so 4000x3000 actually decodes at 2000x1500.
                scale--;
                // scale to max possible inSampleSize that still yields an image
                // larger than target
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = scale;
                Bitmap sampledBitmap = BitmapFactory.decodeStream(in, null, options);

                // resize to desired dimensions
                int height = sampledBitmap.getHeight();
                int width = sampledBitmap.getWidth();

                // Solves width times height equals 1.2 million at the sampled aspect ratio: for
                // 2000x1500, y = sqrt(1.2e6 / 1.333) ≈ 948.7 and x ≈ 1264.9, giving a 1264x948
                // bitmap.
                double y = Math.sqrt(1.2E06
                        / (((double) width) / height));
                double x = (y / height) * width;

                Bitmap scaledBitmap = Bitmap.createScaledBitmap(sampledBitmap, (int) x,
                        (int) y, true);
                // The sampled bitmap is no longer needed once the scaled copy exists.
                sampledBitmap.recycle();

                System.gc();
                bitmap = scaledBitmap;
            } else {
                // Images at or under 1.2 million pixels are decoded at full size with no resizing.
                bitmap = BitmapFactory.decodeStream(in);
            }
            if (in != null) {
                in.close();
            }

        } catch (Exception e) {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {
            }
            return bitmap;
        }
        return bitmap;
    }


    /**
     * Sets the longer side to its limit and derives the other side from the aspect ratio. For a
     * 1200x800 image with limits 1080x1500, the ratio is 1.5, giving 1080x720. A square uses the
     * smaller limit for both sides.
     */
    public void computeScaledSize(float originalWidth, float originalHeight,
                                  int limitWidth, int limitHeight) {

        float aspectRatio = originalWidth / originalHeight;

        if (originalWidth > originalHeight) {

            scaledWidth = limitWidth;
            scaledHeight = scaledWidth / aspectRatio;
        } else if (originalWidth < originalHeight) {

            scaledHeight = limitHeight;
            scaledWidth = scaledHeight * aspectRatio;
        } else {

            scaledWidth = scaledHeight = Math.min(limitWidth, limitHeight);
        }
    }

    /**
     * Takes corners {left, top, right, bottom}. It builds the blurred-mask cut-out at the box's
     * size into selectionBitmap, then replaces sourceBitmap with the same box without masking. The
     * shared point list is shifted in place by the box origin so the polygon lands in the new
     * bitmap's coordinates; a second call would shift the points again.
     */
    public void cropToSelection(int[] selectionCorners) {

        if (selectionCorners.length == 0) {
            this.finish();
        }

        int startX = selectionCorners[0];
        int startY = selectionCorners[1];
        // Sizes are plain differences: corners {10, 20, 110, 70} give a 100x50 box.
        int selectionWidth = selectionCorners[2] - startX;
        int selectionHeight = selectionCorners[3] - startY;

        selectionBitmap = Bitmap.createBitmap(selectionWidth,
                selectionHeight, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(selectionBitmap);
        final Paint paint = new Paint();

        paint.setAntiAlias(true);

        // A fixed blur radius of 25 softens the edge here, independent of the radius used to build
        // the mask.
        paint.setMaskFilter(new BlurMaskFilter(25,
                BlurMaskFilter.Blur.NORMAL));

        Path path = new Path();
        int pointCount = Dj_SomeView.points.size();

        for (int i = 0; i < pointCount; i++) {

            Point point = Dj_SomeView.points.get(i);
            point.x -= startX;
            point.y -= startY;
        }

        if (Dj_SomeView.points.size() > 0) {
            for (int i = 0; i < Dj_SomeView.points.size(); i++) {
                if (i == 0) {
                    path.moveTo(Dj_SomeView.points.get(i).x,
                            Dj_SomeView.points.get(i).y);
                } else {
                    path.lineTo(Dj_SomeView.points.get(i).x,
                            Dj_SomeView.points.get(i).y);
                }
            }
            path.close();
        } else {
            //when there is no any cropping
            path.moveTo(0, 0);
            path.lineTo(canvas.getWidth(), 0);
            path.lineTo(canvas.getWidth(), canvas.getHeight());
            path.lineTo(0, canvas.getHeight());


            path.close();
        }
        canvas.drawPath(path, paint);

        paint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.SRC_IN));
        // Drawing at the negative origin puts the box's top-left source pixel at (0,0).
        canvas.drawBitmap(sourceBitmap, -startX, -startY, paint);

        // If memory runs out here, the error is printed and sourceBitmap keeps its previous value,
        // while selectionBitmap has already been replaced.
        try {
            Bitmap resized = Bitmap.createBitmap(selectionWidth,
                    selectionHeight, Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(resized);
            bitmapCanvas.drawBitmap(sourceBitmap, -startX, -startY, null);
            sourceBitmap = resized.copy(Bitmap.Config.ARGB_8888, true);


        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

    }

    /**
     * Scans every pixel column by column and keeps the smallest and largest x and y with non-zero
     * alpha, giving inclusive corners {startX, startY, endX, endY}. An all-transparent bitmap
     * leaves start at the size and end at 0, so the check fails and an empty array comes back; a
     * box only one pixel wide or tall also returns empty.
     */
    public int[] findCropBounds(Bitmap sourceBitmap) {

        int startX = sourceBitmap.getWidth();
        int startY = sourceBitmap.getHeight();
        int endX = 0;
        int endY = 0;

        int width = sourceBitmap.getWidth();
        int height = sourceBitmap.getHeight();
        int pixelAlpha;
        int pixelColor;
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                pixelColor = sourceBitmap.getPixel(x, y);

                pixelAlpha = Color.alpha(pixelColor);
                if (pixelAlpha != 0) {

                    if (x < startX) {
                        startX = x;
                    }
                    if (y < startY) {
                        startY = y;
                    }
                    if (x > endX) {
                        endX = x;

                    }
                    if (y > endY) {
                        endY = y;
                    }
                }

            }
        }
        if (endX > startX && endY > startY) {
            return new int[]{startX, startY, endX, endY};
        }

        return new int[]{};
    }

    /**
     * Looks only at the top row and one column. startX is the first top-row pixel with non-zero
     * alpha (0 if none), and startY is the first such pixel going down column startX.
     */
    public final void trimTransparentBorders() {
        int startX = 0;
        int startY = 0;
        int endX = sourceBitmap.getWidth();
        boolean firstStartXSet = false;
        boolean firstStartYSet = false;

        int w = sourceBitmap.getWidth();
        int h = sourceBitmap.getHeight();
        int pixelAlpha;
        int pixelColor;

        for (int x = 0; x < w; x++) {

            pixelColor = sourceBitmap.getPixel(x, 0);

            if (firstStartXSet == false) {
                pixelAlpha = Color.alpha(pixelColor);
                if (pixelAlpha != 0) {

                    startX = x;

                    firstStartXSet = true;
                }
            } else {

                pixelAlpha = Color.alpha(pixelColor);
                // After startX is found, every later column that is transparent or is the last
                // column assigns endX. So whenever the start lies before the final column, endX
                // ends as the last column index.
                if (pixelAlpha == 0 || x == w - 1) {
                    endX = x;
                }
            }

        }
        for (int y = 0; y < h; y++) {
            pixelColor = sourceBitmap.getPixel(startX, y);
            if (firstStartYSet == false) {
                pixelAlpha = Color.alpha(pixelColor);
                if (pixelAlpha != 0) {
                    startY = y;

                    firstStartYSet = true;
                }
            }
        }
        // the trimmed area always reaches the bottom edge
        int endY = h;

        // Copies the area through a translation so pixel (startX, startY) lands at (0,0): with
        // startX 5, startY 3 and endX 99 on a 100x80 image, the result is 94x77.
        if (endX > startX && endY > startY) {
            Bitmap resized = Bitmap.createBitmap(endX - startX,
                    endY - startY, Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(resized);
            Matrix matrix = new Matrix();
            matrix.setTranslate(-startX, -startY);
            bitmapCanvas.drawBitmap(sourceBitmap, matrix, null);
            sourceBitmap = resized.copy(Bitmap.Config.ARGB_8888, true);

        }

    }


    /**
     * Dims undo, redo and reset and makes them unclickable; rotate stays active.
     */
    public final void disableButtons() {
        resetButton.setAlpha(0.5f);
        resetButton.setClickable(false);
        undoButton.setAlpha(0.2f);
        undoButton.setClickable(false);
        redoButton.setAlpha(0.2f);
        redoButton.setClickable(false);
        resetButton.setAlpha(0.2f);
        resetButton.setClickable(false);
    }
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that counts as
        // unavailable.
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }
    /**
     * Creates a 50dp banner from a string resource, adds it to banner_container and requests an
     * ad; load errors are only logged.
     */
    public final void loadBannerAd() {
        adView = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        LinearLayout contentView =  findViewById(R.id.banner_container);
        contentView.addView(adView);

        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Banner Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        };

        // Load a new banner
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());
        adView.loadAd();

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dj_activity_croped);

        // The banner strip is shown only when a network is connected or connecting when the
        // activity is created.
        bannerContainer = findViewById(R.id.baannnerbottom);
        if(isNetworkAvailable()) {

            loadBannerAd();
            bannerContainer.setVisibility(View.VISIBLE);
        } else {
            bannerContainer.setVisibility(View.GONE);

        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        cropView = findViewById(R.id.some_view);

        imageButtons = findViewById(R.id.image_button);

        bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.dj_bounce);

        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Plese wait...");

        final ImageView imageView = findViewById(R.id.iv);

        // The starting intent must carry the image URI under this string extra.
        String imageUri = getIntent().getExtras().getString("imageforhandcrop");


        imageView.setImageURI(Uri.parse(imageUri));

        // Runs on the first layout pass, after onCreate has returned. Its view-sized snapshot
        // therefore replaces the bitmap decoded below, and from then on sourceBitmap matches the
        // view's exact size.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onGlobalLayout() {
                Bitmap viewBitmap = Bitmap.createBitmap(imageView.getMeasuredWidth(), imageView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(viewBitmap);
                imageView.draw(canvas);

                viewWidth = imageView.getMeasuredWidth();
                viewHeight = imageView.getMeasuredHeight();

                sourceBitmap = viewBitmap;

                // cause we don't need its implementation anymore
                imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Only the drawing view stays visible once the snapshot is taken.
                imageView.setVisibility(View.GONE);
                cropView.setVisibility(View.VISIBLE);


            }
        });


        // The decoded bitmap serves as sourceBitmap until the first layout pass, and its null
        // check decides whether the buttons start disabled.
        sourceBitmap = loadBitmap(Uri.parse(imageUri));
        System.gc();
        undoButton = findViewById(R.id.crop_undo);

        redoButton = findViewById(R.id.crop_redo);

        resetButton = findViewById(R.id.crop_reset);

        rotateButton = findViewById(R.id.crop_rotate);
        // Undo, redo and reset start disabled only when decoding produced a bitmap.
        try {
            if (sourceBitmap != null)
                disableButtons();
        } catch (Exception e) {
            e.printStackTrace();

        }

        // Each tap stores its action and starts the shared bounce animation; the action itself
        // runs in the animation listener below.
        imageButtons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pendingAction = CropAction.DONE;
                imageButtons.startAnimation(bounceAnimation);
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = CropAction.RESET;
                resetButton.startAnimation(bounceAnimation);
            }
        });
        rotateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = CropAction.ROTATE;
                rotateButton.startAnimation(bounceAnimation);
            }
        });
        undoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = CropAction.UNDO;
                undoButton.startAnimation(bounceAnimation);
            }
        });


        redoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = CropAction.REDO;
                redoButton.startAnimation(bounceAnimation);
            }
        });


        bounceAnimation.setAnimationListener(new Animation.AnimationListener() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs the most recently stored action once the bounce ends.
                switch (pendingAction) {
                    case ROTATE:

                        // The centred, view-sized result becomes sourceBitmap, and the view is
                        // redrawn to show it.
                        sourceBitmap = rotateBitmap(sourceBitmap, 90);
                        cropView.invalidate();
                        break;
                    case RESET:

                        if (cropView != null) {
                            cropView.reset();
                        }

                        break;
                    case UNDO:
                        // Undo makes redo usable again, since there is now a step that can be
                        // redone.
                        redoButton.setAlpha(1.0f); // for transperancy on view of layout
                        redoButton.setClickable(true);
                        if (cropView != null) {
                            cropView.undo();

                        }
                        break;
                    case REDO:

                        if (cropView != null) {
                            cropView.redo();
                        }
                        break;
                    case DONE:
                        cropView.invalidate();

                        // onPreExecute shows the dialog on the main thread. doInBackground builds
                        // a mask with blur radius 100, crops to the mask's non-transparent bounds
                        // and starts the next activity. onPostExecute hides the dialog.
                        AsyncTask<String, String, String> backgroundTask = new AsyncTask<String, String, String>() {
                            @Override
                            public String doInBackground(String... params) {

                                try {

                                    // The mask is drawn from the point list before cropToSelection
                                    // shifts those same points, so the bounds and the shifted
                                    // outline agree.
                                    cropToSelection(findCropBounds(createMaskBitmap(100)));


                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // The next activity opens only on a finished crop.
                                    return null;
                                }

                                Intent i = new Intent(getBaseContext(), Dj_Next_Activity.class);
                                startActivity(i);

                                return null;

                            }

                            @Override
                            public void onPostExecute(String result) {
                                super.onPostExecute(result);
                                progressDialog.dismiss();

                            }

                            @Override
                            public void onPreExecute() {
                                super.onPreExecute();

                                progressDialog.show();

                            }

                        };
                        backgroundTask.execute();
                        break;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        // Each creation starts the drawing view from a reset state.
        if (cropView != null) {
            cropView.reset();
        }
    }

    @Override
    public void onDestroy() {

        // The banner is destroyed before the superclass teardown. The shared rotated bitmap is
        // then recycled and cleared, so the next rotateBitmap call starts from a fresh copy of its
        // argument.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
        if (Dj_SomeView.rotatedBitmap != null) {
            try {
                Dj_SomeView.rotatedBitmap.recycle();
                Dj_SomeView.rotatedBitmap = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }



}
