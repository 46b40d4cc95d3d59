/*
 * Lets the user style a line of text in a live Dj_TextArtView preview (font, solid color, bitmap
 * texture, preset or manual shadow, letter spacing, curve and size), then renders the preview to a
 * PNG on external storage and returns its path to the caller. onCreate wires everything in an
 * order the code depends on: views are looked up, fonts are loaded before the font list is built,
 * the seek bars get their listeners, readIntentExtras then applies the caller's theming, and
 * restoreFromPreviousArt runs last to copy state from the static savedTextArt. Five bottom buttons
 * switch which panel is visible. The listeners share the style fields (shadow radius, offsets and
 * color, letter spacing, curve progress), so each control reapplies the current values of the
 * others. On save the preview view itself is kept in savedTextArt for the next launch, while
 * banner and interstitial ads run alongside.
 */
package pulse.code.photoeditor.DJPhotoEditor.Dj_Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import lal.adhish.gifprogressbar.GifView;

import pulse.code.photoeditor.DJPhotoEditor.Dj_View.Dj_TextArtView;
import pulse.code.photoeditor.DJPhotoEditor.R;

import unnamed.ColorPickerDialog;
import unnamed.FontNameReader;
import unnamed.TextArtExtras;

@SuppressLint({"WrongConstant"})
public class Dj_Text_Activity extends Activity {
    // Static, so it outlives this activity: saveArt stores the finished preview view here.
    // loadFonts and setupStyleList read it whenever it is set, while setupFontList and
    // restoreFromPreviousArt read it only when RESTORE_SAVED is set.
    public static Dj_TextArtView savedTextArt;
    // String resource ids of the seven style rows; their order must match the cases in shadow()
    // and in StyleAdapter so that a row applies the preset it shows.
    public int[] styleName;
    public Button formatButton;
    public Typeface typeface;
    public Button shaderButton;
    public SeekBar textSizeSeekBar;
    public InputMethodManager mgr;
    public View formatLayout;
    // One flag per entry in fontNames, created in loadFonts with the same length; exactly one is
    // true after setupFontList or after a font tap.
    public boolean[] isFontChecked;
    // Set by saveBitmap to the written file's path, or to null when the write fails; saveArt
    // checks it right after the call.
    public String savedImagePath;
    public Dj_TextArtView txtPreview;
    public Button colorButton;
    // Chosen in readIntentExtras: true when the caller passed a nonzero TAB_COLOR, so selected
    // tabs and buttons are painted with primaryColor instead of the tabBackground or
    // tabSelectedBackground drawables.
    public boolean tabColorMode;
    public DJFontAdapter fontAdapter;
    // True when BOTTOM_BAR_COLOR is nonzero; then unselected buttons and tabs take bottomBarColor
    // instead of bottomIconBackground.
    public boolean bottomBarColorMode;
    // listColorMode and listSelectedColorMode choose, for normal and selected style rows, between
    // a plain color and a drawable; both are set in readIntentExtras.
    public boolean listColorMode;
    public boolean listSelectedColorMode;
    // From HIDE_TEXT_INPUT: hides the edit box and the curve controls, skips the text watcher and
    // narrows the size bar to 0..75.
    public boolean hideTextInput;
    public SeekBar spacingSeekBar;
    public SeekBar radiusSeekBar;
    public SeekBar distanceXSeekBar;
    public SeekBar distanceYSeekBar;
    public SeekBar seekBarCurve;
    // From RESTORE_SAVED; gates restoreFromPreviousArt and the saved font tick in setupFontList.
    public boolean restoreSaved;
    public boolean landscape;
    public LinearLayout bannerLayout;
    // Set from the colorPrimary resource in onCreate, then replaced in readIntentExtras by the
    // TAB_COLOR extra, which is 0 when absent.
    public int primaryColor;
    public AdView adView;
    public InterstitialAd interstitialAd;
    public AlertDialog adDialog;
    // Row whose checkbox is shown in the font list; it starts at 0 and changes only on a font tap.
    public int selectedFontPosition;
    public GridView gridView_color;
    public ImageView backButton;
    public LinearLayout container;
    public ImageView btnSave;
    public TextView candyTab;
    public Intent launchIntent;
    public TextView hotMetalTab;
    public LinearLayout textSizeLayout;
    public TextView textTab;
    public RelativeLayout txtLayoutMain;
    public View shaderContainer;
    public LinearLayout linearLayout_title;
    public boolean listItemSelected;
    // BACKGROUND_IMAGE extra; a positive value makes readIntentExtras tile that drawable behind
    // the preview.
    public int backgroundResId;
    public GridView gridShader;
    // Drawable ids of the texture set on show, filled and sorted by loadShaderImages;
    // ShaderAdapter and the grid's click handler index this same list.
    public ArrayList<Integer> shaderlist;
    // The highlighted style row; -1 until a style is tapped or restored.
    public int selectedStylePosition = -1;
    public ShaderAdapter adapter;
    public ArrayList<String> fontNames;
    public View shaderPage;
    // Maps each font name to its path: system fonts found by getSystemFonts plus, for an English
    // locale, the bundled names, which overwrite a system entry of the same name.
    public HashMap<String, String> fontPaths;
    public EditText editText;
    public Context appContext;
    public Button btnStyle;
    // Parallel to fontPathArray by index; both are read from resources in loadFonts.
    public String[] fontNameArray;
    public ListView listView_style;
    public String[] fontPathArray;
    public View linearLayout_style;
    public ListView fontList;
    public String[] styleText;
    public Button btnfont;
    // Index 0 repeats index 1. The color grid draws its picker tile at position 0 and applies only
    // positions 1 to 8, while the shadow palette shows all nine entries, each one view to the
    // right of its own picker tile.
    public String[] colorString = {"#e91d62", "#e91d62", "#9b27b0", "#3e50b4", "#2095f2", "#019587", "#4baf4f", "#fdc006", "#6FEE0F"};
    // Last color applied from the grid; it is not written to the picker's preferences.
    public int selectedColor = 0;
    // Exactly one of these three flags is true; candy starts selected because setupTabs loads the
    // candy set first.
    public boolean candyTabSelected = true;
    public boolean hotMetalTabSelected = false;
    public boolean textTabSelected = false;
    // Shadow offsets and radius shared by the three shadow bars and the palette. The presets in
    // shadow() do not update them, so touching a bar after picking a preset rebuilds the shadow
    // from these values.
    public float shadowDy = 0.0f;
    public int listColor = Color.parseColor("#4a383d");
    public int listSelectedColor = Color.parseColor("#000000");
    public int shadowColor = Color.GREEN;
    public float shadowDx = 0.0f;
    public float shadowRadius = 0.0f;
    // Letter spacing in ems, derived as spacing progress / 10; for example, progress 4 gives 0.4.
    public float letterSpacing = 0.0f;
    // curvingAngle is progresscurve - 360, so the curve bar's 0..720 maps to -360..360 degrees and
    // its start value of 360 means no curve.
    public int curvingAngle = 0;
    public String text = "Hello!!!";
    // Defaults for the drawables, replaced in readIntentExtras by the caller's extras.
    public int tabBackground = R.drawable.dj_upper_tab;
    public int tabSelectedBackground = R.drawable.dj_tab_selected_background;
    public int bottomIconBackground = R.drawable.dj_bg_bottomicons;
    public int bottomBarColor = Color.BLACK;
    public int tickmarkResId = R.drawable.dj_tickmark;
    public int listNormalResId = R.drawable.dj_listview_normal;
    public int listSelectedResId = R.drawable.dj_listview_selected;
    // Maximum of the spacing bar: 15 gives at most 1.5 ems.
    public int maxSpacing = 15;
    // Raw curve bar value, stored on the preview by saveArt so that a restore can put the bar
    // back.
    public int progresscurve = 360;

