/*
 * Builds a colour picker dialog in code: a swatch above three seek bars running 0 to 255 for red,
 * green and blue, then an OK button. The bars start at the initial colour's channels. Every bar
 * change repaints the swatch from all three bars, and OK hands that same combined colour to the
 * listener, if one is set, before dismissing. The initial colour's alpha is dropped, since the
 * picked colour is always built opaque from the three channels.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A dialog to pick a colour with a red, a green and a blue bar over a swatch of the result. It
 * opens on the colour it is given; OK hands the picked colour to the listener.
 */
public class ColorPickerDialog extends Dialog {
    /**
     * Progress tints in the same order as channelBars, index 0 red, 1 green and 2 blue;
     * pickedColor relies on that order.
     */
    private static final int[] CHANNEL_TINTS = {Color.RED, Color.GREEN, Color.BLUE};

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    private final View swatch;
    private final SeekBar[] channelBars = new SeekBar[3];
    private OnColorChangedListener onColorChangedListener;

    public ColorPickerDialog(Context context, int initialColor) {
        super(context);
        // 16 dp in pixels, used as the padding and, tripled, as the swatch height; at density 2
        // that is 32 px of padding and a 96 px swatch.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        swatch = new View(context);
        layout.addView(swatch, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 3 * padding));
        // Starting channel values; for example 0xFF8040C0 gives 128, 64 and 192, which become the
        // bars' first progress.
        int[] channels = {Color.red(initialColor), Color.green(initialColor), Color.blue(initialColor)};
        SeekBar.OnSeekBarChangeListener showColor = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                swatch.setBackgroundColor(pickedColor());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        for (int i = 0; i < channelBars.length; i++) {
            channelBars[i] = new SeekBar(context);
            channelBars[i].setMax(255);
            channelBars[i].setProgress(channels[i]);
            channelBars[i].setProgressTintList(ColorStateList.valueOf(CHANNEL_TINTS[i]));
            channelBars[i].setOnSeekBarChangeListener(showColor);
            layout.addView(channelBars[i]);
        }
        // Needed because each setProgress ran before that bar's listener was attached, and
        // pickedColor can only read the bars once all three exist.
        swatch.setBackgroundColor(pickedColor());
        Button okButton = new Button(context);
        okButton.setText(android.R.string.ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, OK only dismisses.
                if (onColorChangedListener != null) {
                    onColorChangedListener.onColorChanged(pickedColor());
                }
                dismiss();
            }
        });
        layout.addView(okButton);
        setContentView(layout);
    }

    public void setOnColorChangedListener(OnColorChangedListener onColorChangedListener) {
        this.onColorChangedListener = onColorChangedListener;
    }

    /**
     * Bars are capped at 255, so each channel stays in range and the result is an opaque colour.
     */
    private int pickedColor() {
        return Color.rgb(channelBars[0].getProgress(), channelBars[1].getProgress(), channelBars[2].getProgress());
    }
}
