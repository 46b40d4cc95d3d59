package pulse.code.photoeditor.DJPhotoEditor.Dj_View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The text screen's preview. Besides its text it holds what the screen stores with a saved art:
 * the text-size bar value, the shadow colour, the selected font and style rows, the raw curve bar
 * value and the chosen font's path. With a curving angle other than 0 it draws its text along an
 * arc of that many degrees, a negative angle bending the other way; at 0 it is a plain TextView.
 */
public class Dj_TextArtView extends TextView {
    private int curvingAngle;
    private int textSizeSeekBarValue;
    private int mShadowColor;
    private int selectedFontPosition;
    private int selectedStylePosition;
    private int curveseekbarvalue;
    private String initialFontName;

    public Dj_TextArtView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurvingAngle() {
        return curvingAngle;
    }

    public void setCurvingAngle(int curvingAngle) {
        this.curvingAngle = curvingAngle;
        requestLayout();
    }

    public int getTextSizeSeekBarValue() {
        return textSizeSeekBarValue;
    }

    public void setTextSizeSeekBarValue(int textSizeSeekBarValue) {
        this.textSizeSeekBarValue = textSizeSeekBarValue;
    }

    public int getmShadowColor() {
        return mShadowColor;
    }

    public void setmShadowColor(int mShadowColor) {
        this.mShadowColor = mShadowColor;
    }

    public int getSelectedFontPosition() {
        return selectedFontPosition;
    }

    public void setSelectedFontPosition(int selectedFontPosition) {
        this.selectedFontPosition = selectedFontPosition;
    }

    public int getSelectedStylePosition() {
        return selectedStylePosition;
    }

    public void setSelectedStylePosition(int selectedStylePosition) {
        this.selectedStylePosition = selectedStylePosition;
    }

    public int getCurveseekbarvalue() {
        return curveseekbarvalue;
    }

    public void setCurveseekbarvalue(int curveseekbarvalue) {
        this.curveseekbarvalue = curveseekbarvalue;
    }

    public String getInitialFontName() {
        return initialFontName;
    }

    public void setInitialFontName(String initialFontName) {
        this.initialFontName = initialFontName;
    }

    // The arc's radius makes its length equal to the text's width.
    private float arcRadius(TextPaint paint) {
        return (float) (paint.measureText(getText().toString()) / Math.toRadians(Math.abs(curvingAngle)));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (curvingAngle == 0) {
            return;
        }
        // The arc's chord and height, with room for a line of glyphs on each side.
        float radius = arcRadius(getPaint());
        double half = Math.toRadians(Math.abs(curvingAngle)) / 2;
        float glyphs = 2 * getTextSize();
        int width = (int) (2 * radius * (half < Math.PI / 2 ? Math.sin(half) : 1) + glyphs);
        int height = (int) (radius * (1 - Math.cos(half)) + glyphs);
        setMeasuredDimension(resolveSize(Math.max(width, getMeasuredWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getMeasuredHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (curvingAngle == 0) {
            super.onDraw(canvas);
            return;
        }
        // Its own copy of the text paint, so colour, texture, shadow and spacing all apply.
        TextPaint paint = new TextPaint(getPaint());
        paint.setColor(getCurrentTextColor());
        float sweep = Math.abs(curvingAngle);
        float radius = arcRadius(paint);
        // Distance from the circle's centre to the middle of the arc's height, which is put at
        // the middle of the view.
        float middle = radius * (1 + (float) Math.cos(Math.toRadians(sweep / 2))) / 2;
        float centerX = getWidth() / 2f;
        float centerY = curvingAngle > 0 ? getHeight() / 2f + middle : getHeight() / 2f - middle;
        RectF circle = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        Path arc = new Path();
        // Both arcs run left to right, over the top of the circle or along its bottom.
        if (curvingAngle > 0) {
            arc.addArc(circle, -90 - sweep / 2, sweep);
        } else {
            arc.addArc(circle, 90 + sweep / 2, -sweep);
        }
        canvas.drawTextOnPath(getText().toString(), arc, 0, 0, paint);
    }
}