    // Uses Display.getSize where it exists; platforms without that method throw NoSuchMethodError
    // and fall back to the deprecated getWidth and getHeight.
    @Deprecated
    @SuppressLint({"NewApi"})
    public static Point getDisplaySize(Display display) {
        Point point = new Point();
        try {
            display.getSize(point);
        } catch (NoSuchMethodError ignore) {
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        return point;
    }

    // Tries the path as a font file first, then as an asset path, and returns null when neither
    // loads, so callers must check for null before applying the result.
    public static Typeface getFontFromPath(Context context, String path) {
        try {
            return Typeface.createFromFile(path);
        } catch (Exception fileError) {
            try {
                return Typeface.createFromAsset(context.getAssets(), path);
            } catch (Exception assetError) {
                return null;
            }
        }
    }

    // Maps the names of the fonts installed on the device to their file paths.
    public static HashMap<String, String> getSystemFonts() {
        HashMap<String, String> foundFonts = new HashMap<>();
        FontNameReader fontNameExtractor = new FontNameReader();
        // Scans these folders in order. A name found again later overwrites the earlier path, and
        // files for which the reader returns no name are skipped.
        String[] dirs = {"/system/fonts", "/system/font", "/data/fonts"};
        for (String dir : dirs) {
            File folder = new File(dir);
            if (folder.exists()) {
                File[] files = folder.listFiles();
                if (files != null) {
                    for (File file : files) {
                        String fontName = fontNameExtractor.getFontName(file.getAbsolutePath());
                        if (fontName != null) {
                            foundFonts.put(fontName, file.getAbsolutePath());
                        }
                    }
                }
            }
        }
        // An empty result is returned as null, which loadFonts treats as having no system fonts.
        if (foundFonts.isEmpty()) {
            return null;
        }
        return foundFonts;
    }

    // The picker opens on the last color stored under "KM_TEXT_ART_LIB_setColor", or on opaque
    // white the first time.
    public void colorPickerText() {
        SharedPreferences setselectedcolor = getSharedPreferences("KM_TEXT_ART_LIB_KM_TEXT_ART_LIB", MODE_PRIVATE);
        final ColorPickerDialog picker = new ColorPickerDialog(Dj_Text_Activity.this, setselectedcolor.getInt("KM_TEXT_ART_LIB_setColor", Color.WHITE));
        picker.setTitle("Pick Color");
        picker.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                SharedPreferences saveselectedcolor = appContext.getSharedPreferences("KM_TEXT_ART_LIB_KM_TEXT_ART_LIB", MODE_PRIVATE);
                SharedPreferences.Editor editor = saveselectedcolor.edit();
                // commit writes synchronously, so the next picker, for text or shadow, opens on
                // this color.
                editor.putInt("KM_TEXT_ART_LIB_setColor", color).commit();
                // The shader is cleared first because a paint shader is drawn in place of the
                // solid color.
                txtPreview.getPaint().setShader(null);
                txtPreview.getPaint().setColor(color);
                txtPreview.invalidate();
                txtPreview.setTextColor(color);
            }
        });
        picker.setCancelable(true);
        picker.show();
    }

    // TextView.setLetterSpacing exists only from Lollipop; below it this only redraws, and
    // setupSeekBars hides the spacing controls there.
    public void setLetterSpacing(float spacing) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            txtPreview.setLetterSpacing(spacing);
        }
        txtPreview.invalidate();
    }

    // A radius of 0 removes the shadow layer, so with the start values 0, 0, 0 no shadow shows
    // until the radius bar moves above 0, whatever the offsets are.
    public void applyShadow(float shadowRadius, float shadowDx, float shadowDy, int shadowColor) {
        this.txtPreview.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        txtPreview.invalidate();
    }

    // Opens on the color the text picker last stored, because this picker reads the same key but
    // never writes it. A pick becomes shadowColor and is applied with the current radius and
    // offsets.
    public void colorPickerShadow() {
        SharedPreferences setselectedcolor = getSharedPreferences("KM_TEXT_ART_LIB_KM_TEXT_ART_LIB", MODE_PRIVATE);
        final ColorPickerDialog picker = new ColorPickerDialog(Dj_Text_Activity.this, setselectedcolor.getInt("KM_TEXT_ART_LIB_setColor", Color.WHITE));
        picker.setTitle("Pick Color");
        picker.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
            @Override
            public void onColorChanged(int color) {
                // Also drops any texture on the text, so the solid paint color shows again.
                Dj_Text_Activity.this.txtPreview.getPaint().setShader(null);
                Dj_Text_Activity.this.shadowColor = color;
                applyShadow(shadowRadius, shadowDx, shadowDy, shadowColor);
            }
        });
        picker.setCancelable(true);
        picker.show();
    }

    // Forwards a signed angle to the preview; setupSeekBars passes progress - 360, so progress 450
    // gives 90 and progress 270 gives -90.
    public void setCurveText(int angle) {
        this.txtPreview.setCurvingAngle(angle);
        this.txtPreview.invalidate();
    }

    // A modal loading dialog with an animated image that the user cannot cancel; only the
    // three-second runnable in saveArt dismisses it. The transparent window background leaves only
    // the inflated layout visible.
    public void showAdDialog() {
        AlertDialog.Builder alertDialogBuilderAD = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dj_dialog_ad, null);
        alertDialogBuilderAD.setView(dialogView);
        alertDialogBuilderAD.setCancelable(false);
        GifView gifView = dialogView.findViewById(R.id.gifView);
        gifView.setImageResource(R.mipmap.ad);
        this.adDialog = alertDialogBuilderAD.create();
        this.adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.adDialog.setCancelable(false);
        this.adDialog.show();
    }

    // getActiveNetworkInfo returns null when there is no default network, which counts as offline;
    // a connecting network counts as online. onCreate uses the result to decide whether to show
    // the banner.
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    // Builds the banner from the unit id in resources and attaches it to banner_container before
    // loading; load errors are only logged, which leaves the slot empty.
    public final void loadAdBanner() {
        adView = new AdView(getApplicationContext(), getResources().getString(R.string.banner_fb), AdSize.BANNER_HEIGHT_50);
        // Add the ad view to the activity layout
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        // Request an ad
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(new AdListener() {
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
        }).build());
        adView.loadAd();
    }

    // Requests an interstitial during onCreate so that saveArt can find it loaded; after each
    // dismissal this listener requests a new one.
    public final void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(getApplicationContext(), getResources().getString(R.string.interstitial_fb));

        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("Interstitial Error:: ", adError.getErrorMessage() + " " + adError.getErrorCode());
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                interstitialAd.loadAd();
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

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }
        }).build());
        interstitialAd.loadAd();
    }

    // Writes into a TextArt folder at the root of external storage and sets savedImagePath on
    // success, or clears it on failure. The name carries the current time in milliseconds; an
    // existing file of that name is deleted and rewritten.
    public final void saveBitmap(Bitmap finalBitmap) {
        File myDir = new File(Environment.getExternalStorageDirectory().toString() + "/TextArt/");
        // The result of mkdirs is not checked; if the folder cannot be made, opening the stream
        // fails and the catch below reports it.
        myDir.mkdirs();
        try {
            // The .nomedia marker keeps media scanners from listing the folder; createNewFile just
            // returns false when the marker already exists.
            new File(myDir, ".nomedia").createNewFile();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        String imgPath = "MyArt_" + System.currentTimeMillis() + ".png";
        File file = new File(myDir, imgPath);
        if (file.exists()) {
            file.delete();
        }
        // try-with-resources closes the stream on both paths. PNG is lossless, so the quality
        // value 90 has no effect.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            fos.flush();
            savedImagePath = file.getPath();
        } catch (Exception e) {
            savedImagePath = null;
            Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    // Applies the caller's theming extras to views that onCreate has already looked up, so it must
    // run after those findViewById calls. Each themed area follows one rule: a nonzero color extra
    // switches to color mode, otherwise a drawable is used, with -1 falling back to the built-in
    // default. For example, with neither TAB_COLOR nor TAB_BACKGROUND given, tabColorMode is false
    // and tabBackground is dj_upper_tab.
    public final void readIntentExtras() {
        tabBackground = launchIntent.getIntExtra(TextArtExtras.TAB_BACKGROUND, -1);
        primaryColor = launchIntent.getIntExtra(TextArtExtras.TAB_COLOR, 0);

        // Because 0 stands for an absent extra, fully transparent black cannot be requested as a
        // tab color.
        if (primaryColor == 0) {
            tabColorMode = false;
            if (tabBackground == -1) {
                tabBackground = R.drawable.dj_upper_tab;
            }
        } else {
            tabColorMode = true;
        }

        bottomIconBackground = launchIntent.getIntExtra(TextArtExtras.BOTTOM_ICON_BACKGROUND, -1);
        bottomBarColor = launchIntent.getIntExtra(TextArtExtras.BOTTOM_BAR_COLOR, 0);

        if (bottomBarColor == 0) {
            bottomBarColorMode = false;
            if (bottomIconBackground == -1) {
                bottomIconBackground = R.drawable.dj_bg_bottomicons;
            }
        } else {
            bottomBarColorMode = true;
        }

        tabSelectedBackground = launchIntent.getIntExtra(TextArtExtras.TAB_SELECTED_BACKGROUND, R.drawable.dj_tab_selected_background);
        backButton.setImageResource(launchIntent.getIntExtra(TextArtExtras.BACK_BUTTON_IMAGE, R.drawable.dj_ivback));
        btnSave.setImageResource(launchIntent.getIntExtra(TextArtExtras.SAVE_BUTTON_IMAGE, R.drawable.dj_okdone));
        tickmarkResId = launchIntent.getIntExtra(TextArtExtras.TICKMARK, R.drawable.dj_tickmark);
        // listNormalResId already defaults to the built-in drawable, so the -1 check below applies
        // only when the caller passes -1 explicitly.
        listNormalResId = launchIntent.getIntExtra(TextArtExtras.LIST_NORMAL_BACKGROUND, R.drawable.dj_listview_normal);
        listColor = launchIntent.getIntExtra(TextArtExtras.LIST_NORMAL_COLOR, 0);

        if (listColor == 0) {
            listColorMode = false;
            if (listNormalResId == -1) {
                listNormalResId = R.drawable.dj_listview_normal;
            }
        } else {
            listColorMode = true;
        }

        listSelectedResId = launchIntent.getIntExtra(TextArtExtras.LIST_SELECTED_BACKGROUND, R.drawable.dj_listview_selected);
        listSelectedColor = launchIntent.getIntExtra(TextArtExtras.LIST_SELECTED_COLOR, 0);

        if (listSelectedColor == 0) {
            listSelectedColorMode = false;
            if (listSelectedResId == -1) {
                listSelectedResId = R.drawable.dj_listview_selected;
            }
        } else {
            listSelectedColorMode = true;
        }

        // For these three areas -1 means absent, so opaque white (-1 as an int) is treated as no
        // color and the drawable extra is used instead; when both are given, the color wins.
        int helpLayoutBackgroundColor = launchIntent.getIntExtra(TextArtExtras.EDIT_TEXT_BACKGROUND_COLOR, -1);
        int helpLayoutBackgroundResource = launchIntent.getIntExtra(TextArtExtras.EDIT_TEXT_BACKGROUND, -1);

        if (helpLayoutBackgroundColor != -1) {
            editText.setBackgroundColor(helpLayoutBackgroundColor);
        } else if (helpLayoutBackgroundResource != -1) {
            editText.setBackgroundResource(helpLayoutBackgroundResource);
        }

        int headerLayoutBackgroundColor = launchIntent.getIntExtra(TextArtExtras.HEADER_BACKGROUND_COLOR, -1);
        int headerLayoutBackgroundResource = launchIntent.getIntExtra(TextArtExtras.HEADER_BACKGROUND, -1);

        if (headerLayoutBackgroundColor != -1) {
            linearLayout_title.setBackgroundColor(headerLayoutBackgroundColor);
        } else if (headerLayoutBackgroundResource != -1) {
            linearLayout_title.setBackgroundResource(headerLayoutBackgroundResource);
        }

        int layoutSizeBackgroundColor = launchIntent.getIntExtra(TextArtExtras.FONT_SIZE_LAYOUT_BACKGROUND_COLOR, -1);
        int layoutSizeBackgroundResource = launchIntent.getIntExtra(TextArtExtras.FONT_SIZE_LAYOUT_BACKGROUND, -1);

        if (layoutSizeBackgroundColor != -1) {
            textSizeLayout.setBackgroundColor(layoutSizeBackgroundColor);
        } else if (layoutSizeBackgroundResource != -1) {
            textSizeLayout.setBackgroundResource(layoutSizeBackgroundResource);
        }

        // Tiles the BACKGROUND_IMAGE drawable across a screen-sized bitmap; a positive
        // MAIN_LAYOUT_BACKGROUND is applied at the end and replaces it.
        if (backgroundResId > 0) {
            txtLayoutMain.setBackground(new BitmapDrawable(getResources(), updateSampleImage(backgroundResId)));
        }

        // The format button gets the selected look here, matching the black text it was given in
        // onCreate.
        if (tabColorMode) {
            formatButton.setBackgroundColor(primaryColor);
        } else {
            formatButton.setBackgroundResource(tabBackground);
        }

        if (bottomBarColorMode) {
            shaderButton.setBackgroundColor(bottomBarColor);
            colorButton.setBackgroundColor(bottomBarColor);
            btnStyle.setBackgroundColor(bottomBarColor);
            btnfont.setBackgroundColor(bottomBarColor);
        } else {
            shaderButton.setBackgroundResource(bottomIconBackground);
            colorButton.setBackgroundResource(bottomIconBackground);
            btnStyle.setBackgroundResource(bottomIconBackground);
            btnfont.setBackgroundResource(bottomIconBackground);
        }

        // Candy is the tab selected at start, so only it gets the selected look.
        if (tabColorMode) {
            candyTab.setBackgroundColor(primaryColor);
        } else {
            candyTab.setBackgroundResource(tabSelectedBackground);
        }

        if (bottomBarColorMode) {
            hotMetalTab.setBackgroundColor(bottomBarColor);
            textTab.setBackgroundColor(bottomBarColor);
        } else {
            hotMetalTab.setBackgroundResource(bottomIconBackground);
            textTab.setBackgroundResource(bottomIconBackground);
        }

        int seekThumbResId = launchIntent.getIntExtra(TextArtExtras.SEEKBAR_THUMB, R.drawable.dj_thumb);
        int progressResId = launchIntent.getIntExtra(TextArtExtras.SEEKBAR_PROGRESS, R.drawable.dj_progress_bar);

        // Each bar fetches its own drawable, because a Drawable instance holds one set of bounds
        // and one callback, so every view needs a separate instance.
        textSizeSeekBar.setThumb(getResources().getDrawable(seekThumbResId));
        seekBarCurve.setThumb(getResources().getDrawable(seekThumbResId));
        spacingSeekBar.setThumb(getResources().getDrawable(seekThumbResId));
        radiusSeekBar.setThumb(getResources().getDrawable(seekThumbResId));
        distanceXSeekBar.setThumb(getResources().getDrawable(seekThumbResId));
        distanceYSeekBar.setThumb(getResources().getDrawable(seekThumbResId));

        textSizeSeekBar.setProgressDrawable(getResources().getDrawable(progressResId));
        seekBarCurve.setProgressDrawable(getResources().getDrawable(progressResId));
        spacingSeekBar.setProgressDrawable(getResources().getDrawable(progressResId));
        radiusSeekBar.setProgressDrawable(getResources().getDrawable(progressResId));
        distanceXSeekBar.setProgressDrawable(getResources().getDrawable(progressResId));
        distanceYSeekBar.setProgressDrawable(getResources().getDrawable(progressResId));

        int mainLayoutBackgroundResId = launchIntent.getIntExtra(TextArtExtras.MAIN_LAYOUT_BACKGROUND, 0);

        if (mainLayoutBackgroundResId > 0)
            txtLayoutMain.setBackgroundResource(mainLayoutBackgroundResId);
    }

    // Refills shaderlist from a typed array: 1 picks candy, 2 hot metal and 3 texture, and any
    // other number falls back to candy.
    public void loadShaderImages(int shadernumber) {
        shaderlist = new ArrayList<Integer>();
        TypedArray ta;
        switch (shadernumber) {
            case 1: {
                ta = getResources().obtainTypedArray(R.array.image_ids_candy);
                break;
            }
            case 2: {
                ta = getResources().obtainTypedArray(R.array.image_ids_hot_meta12);
                break;
            }
            case 3: {
                ta = getResources().obtainTypedArray(R.array.image_ids_tex);
                break;
            }
            default:
                ta = getResources().obtainTypedArray(R.array.image_ids_candy);
                break;
        }
        // An entry that is not a resource reference falls back to dj_candy1.
        for (int i2 = 0; i2 < ta.length(); i2++) {
            shaderlist.add(ta.getResourceId(i2, R.drawable.dj_candy1));
        }
        // Sorting orders the grid by numeric resource id, not by the order in the array.
        Collections.sort(shaderlist);
        // The typed array is recycled after the last read, as TypedArray requires.
        ta.recycle();
    }

    // Copies the saved preview's text, curve, color, shadow, spacing, size, texture and typeface
    // onto the new preview and moves the bars to match. It runs last in onCreate, so the bar
    // listeners from setupSeekBars already exist.
    public final void restoreFromPreviousArt() {
        if (savedTextArt != null && txtPreview != null) {
            editText.setText(savedTextArt.getText());
            txtPreview.setText(savedTextArt.getText());
            setCurveText(savedTextArt.getCurvingAngle());
            int currentTextColor = savedTextArt.getCurrentTextColor();
            txtPreview.getPaint().setColor(currentTextColor);
            txtPreview.setTextColor(currentTextColor);
            // getShadowRadius and the other shadow getters exist only from Jelly Bean.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                applyShadow(savedTextArt.getShadowRadius(), savedTextArt.getShadowDx(), savedTextArt.getShadowDy(), savedTextArt.getmShadowColor());

                shadowColor = savedTextArt.getmShadowColor();
                // setProgress fires the bar listeners when the value changes, and they reapply the
                // shadow from the integer fields. A saved shadow of 1.5, 3, 3 moves the bars to 1,
                // 3 and 3, and the final shadow is 1, 3, 3.
                radiusSeekBar.setProgress((int) savedTextArt.getShadowRadius());
                distanceXSeekBar.setProgress((int) savedTextArt.getShadowDx());
                distanceYSeekBar.setProgress((int) savedTextArt.getShadowDy());
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setLetterSpacing(savedTextArt.getLetterSpacing());
                // A spacing of 0.3 becomes progress 3, whose listener sets letterSpacing back to
                // 0.3.
                spacingSeekBar.setProgress(Math.round(savedTextArt.getLetterSpacing() * 10));
            }
            txtPreview.setTextSize(savedTextArt.getTextSizeSeekBarValue());
            txtPreview.getPaint().setShader(savedTextArt.getPaint().getShader());
            txtPreview.setTypeface(savedTextArt.getTypeface());
            txtPreview.invalidate();
            textSizeSeekBar.setProgress(savedTextArt.getTextSizeSeekBarValue());
            // A zero angle needs no move, because the bar already starts at 360, which is angle 0.
            if (savedTextArt.getCurvingAngle() != 0) {
                seekBarCurve.setProgress(savedTextArt.getCurveseekbarvalue());
            }
        }
    }

    // Applies one of seven fixed shadow presets in the current shadowColor, matching the row order
    // in StyleAdapter; any other position gets preset 0. Case 1 is case 0 with the vertical offset
    // negated, so the shadow sits above the text instead of below. shadowRadius, shadowDx and
    // shadowDy are left unchanged.
    public void shadow(int pos) {
        switch (pos) {
            case 0:
                txtPreview.setShadowLayer(1.5f, 3.0f, 3.0f, shadowColor);
                break;
            case 1:
                txtPreview.setShadowLayer(1.5f, 3f, -3f, shadowColor);
                break;
            case 2:
                txtPreview.setShadowLayer(10, 0, 0, shadowColor);
                break;
            case 3:
                txtPreview.setShadowLayer(15, 0, 0, shadowColor);
                break;
            case 4:
                txtPreview.setShadowLayer(2, 0, 0, shadowColor);
                break;
            case 5:
                txtPreview.setShadowLayer(7, 5, 9f, shadowColor);
                break;
            case 6:
                txtPreview.setShadowLayer(20, 0, 0, shadowColor);
                break;
            default:
                txtPreview.setShadowLayer(1.5f, 3.0f, 3.0f, shadowColor);
                break;
        }
        txtPreview.invalidate();
    }

    // Finds the format panel's bars inside formatLayout, so it must run after formatLayout is
    // assigned; it sets their ranges and listeners, and each listener stores its value in a shared
    // field before reapplying.
    public final void setupSeekBars() {
        seekBarCurve = formatLayout.findViewById(R.id.seekbar_curve);
        seekBarCurve.setMax(720);
        seekBarCurve.setProgress(360);
        // With the text input hidden, the curve bar and its label are hidden too.
        if (hideTextInput) {
            seekBarCurve.setVisibility(View.GONE);
            findViewById(R.id.curve).setVisibility(View.GONE);
        }
        seekBarCurve.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b2) {
                progresscurve = progress;
                curvingAngle = progress - 360;
                setCurveText(curvingAngle);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        spacingSeekBar = formatLayout.findViewById(R.id.seekbar_spacing);
        // The spacing controls need letter spacing from Lollipop; below it the bar and its title
        // are hidden and get no listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            spacingSeekBar.setMax(maxSpacing);
            spacingSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    letterSpacing = progress / 10.0f;
                    setLetterSpacing(letterSpacing);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // When a drag starts, the thumb snaps to the value that letterSpacing holds.
                    spacingSeekBar.setProgress(Math.round(letterSpacing * 10));
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        } else {
            formatLayout.findViewById(R.id.textView_spacing_title).setVisibility(View.GONE);
            formatLayout.findViewById(R.id.seekbar_spacing).setVisibility(View.GONE);
        }
        radiusSeekBar = formatLayout.findViewById(R.id.seekbar_radius);
        // Radius and both offsets run 0..25 in whole units, so the bars can shift the shadow only
        // right and down.
        radiusSeekBar.setMax(25);

        distanceXSeekBar = formatLayout.findViewById(R.id.seekbar_distance_x);
        distanceXSeekBar.setMax(25);

        distanceYSeekBar = formatLayout.findViewById(R.id.seekbar_distance_y);
        distanceYSeekBar.setMax(25);

        radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b2) {
                shadowRadius = progress;
                applyShadow(shadowRadius, shadowDx, shadowDy, shadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        distanceXSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b2) {
                shadowDx = progress;
                applyShadow(shadowRadius, shadowDx, shadowDy, shadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        distanceYSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b2) {
                shadowDy = progress;
                applyShadow(shadowRadius, shadowDx, shadowDy, shadowColor);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    // Installed only when the text input is shown. Every edit, including the setText in onCreate,
    // copies the box's whole text into text and redraws the preview.
    public final void setupTextWatcher() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputText = editText.getText().toString();
                if (inputText != null) {
                    text = inputText;
                }
                refreshPreviewText();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public final void setupColorGrid() {
        gridView_color.setAdapter(new ColorAdapter(this));
        gridView_color.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v2, int position, long id) {
                // The picker tile at position 0 opens colorPickerText; any other tile clears the
                // texture and sets both paint and text color, so position 2 applies
                // colorString[2].
                if (position == 0) {
                    colorPickerText();
                    return;
                }

                selectedColor = Color.parseColor(colorString[position]);
                txtPreview.getPaint().setShader(null);
                txtPreview.getPaint().setColor(selectedColor);
                txtPreview.setTextColor(selectedColor);
                txtPreview.invalidate();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // When the caller passed LIST_ITEM_SELECTED as true, the flag is echoed back with
    // RESULT_CANCELED; otherwise the activity just finishes with the default canceled result and
    // no data.
    public void onClickBack(View view) {
        if (listItemSelected) {
            Intent intent = new Intent();
            intent.putExtra("IS_LIST_ITEM_SELECTED", listItemSelected);
            setResult(RESULT_CANCELED, intent);
            finish();
        } else {
            finish();
        }
    }

    // Builds the screen in dependency order, then applies extras and restores saved art.
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must come before setContentView, which the platform requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        launchIntent = getIntent();
        // LANDSCAPE fixes the orientation. The same flag, held in landscape, selects the
        // landscape cell sizes in the grid adapters.
        landscape = launchIntent.getBooleanExtra(TextArtExtras.LANDSCAPE, false);

        if (landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        setContentView(R.layout.dj_activity_text);
        bannerLayout = findViewById(R.id.baannnerbottom);
        // The banner appears only when online; the interstitial is requested either way.
        if (isNetworkAvailable()) {
            loadAdBanner();
            bannerLayout.setVisibility(View.VISIBLE);
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
        loadInterstitialAd();

        // appContext must be set before loadFonts and the font adapter, which both read it.
        this.appContext = this;
        this.primaryColor = getResources().getColor(R.color.colorPrimary);
        editText = findViewById(R.id.editText);

        // May be null when there is no TEXT extra; with the input shown, the text watcher later
        // replaces it with whatever the box holds.
        text = getIntent().getStringExtra(TextArtExtras.TEXT);
        hideTextInput = getIntent().getBooleanExtra(TextArtExtras.HIDE_TEXT_INPUT, false);
        if (hideTextInput) {
            editText.setVisibility(View.GONE);
        } else {
            editText.setVisibility(View.VISIBLE);
            String initialText = editText.getText().toString();
            if (initialText != null && initialText.length() > 0) {
                text = initialText;
            }
        }

        if (launchIntent != null) {
            backgroundResId = launchIntent.getIntExtra(TextArtExtras.BACKGROUND_IMAGE, 0);
            restoreSaved = launchIntent.getBooleanExtra(TextArtExtras.RESTORE_SAVED, false);
            if (!hideTextInput) {
                setupTextWatcher();
            }
            listItemSelected = launchIntent.getBooleanExtra(TextArtExtras.LIST_ITEM_SELECTED, false);
        }
        mgr = (InputMethodManager) getBaseContext().getSystemService(INPUT_METHOD_SERVICE);
        txtPreview = findViewById(R.id.txtPreview);

        // With the input hidden there is no watcher, so the preview is filled from the TEXT extra
        // directly.
        if (hideTextInput) {
            refreshPreviewText();
        }

        linearLayout_title = findViewById(R.id.layout_title);
        textSizeLayout = findViewById(R.id.text_art_lib_layout_font_size);
        txtLayoutMain = findViewById(R.id.text_art_layout_main);
        backButton = findViewById(R.id.lib_btn_back);
        btnSave = findViewById(R.id.lib_btn_save);
        btnfont = findViewById(R.id.btnFonts);
        formatButton = findViewById(R.id.btnFormat);
        shaderButton = findViewById(R.id.btnShader);
        colorButton = findViewById(R.id.btnColor);
        fontList = findViewById(R.id.lstFonts);
        container = findViewById(R.id.tabhost);
        gridView_color = findViewById(R.id.gridview_color);
        this.gridView_color.setCacheColorHint(0);
        // The preview starts in the bundled AlexBrush font from assets, with black text.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/AlexBrush-Regular.ttf");
        txtPreview.setTypeface(typeface);
        txtPreview.setTextColor(getColor(R.color.Black));
        listView_style = findViewById(R.id.listView_style);
        linearLayout_style = findViewById(R.id.linearLayout_style);
        btnStyle = findViewById(R.id.btnStyle);
        // setupTabButtons only registers listeners. The gridShader and formatLayout they touch are
        // assigned later, in setupTabs and below, before any click can run.
        setupTabButtons();
        // loadFonts must run before setupFontList, which indexes the isFontChecked array that
        // loadFonts creates.
        loadFonts();
        setupFontList();

        formatButton.setTextColor(getColor(R.color.Black));
        btnfont.setTextColor(Color.GRAY);
        shaderButton.setTextColor(Color.GRAY);
        colorButton.setTextColor(Color.GRAY);
        btnStyle.setTextColor(Color.GRAY);
        btnfont.setBackgroundResource(bottomIconBackground);
        shaderButton.setBackgroundResource(bottomIconBackground);
        colorButton.setBackgroundResource(bottomIconBackground);
        btnStyle.setBackgroundResource(bottomIconBackground);

        textSizeSeekBar = findViewById(R.id.seekBartxtsize);
        textSizeSeekBar.setMax(150);
        // This setProgress runs before the listener is attached, so the stored size value 50 is
        // set on the preview by hand.
        textSizeSeekBar.setProgress(50);
        txtPreview.setTextSizeSeekBarValue(50);
        textSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                txtPreview.setTextSize(progress);
                txtPreview.setTextSizeSeekBarValue(progress);
                txtPreview.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // These calls run with the listener attached. With the input hidden, the range shrinks to
        // 0..75 and the move to 25 fires the listener, sizing the preview to 25.
        if (hideTextInput) {
            textSizeSeekBar.setMax(75);
            textSizeSeekBar.setProgress(25);
        } else {
            textSizeSeekBar.setMax(150);
            textSizeSeekBar.setProgress(50);
        }

        setupTabs();
        setupColorGrid();
        setupStyleList();
        setupColorPalette();
        formatLayout = findViewById(R.id.layout_format);
        setupSeekBars();
        // When the watcher is installed, this setText fires it, so text becomes the dummy string;
        // with the input hidden, text keeps the TEXT extra.
        editText.setText(getString(R.string.text_dummy));
        refreshPreviewText();
        // readIntentExtras runs once every themed view and bar exists; restoreFromPreviousArt
        // comes after it so its bar moves go through the listeners.
        readIntentExtras();
        // Puts the cursor at the end of the dummy text.
        editText.setSelection(editText.getText().length());
        if (restoreSaved) {
            restoreFromPreviousArt();
        }
    }

    // Releases both ad objects before the activity is torn down.
    @Override
    public void onDestroy() {
        if (null != adView) {
            adView.destroy();
        }

        if (null != interstitialAd) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    // Each of the five bottom buttons shows its own panel, hides the others, gives itself the
    // selected look (black text, plus primaryColor or tabBackground) and the rest the bottom-bar
    // look, then hides the soft keyboard.
    public final void setupTabButtons() {
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v2) {
                gridShader.setVisibility(View.GONE);
                gridView_color.setVisibility(View.VISIBLE);
                formatLayout.setVisibility(View.GONE);
                listView_style.setVisibility(View.GONE);
                linearLayout_style.setVisibility(View.GONE);
                fontList.setVisibility(View.GONE);
                container.setVisibility(View.GONE);
                formatButton.setTextColor(Color.GRAY);
                btnfont.setTextColor(Color.GRAY);
                shaderButton.setTextColor(Color.GRAY);
                colorButton.setTextColor(getColor(R.color.Black));
                btnStyle.setTextColor(Color.GRAY);
                if (tabColorMode) {
                    colorButton.setBackgroundColor(primaryColor);
                } else {
                    colorButton.setBackgroundResource(tabBackground);
                }
                if (bottomBarColorMode) {
                    formatButton.setBackgroundColor(bottomBarColor);
                    btnStyle.setBackgroundColor(bottomBarColor);
                    btnfont.setBackgroundColor(bottomBarColor);
                    shaderButton.setBackgroundColor(bottomBarColor);
                } else {
                    formatButton.setBackgroundResource(bottomIconBackground);
                    btnStyle.setBackgroundResource(bottomIconBackground);
                    btnfont.setBackgroundResource(bottomIconBackground);
                    shaderButton.setBackgroundResource(bottomIconBackground);
                }
                mgr.hideSoftInputFromWindow(v2.getWindowToken(), 0);
            }
        });

        btnfont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v2) {
                gridShader.setVisibility(View.GONE);
                gridView_color.setVisibility(View.GONE);
                listView_style.setVisibility(View.GONE);
                formatLayout.setVisibility(View.GONE);
                linearLayout_style.setVisibility(View.GONE);
                fontList.setVisibility(View.VISIBLE);
                container.setVisibility(View.GONE);
                btnfont.setTextColor(getColor(R.color.Black));
                formatButton.setTextColor(Color.GRAY);
                shaderButton.setTextColor(Color.GRAY);
                colorButton.setTextColor(Color.GRAY);
                btnStyle.setTextColor(Color.GRAY);
                if (tabColorMode) {
                    btnfont.setBackgroundColor(primaryColor);
                } else {
                    btnfont.setBackgroundResource(tabBackground);
                }
                if (bottomBarColorMode) {
                    colorButton.setBackgroundColor(bottomBarColor);
                    btnStyle.setBackgroundColor(bottomBarColor);
                    formatButton.setBackgroundColor(bottomBarColor);
                    shaderButton.setBackgroundColor(bottomBarColor);
                } else {
                    colorButton.setBackgroundResource(bottomIconBackground);
                    btnStyle.setBackgroundResource(bottomIconBackground);
                    formatButton.setBackgroundResource(bottomIconBackground);
                    shaderButton.setBackgroundResource(bottomIconBackground);
                }
                mgr.hideSoftInputFromWindow(v2.getWindowToken(), 0);
            }
        });

        shaderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v2) {
                // Besides the grid, the shader panel also shows container.
                gridShader.setVisibility(View.VISIBLE);
                gridView_color.setVisibility(View.GONE);
                fontList.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
                listView_style.setVisibility(View.GONE);
                formatLayout.setVisibility(View.GONE);
                linearLayout_style.setVisibility(View.GONE);
                btnfont.setTextColor(Color.GRAY);
                shaderButton.setTextColor(getColor(R.color.Black));
                formatButton.setTextColor(Color.GRAY);
                colorButton.setTextColor(Color.GRAY);
                btnStyle.setTextColor(Color.GRAY);
                if (tabColorMode) {
                    shaderButton.setBackgroundColor(primaryColor);
                } else {
                    shaderButton.setBackgroundResource(tabBackground);
                }
                if (bottomBarColorMode) {
                    colorButton.setBackgroundColor(bottomBarColor);
                    btnStyle.setBackgroundColor(bottomBarColor);
                    formatButton.setBackgroundColor(bottomBarColor);
                    btnfont.setBackgroundColor(bottomBarColor);
                } else {
                    colorButton.setBackgroundResource(bottomIconBackground);
                    btnStyle.setBackgroundResource(bottomIconBackground);
                    formatButton.setBackgroundResource(bottomIconBackground);
                    btnfont.setBackgroundResource(bottomIconBackground);
                }
                mgr.hideSoftInputFromWindow(v2.getWindowToken(), 0);
            }
        });
        btnStyle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v2) {
                gridShader.setVisibility(View.GONE);
                gridView_color.setVisibility(View.GONE);
                // The style panel consists of two views, the list and its wrapper, and both are
                // shown.
                listView_style.setVisibility(View.VISIBLE);
                linearLayout_style.setVisibility(View.VISIBLE);
                fontList.setVisibility(View.GONE);
                container.setVisibility(View.GONE);
                formatLayout.setVisibility(View.GONE);
                btnfont.setTextColor(Color.GRAY);
                formatButton.setTextColor(Color.GRAY);
                shaderButton.setTextColor(Color.GRAY);
                colorButton.setTextColor(Color.GRAY);
                btnStyle.setTextColor(getColor(R.color.Black));
                if (tabColorMode) {
                    btnStyle.setBackgroundColor(primaryColor);
                } else {
                    btnStyle.setBackgroundResource(tabBackground);
                }
                if (bottomBarColorMode) {
                    colorButton.setBackgroundColor(bottomBarColor);
                    shaderButton.setBackgroundColor(bottomBarColor);
                    formatButton.setBackgroundColor(bottomBarColor);
                    btnfont.setBackgroundColor(bottomBarColor);
                } else {
                    colorButton.setBackgroundResource(bottomIconBackground);
                    shaderButton.setBackgroundResource(bottomIconBackground);
                    formatButton.setBackgroundResource(bottomIconBackground);
                    btnfont.setBackgroundResource(bottomIconBackground);
                }
                mgr.hideSoftInputFromWindow(v2.getWindowToken(), 0);
            }
        });

        formatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v2) {
                formatLayout.setVisibility(View.VISIBLE);
                gridShader.setVisibility(View.GONE);
                gridView_color.setVisibility(View.GONE);
                listView_style.setVisibility(View.GONE);
                linearLayout_style.setVisibility(View.GONE);
                fontList.setVisibility(View.GONE);
                container.setVisibility(View.GONE);
                btnfont.setTextColor(Color.GRAY);
                formatButton.setTextColor(getColor(R.color.Black));
                shaderButton.setTextColor(Color.GRAY);
                colorButton.setTextColor(Color.GRAY);
                btnStyle.setTextColor(Color.GRAY);
                if (tabColorMode) {
                    formatButton.setBackgroundColor(primaryColor);
                } else {
                    formatButton.setBackgroundResource(tabBackground);
                }
                if (bottomBarColorMode) {
                    colorButton.setBackgroundColor(bottomBarColor);
                    shaderButton.setBackgroundColor(bottomBarColor);
                    btnStyle.setBackgroundColor(bottomBarColor);
                    btnfont.setBackgroundColor(bottomBarColor);
                } else {
                    colorButton.setBackgroundResource(bottomIconBackground);
                    shaderButton.setBackgroundResource(bottomIconBackground);
                    btnStyle.setBackgroundResource(bottomIconBackground);
                    btnfont.setBackgroundResource(bottomIconBackground);
                }
                mgr.hideSoftInputFromWindow(v2.getWindowToken(), 0);
            }
        });
    }

    // Builds the sorted list of font names and the name-to-path map, then locates the saved font's
    // row and sizes isFontChecked to the list.
    public final void loadFonts() {
        this.fontNames = new ArrayList<>();
        this.fontPaths = new HashMap<>();
        HashMap<String, String> systemFonts = getSystemFonts();
        if (systemFonts != null) {
            this.fontPaths = systemFonts;
        }
        // Bundled fonts are added only when the default locale's language is English; the name and
        // path arrays are paired by index.
        boolean languageEnglish = Locale.getDefault().getLanguage().equals("en");
        int pos = 0;
        if (languageEnglish) {
            this.fontNameArray = this.appContext.getResources().getStringArray(R.array.font_names);
            this.fontPathArray = this.appContext.getResources().getStringArray(R.array.font_path);
            for (int i2 = 0; i2 < this.fontNameArray.length; i2++) {
                this.fontPaths.put(this.fontNameArray[i2], this.fontPathArray[i2]);
            }
        }
        for (String name : this.fontPaths.keySet()) {
            String path = this.fontPaths.get(name);
            // Five names are excluded, as is any entry with an empty path, so every listed name
            // has a path.
            if (!name.equalsIgnoreCase("3Dumb") && !name.equalsIgnoreCase("AndroidClock-Large Regular") && !name.equalsIgnoreCase("MIUI EX Bold") && !name.equalsIgnoreCase("MIUI EX Light") && !name.equalsIgnoreCase("MIUI EX Normal") && !TextUtils.isEmpty(path)) {
                this.fontNames.add(name);
            }
        }
        // Natural String order is case-sensitive, so names with uppercase initials sort before
        // those with lowercase initials.
        Collections.sort(this.fontNames);
        // Finds the saved font by comparing paths case-insensitively; if several names share that
        // path, the last one wins.
        if (savedTextArt != null) {
            Iterator<String> it = this.fontNames.iterator();
            while (it.hasNext()) {
                if (this.fontPaths.get(it.next()).equalsIgnoreCase(savedTextArt.getInitialFontName())) {
                    savedTextArt.setSelectedFontPosition(pos);
                }
                pos++;
            }
        } else if (this.txtPreview != null) {
            // Without saved art the preview records position 0, the first name in sorted order.
            this.txtPreview.setSelectedFontPosition(0);
        }
        this.isFontChecked = new boolean[this.fontNames.size()];
    }

    public final void setupFontList() {
        // When restoring, the saved font's row is ticked; otherwise row 0 is. The adapter gets
        // showPreview true, so each row renders in its own font.
        if (this.restoreSaved && savedTextArt != null && this.txtPreview != null) {
            this.isFontChecked[savedTextArt.getSelectedFontPosition()] = true;
        } else {
            this.isFontChecked[0] = true;
        }
        this.fontAdapter = new DJFontAdapter(this.appContext, R.layout.dj_spinner, this.fontNames, true, this.fontPaths);
        this.fontList.setAdapter(this.fontAdapter);
    }

    // Called by the text watcher and by onCreate to push the current text into the preview.
    @SuppressLint("ResourceAsColor")
    public void refreshPreviewText() {
        this.txtPreview.setText(this.text);
        this.txtPreview.invalidate();
    }

    // Click handler for the save button. Without a loaded interstitial the preview is captured and
    // the activity finishes at once. Once the write succeeds, both paths leave the current preview
    // in savedTextArt and return its file path under "textimgurl" with RESULT_OK.
    public void saveArt(View view) {
        if (!interstitialAd.isAdLoaded()) {
            // Blank or whitespace-only text is refused with a toast before anything is drawn.
            if (this.txtPreview.getText() == null || this.txtPreview.getText().toString().trim().length() <= 0) {
                Toast.makeText(this, getString(R.string.msg_enter_some_txt), Toast.LENGTH_SHORT).show();
                return;
            }
            // The preview is drawn into a bitmap of its current size, which is then cut to its
            // measured width and height before saving.
            Bitmap bitmap = Bitmap.createBitmap(this.txtPreview.getWidth(), this.txtPreview.getHeight(), Bitmap.Config.ARGB_8888);
            this.txtPreview.draw(new Canvas(bitmap));
            saveBitmap(Bitmap.createBitmap(bitmap, 0, 0, this.txtPreview.getMeasuredWidth(), this.txtPreview.getMeasuredHeight()));
            // A failed write has been toasted; the screen stays open and returns nothing.
            if (savedImagePath == null) {
                return;
            }
            Intent returnIntent = new Intent();
            returnIntent.putExtra("textimgurl", savedImagePath);
            // Font and style positions from the previous saved art carry over to the preview that
            // replaces it.
            if (savedTextArt != null) {
                this.txtPreview.setSelectedFontPosition(savedTextArt.getSelectedFontPosition());
                this.txtPreview.setSelectedStylePosition(savedTextArt.getSelectedStylePosition());
            }
            if (savedTextArt != null) {
                savedTextArt = null;
            }
            // The raw curve bar value is stored so that a restore can move the bar back.
            this.txtPreview.setCurveseekbarvalue(this.progresscurve);
            // The live preview view itself, not a copy, becomes savedTextArt, and the shadow color
            // is set on it for the next restore.
            savedTextArt = this.txtPreview;
            savedTextArt.setmShadowColor(this.shadowColor);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        } else {
            // Show the loaded interstitial first; the art is saved once it is dismissed.
            showAdDialog();
            // After three seconds the runnable checks again whether the ad is still loaded.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (interstitialAd != null
                            && interstitialAd.isAdLoaded()) {
                        // Registers a listener whose dismissal callback repeats the capture, save
                        // and result of the branch above, or shows the blank-text toast; then the
                        // loading dialog is closed and the ad shown.
                        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                                .withAdListener(new InterstitialAdListener() {
                                    @Override
                                    public void onInterstitialDismissed(Ad ad) {
                                        if (txtPreview.getText() != null && txtPreview.getText().toString().trim().length() > 0) {
                                            Bitmap bitmap = Bitmap.createBitmap(txtPreview.getWidth(), txtPreview.getHeight(), Bitmap.Config.ARGB_8888);
                                            txtPreview.draw(new Canvas(bitmap));
                                            saveBitmap(Bitmap.createBitmap(bitmap, 0, 0, txtPreview.getMeasuredWidth(), txtPreview.getMeasuredHeight()));
                                            if (savedImagePath == null) {
                                                return;
                                            }
                                            Intent returnIntent = new Intent();
                                            returnIntent.putExtra("textimgurl", savedImagePath);
                                            if (savedTextArt != null) {
                                                txtPreview.setSelectedFontPosition(savedTextArt.getSelectedFontPosition());
                                                txtPreview.setSelectedStylePosition(savedTextArt.getSelectedStylePosition());
                                            }
                                            if (savedTextArt != null) {
                                                savedTextArt = null;
                                            }
                                            txtPreview.setCurveseekbarvalue(progresscurve);
                                            savedTextArt = txtPreview;
                                            savedTextArt.setmShadowColor(shadowColor);
                                            setResult(Activity.RESULT_OK, returnIntent);
                                            finish();
                                            return;
                                        }
                                        Toast.makeText(Dj_Text_Activity.this, getString(R.string.msg_enter_some_txt), Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onAdClicked(Ad ad) {
                                    }

                                    @Override
                                    public void onAdLoaded(Ad ad) {
                                    }

                                    @Override
                                    public void onError(Ad ad, AdError adError) {
                                    }

                                    @Override
                                    public void onInterstitialDisplayed(Ad ad) {
                                    }

                                    @Override
                                    public void onLoggingImpression(Ad ad) {
                                    }
                                }).build());
                        adDialog.dismiss();
                        interstitialAd.show();
                    } else {
                        // The ad is gone by now: close the loading dialog and save without it.
                        adDialog.dismiss();
                        saveArt(view);
                    }
                }
            }, 3000L);
        }
    }

    // Inflates the texture page once, filling its grid with the candy set to match
    // candyTabSelected, and wires the three texture tabs.
    public final void setupTabs() {
        this.candyTab = findViewById(R.id.candyTab);
        this.hotMetalTab = findViewById(R.id.hotMetalTab);
        this.textTab = findViewById(R.id.textTab);
        if (this.shaderPage == null) {
            LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
            this.shaderPage = inflater.inflate(R.layout.dj_page, null);
            this.gridShader = this.shaderPage.findViewById(R.id.gridShader);
            this.candyTab.setBackgroundResource(tabSelectedBackground);
            loadShaderImages(1);
            setupShaderGrid();
            // The page is inserted at index 0 of the container, filling it.
            this.shaderContainer = findViewById(R.id.container);
            ((ViewGroup) this.shaderContainer).addView(this.shaderPage, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        this.candyTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-tapping the selected tab does nothing, so the grid is not rebuilt.
                if (!Dj_Text_Activity.this.candyTabSelected) {
                    Dj_Text_Activity.this.candyTabSelected = true;
                    Dj_Text_Activity.this.hotMetalTabSelected = false;
                    Dj_Text_Activity.this.textTabSelected = false;

                    if (tabColorMode) {
                        candyTab.setBackgroundColor(primaryColor);
                    } else {
                        candyTab.setBackgroundResource(tabSelectedBackground);
                    }
                    candyTab.setTextColor(getColor(R.color.Black));
                    hotMetalTab.setTextColor(Color.GRAY);
                    textTab.setTextColor(Color.GRAY);
                    if (bottomBarColorMode) {
                        hotMetalTab.setBackgroundColor(bottomBarColor);
                    } else {
                        hotMetalTab.setBackgroundResource(bottomIconBackground);
                    }
                    if (bottomBarColorMode) {
                        textTab.setBackgroundColor(bottomBarColor);
                    } else {
                        textTab.setBackgroundResource(bottomIconBackground);
                    }
                    // Each switch replaces shaderlist with a new list, so a new adapter is built
                    // for it.
                    Dj_Text_Activity.this.loadShaderImages(1);
                    Dj_Text_Activity.this.setupShaderGrid();
                }
            }
        });
        this.hotMetalTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!Dj_Text_Activity.this.hotMetalTabSelected) {
                    Dj_Text_Activity.this.candyTabSelected = false;
                    Dj_Text_Activity.this.hotMetalTabSelected = true;
                    Dj_Text_Activity.this.textTabSelected = false;

                    if (tabColorMode) {
                        hotMetalTab.setBackgroundColor(primaryColor);
                    } else {
                        hotMetalTab.setBackgroundResource(tabSelectedBackground);
                    }

                    hotMetalTab.setTextColor(getColor(R.color.Black));
                    candyTab.setTextColor(Color.GRAY);
                    textTab.setTextColor(Color.GRAY);
                    if (bottomBarColorMode) {
                        candyTab.setBackgroundColor(bottomBarColor);
                    } else {
                        candyTab.setBackgroundResource(bottomIconBackground);
                    }

                    if (bottomBarColorMode) {
                        textTab.setBackgroundColor(bottomBarColor);
                    } else {
                        textTab.setBackgroundResource(bottomIconBackground);
                    }
                    Dj_Text_Activity.this.loadShaderImages(2);
                    Dj_Text_Activity.this.setupShaderGrid();
                }
            }
        });
        this.textTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (!Dj_Text_Activity.this.textTabSelected) {
                    Dj_Text_Activity.this.candyTabSelected = false;
                    Dj_Text_Activity.this.hotMetalTabSelected = false;
                    Dj_Text_Activity.this.textTabSelected = true;

                    if (tabColorMode) {
                        textTab.setBackgroundColor(primaryColor);
                    } else {
                        textTab.setBackgroundResource(tabSelectedBackground);
                    }

                    textTab.setTextColor(getColor(R.color.Black));
                    candyTab.setTextColor(Color.GRAY);
                    hotMetalTab.setTextColor(Color.GRAY);
                    if (bottomBarColorMode) {
                        candyTab.setBackgroundColor(bottomBarColor);
                    } else {
                        candyTab.setBackgroundResource(bottomIconBackground);
                    }

                    if (bottomBarColorMode) {
                        hotMetalTab.setBackgroundColor(bottomBarColor);
                    } else {
                        hotMetalTab.setBackgroundResource(bottomIconBackground);
                    }

                    Dj_Text_Activity.this.loadShaderImages(3);
                    Dj_Text_Activity.this.setupShaderGrid();
                }
            }
        });
    }

    // Binds a fresh adapter to the current shaderlist and applies a tapped texture to the text.
    public void setupShaderGrid() {
        this.adapter = new ShaderAdapter(this, this.shaderlist);
        this.gridShader.setAdapter(this.adapter);
        this.gridShader.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v2, int position, long id) {
                // Decodes the tapped drawable and tiles it with MIRROR, which reflects each copy
                // so the edges meet; the shader replaces the paint color until a color, style or
                // picker choice clears it.
                BitmapShader shader = new BitmapShader(BitmapFactory.decodeResource(Dj_Text_Activity.this.getResources(), Dj_Text_Activity.this.shaderlist.get(position)), Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
                Dj_Text_Activity.this.txtPreview.getPaint().setShader(shader);
                Dj_Text_Activity.this.txtPreview.invalidate();
            }
        });
    }

    // The two arrays are filled in the same order, seven entries each, matching the presets in
    // shadow().
    public final void setupStyleList() {
        this.styleName = new int[]{
                R.string.soft_shadow,
                R.string.soft_shadow_below,
                R.string.glowing_text1,
                R.string.glowing_text2,
                R.string.spooky_text_1,
                R.string.spooky_text_2,
                R.string.outer_shadow,};
        this.styleText = new String[]{
                getString(R.string.soft_shadow),
                getString(R.string.soft_shadow_below),
                getString(R.string.glowing_text1),
                getString(R.string.glowing_text2),
                getString(R.string.spooky_text_1),
                getString(R.string.spooky_text_2),
                getString(R.string.outer_shadow),};
        StyleAdapter adapter = new StyleAdapter(this);
        this.listView_style.setAdapter(adapter);
        // The saved style row is scrolled to and highlighted.
        if (savedTextArt != null) {
            this.listView_style.setSelection(savedTextArt.getSelectedStylePosition());
            this.selectedStylePosition = savedTextArt.getSelectedStylePosition();
        }
        // The row listener is left empty; taps are handled by each row's text view in
        // StyleAdapter.
        this.listView_style.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    // Builds the shadow color row: one picker tile followed by a tile per entry of colorString.
    public final void setupColorPalette() {
        int size = (int) getResources().getDimension(R.dimen.color_view_size);
        LinearLayout ll = findViewById(R.id.linearLayout_color);
        if (ll != null) {
            // Clears any tiles from an earlier build.
            ll.removeAllViewsInLayout();
        }
        // One more view than colors: view 0 is the picker, and view i shows colorString[i - 1], so
        // a tap on view 3 applies colorString[2].
        for (int i2 = 0; i2 < colorString.length + 1; i2++) {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(size, size);
            llp.setMargins(5, 5, 5, 5);
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(llp);
            if (i2 == 0) {
                imageView.setImageResource(R.drawable.dj_selectorcolor_pallete);
            } else {
                imageView.setBackgroundColor(Color.parseColor(colorString[i2 - 1]));
            }
            // The ids 0..9 are read back in the click handler to find the color.
            imageView.setId(i2);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int viewId = view.getId();
                    if (viewId == 0) {
                        colorPickerShadow();
                    } else {
                        shadowColor = Color.parseColor(colorString[viewId - 1]);
                        applyShadow(shadowRadius, shadowDx, shadowDy, shadowColor);
                    }
                }
            });
            ll.addView(imageView);
        }
    }

    // Tiles a drawable across a bitmap the size of the display.
    public Bitmap updateSampleImage(int drawable) {
        Point screen = getDisplaySize(((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay());
        Rect screenRect = new Rect(0, 0, screen.x, screen.y);
        // The cast requires the resource to be a bitmap drawable.
        BitmapDrawable sampleBitmapDrawable = (BitmapDrawable) getResources().getDrawable(drawable);
        sampleBitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        try {
            // ARGB_8888 takes 4 bytes per pixel, so a 1080 by 1920 display needs 8,294,400 bytes;
            // if memory runs out, the method returns null.
            Bitmap finalBitmap = Bitmap.createBitmap(screenRect.width(), screenRect.height(), Bitmap.Config.ARGB_8888);
            Canvas tempCanvas = new Canvas(finalBitmap);
            sampleBitmapDrawable.setBounds(screenRect);
            sampleBitmapDrawable.draw(tempCanvas);
            return finalBitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    // View holder kept in a row's tag so that reused rows skip the view lookups.
    public static class StyleHolder {
        public TextView text;
        public CheckBox checkBox;
    }

    // Same role as StyleHolder, for font rows.
    public static class FontViewHolder {
        public TextView text;
        public CheckBox checkBox;
    }

    // Shows the seven style presets; each row previews its own preset in the current shadowColor,
    // and the row at selectedStylePosition gets the selected look.
    public class StyleAdapter extends BaseAdapter {
        public StyleHolder holder;
        public LayoutInflater inflator;

        public StyleAdapter(Context context) {
            this.inflator = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        public View buildView(final int position, View convertView, ViewGroup parent) {
            // A new holder is made each time and then replaced by the tagged one when a row is
            // reused.
            this.holder = new StyleHolder();
            if (convertView == null) {
                convertView = this.inflator.inflate(R.layout.dj_spinner, null);
                this.holder.text = convertView.findViewById(R.id.textViewFont);
                this.holder.checkBox = convertView.findViewById(R.id.fontcheckbox);
                convertView.setTag(this.holder);
            } else {
                this.holder = (StyleHolder) convertView.getTag();
            }
            this.holder.checkBox.setButtonDrawable(Dj_Text_Activity.this.getResources().getDrawable(tickmarkResId));
            this.holder.text.setTag(position);
            // The highlighted row follows selectedStylePosition, which starts at savedTextArt's.
            if (position != selectedStylePosition) {
                if (listColorMode) {
                    convertView.setBackgroundColor(listColor);
                } else {
                    convertView.setBackgroundResource(listNormalResId);
                }
                this.holder.checkBox.setVisibility(View.GONE);
                this.holder.checkBox.setChecked(false);
            } else {
                if (listSelectedColorMode) {
                    convertView.setBackgroundColor(listSelectedColor);
                } else {
                    convertView.setBackgroundResource(listSelectedResId);
                }
                this.holder.checkBox.setVisibility(View.VISIBLE);
                this.holder.checkBox.setChecked(true);
            }

            // A tap clears the texture, applies the preset, records the position on the preview
            // and on any saved art, then rebinds the rows to move the highlight.
            this.holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v2) {
                    txtPreview.getPaint().setShader(null);
                    selectedStylePosition = position;
                    shadow(selectedStylePosition);
                    txtPreview.setSelectedStylePosition(position);
                    if (Dj_Text_Activity.savedTextArt != null) {
                        Dj_Text_Activity.savedTextArt.setSelectedStylePosition(position);
                    }
                    notifyDataSetChanged();
                }
            });

            holder.text.setTextAppearance(Dj_Text_Activity.this, styleName[position]);
            // Same preset table as shadow(). Rows are bound from the current shadowColor, so a
            // color change shows in the list after the next rebind.
            switch (position) {
                case 0:
                    holder.text.setShadowLayer(1.5f, 3.0f, 3.0f, shadowColor);
                    break;
                case 1:
                    holder.text.setShadowLayer(1.5f, 3f, -3f, shadowColor);
                    break;
                case 2:
                    holder.text.setShadowLayer(10, 0, 0, shadowColor);
                    break;
                case 3:
                    holder.text.setShadowLayer(15, 0, 0, shadowColor);
                    break;
                case 4:
                    holder.text.setShadowLayer(2, 0, 0, shadowColor);
                    break;
                case 5:
                    holder.text.setShadowLayer(7, 5, 9f, shadowColor);
                    break;
                case 6:
                    holder.text.setShadowLayer(20, 0, 0, shadowColor);
                    break;
                default:
                    holder.text.setShadowLayer(1.5f, 3.0f, 3.0f, shadowColor);
                    break;
            }
            this.holder.text.setText(Dj_Text_Activity.this.styleText[position]);
            return convertView;
        }

        @Override
        public int getCount() {
            return Dj_Text_Activity.this.styleName.length;
        }

        @Override
        public Object getItem(int position) {
            return Dj_Text_Activity.this.styleName[position];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return buildView(position, convertView, parent);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

    // Grid of texture thumbnails backed by the list handed to it.
    public class ShaderAdapter extends BaseAdapter {
        public Activity activity;
        public ArrayList<Integer> shaderIds;

        public ShaderAdapter(Context context, ArrayList<Integer> shaderIds) {
            this.activity = (Activity) context;
            this.shaderIds = shaderIds;
        }

        @Override
        public int getCount() {
            return this.shaderIds.size();
        }

        @Override
        public Object getItem(int position) {
            return this.shaderIds.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ImageView imageView;
            if (convertView == null) {
                imageView = new ImageView(this.activity);
                // Sizes are in pixels and depend on the screen: landscape below 800 by 480 gives
                // 80, portrait below 480 by 800 gives 100, and anything else gives 185; a 720 by
                // 1280 portrait screen gets 185.
                int widthPx = Dj_Text_Activity.this.getResources().getDisplayMetrics().widthPixels;
                int heightPx = Dj_Text_Activity.this.getResources().getDisplayMetrics().heightPixels;
                if (Dj_Text_Activity.this.landscape) {
                    if (widthPx < 800 && heightPx < 480) {
                        imageView.setLayoutParams(new AbsListView.LayoutParams(80, 80));
                    } else {
                        imageView.setLayoutParams(new AbsListView.LayoutParams(185, 185));
                    }
                } else if (widthPx < 480 && heightPx < 800) {
                    imageView.setLayoutParams(new AbsListView.LayoutParams(100, 100));
                } else {
                    imageView.setLayoutParams(new AbsListView.LayoutParams(185, 185));
                }
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setPadding(5, 5, 5, 5);
            } else {
                imageView = (ImageView) convertView;
            }
            imageView.setImageResource(this.shaderIds.get(position));
            return imageView;
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }
    }

    public class ColorAdapter extends BaseAdapter {
        public ColorAdapter(Context context) {
        }

        @Override
        public int getCount() {
            return colorString.length;
        }

        @Override
        public Object getItem(int position) {
            return colorString[position];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // Builds a new view on every call without reusing convertView, sized by the same rules
            // as ShaderAdapter; position 0 shows the picker image instead of a color.
            ImageView btn = new ImageView(Dj_Text_Activity.this);
            int screenWidth = Dj_Text_Activity.this.getResources().getDisplayMetrics().widthPixels;
            int screenHeight = Dj_Text_Activity.this.getResources().getDisplayMetrics().heightPixels;
            if (Dj_Text_Activity.this.landscape) {
                if (screenWidth < 800 && screenHeight < 480) {
                    btn.setLayoutParams(new AbsListView.LayoutParams(80, 80));
                } else {
                    btn.setLayoutParams(new AbsListView.LayoutParams(185, 185));
                }
            } else if (screenWidth < 480 && screenHeight < 800) {
                btn.setLayoutParams(new AbsListView.LayoutParams(100, 100));
            } else {
                btn.setLayoutParams(new AbsListView.LayoutParams(185, 185));
            }
            btn.setPadding(5, 5, 5, 5);
            if (position == 0) {
                btn.setImageResource(R.drawable.dj_selectorcolor_pallete);
            } else {
                btn.setBackgroundColor(Color.parseColor(colorString[position]));
            }
            return btn;
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }
    }

    // Shares the activity's fontNames list. Rows index isFontChecked, which must have the same
    // length.
    public class DJFontAdapter extends ArrayAdapter<String> {
        public FontViewHolder holder;
        public Activity activity;
        public ArrayList<String> items;
        public boolean showPreview;
        @SuppressLint("WrongConstant")
        public LayoutInflater inflator;

        /**
         * The fontPaths parameter is not stored; rows read the activity's map of the same name.
         */
        public DJFontAdapter(Context context, int rowLayout, ArrayList<String> fontNames, boolean showPreview, HashMap<String, String> fontPaths) {
            super(context, rowLayout, fontNames);
            this.activity = (Activity) context;
            this.items = fontNames;
            this.showPreview = showPreview;
            this.inflator = (LayoutInflater) this.activity.getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Tick visibility follows selectedFontPosition and the checked state follows
         * isFontChecked; a click updates both.
         */
        public View buildFontView(final int position, View convertView, ViewGroup parent) {
            Typeface tf;
            this.holder = new FontViewHolder();
            final String fontname = this.items.get(position);
            if (convertView == null) {
                convertView = this.inflator.inflate(R.layout.dj_spinner, null);
                this.holder.text = convertView.findViewById(R.id.textViewFont);
                this.holder.checkBox = convertView.findViewById(R.id.fontcheckbox);
                convertView.setTag(this.holder);
            } else {
                this.holder = (FontViewHolder) convertView.getTag();
            }
            if (selectedFontPosition == position) {
                this.holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                this.holder.checkBox.setVisibility(View.GONE);
            }
            this.holder.text.setTag(position);
            this.holder.checkBox.setTag(position);
            this.holder.checkBox.setButtonDrawable(getResources().getDrawable(tickmarkResId));
            this.holder.checkBox.setChecked(isFontChecked[position]);
            this.holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v2) {
                    // The tapped row becomes the one whose checkbox is shown.
                    fontAdapter.setSelectedFont(position);
                    fontAdapter.notifyDataSetChanged();
                    String temppath = fontPaths.get(fontname);
                    // A name without a path falls back to the path stored under "2Dumb".
                    String fontPath = temppath == null ? Dj_Text_Activity.this.fontPaths.get("2Dumb") : temppath;
                    Typeface tp = Dj_Text_Activity.getFontFromPath(appContext, fontPath);
                    // Only a font that loads changes the preview and the saved position;
                    // isFontChecked below is updated either way.
                    if (tp != null) {
                        txtPreview.setTypeface(tp);
                        // The path is kept as the initial font name, which loadFonts later matches
                        // to find this row again.
                        txtPreview.setInitialFontName(fontPath);
                        txtPreview.setSelectedFontPosition(position);
                        if (Dj_Text_Activity.savedTextArt != null) {
                            Dj_Text_Activity.savedTextArt.setSelectedFontPosition(position);
                        }
                    }
                    for (int i2 = 0; i2 < isFontChecked.length; i2++) {
                        if (i2 == position) {
                            isFontChecked[i2] = true;
                        } else {
                            isFontChecked[i2] = false;
                        }
                    }
                    DJFontAdapter.this.notifyDataSetChanged();
                }
            });
            if (this.showPreview) {
                try {
                    // The row preview opens the path only as an asset; a path that is not an asset
                    // throws, is caught, and leaves the row in the default typeface.
                    tf = Typeface.createFromAsset(Dj_Text_Activity.this.getAssets(), Dj_Text_Activity.this.fontPaths.get(fontname));
                } catch (RuntimeException e) {
                    tf = null;
                }
                this.holder.text.setTypeface(tf);
                this.holder.text.setText(fontname.trim());
            }
            return convertView;
        }

        public void setSelectedFont(int position) {
            Dj_Text_Activity.this.selectedFontPosition = position;
        }

        /**
         * The drop-down list and the plain list use the same row builder.
         */
        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            return buildFontView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return buildFontView(position, convertView, parent);
        }
    }
}
