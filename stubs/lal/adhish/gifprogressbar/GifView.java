package lal.adhish.gifprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the GIF progress view of an outside library that no registry here serves: a view
 * for layouts that shows and plays the GIF resource given to setImageResource.
 */
public class GifView extends View {
    private Movie movie;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageResource(int resId) {
        movie = Movie.decodeStream(getResources().openRawResource(resId));
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        int duration = movie.duration();
        movie.setTime(duration > 0 ? (int) (SystemClock.uptimeMillis() % duration) : 0);
        movie.draw(canvas, 0, 0);
        invalidate();
    }
}
