package lal.adhish.gifprogressbar;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Stand-in for the GIF progress view of an outside library that no registry here serves: a view
 * for layouts that shows and plays the GIF resource given to setImageResource. Before API 28,
 * which has no GIF decoder for views, it shows the first frame.
 */
public class GifView extends ImageView {

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageResource(int resId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            super.setImageResource(resId);
            return;
        }
        try {
            Drawable gif = ImageDecoder.decodeDrawable(ImageDecoder.createSource(getResources(), resId));
            setImageDrawable(gif);
            if (gif instanceof AnimatedImageDrawable) {
                ((AnimatedImageDrawable) gif).start();
            }
        } catch (IOException e) {
            super.setImageResource(resId);
        }
    }
}
