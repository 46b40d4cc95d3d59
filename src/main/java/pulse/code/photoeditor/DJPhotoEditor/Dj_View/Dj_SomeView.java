package pulse.code.photoeditor.DJPhotoEditor.Dj_View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import pulse.code.photoeditor.DJPhotoEditor.Dj_Activity.Dj_Cropping_Activity;

/**
 * The crop screen's drawing view. It covers the same area as the photo's ImageView and draws
 * Dj_Cropping_Activity.sourceBitmap with the traced outline over it. Each finger drag adds one
 * stroke of points, in the view's pixels, which are sourceBitmap's pixels too.
 */
public class Dj_SomeView extends View {
    // Static, so the crop screen reads the trace and the rotation without holding the view.
    public static List<Point> points = new ArrayList<>();
    public static Bitmap rotatedBitmap;

    // Sizes of the strokes in points, oldest first, and the strokes that redo can bring back.
    private final List<Integer> strokeSizes = new ArrayList<>();
    private final List<List<Point>> undoneStrokes = new ArrayList<>();
    private final Paint tracePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int strokeStart;

    public Dj_SomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tracePaint.setStyle(Paint.Style.STROKE);
        tracePaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        tracePaint.setColor(Color.YELLOW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (Dj_Cropping_Activity.sourceBitmap != null) {
            canvas.drawBitmap(Dj_Cropping_Activity.sourceBitmap, 0, 0, null);
        }
        Path trace = new Path();
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) {
                trace.moveTo(points.get(i).x, points.get(i).y);
            } else {
                trace.lineTo(points.get(i).x, points.get(i).y);
            }
        }
        canvas.drawPath(trace, tracePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                strokeStart = points.size();
                undoneStrokes.clear();
                showEnabled(Dj_Cropping_Activity.redoButton, false);
                points.add(new Point((int) event.getX(), (int) event.getY()));
                break;
            case MotionEvent.ACTION_MOVE:
                points.add(new Point((int) event.getX(), (int) event.getY()));
                break;
            case MotionEvent.ACTION_UP:
                points.add(new Point((int) event.getX(), (int) event.getY()));
                strokeSizes.add(points.size() - strokeStart);
                showEnabled(Dj_Cropping_Activity.undoButton, true);
                showEnabled(Dj_Cropping_Activity.resetButton, true);
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    /** Takes back the last stroke; undo and reset dim once no stroke is left. */
    public void undo() {
        if (!strokeSizes.isEmpty()) {
            int size = strokeSizes.remove(strokeSizes.size() - 1);
            List<Point> stroke = points.subList(points.size() - size, points.size());
            undoneStrokes.add(new ArrayList<>(stroke));
            stroke.clear();
        }
        if (strokeSizes.isEmpty()) {
            showEnabled(Dj_Cropping_Activity.undoButton, false);
            showEnabled(Dj_Cropping_Activity.resetButton, false);
        }
        invalidate();
    }

    /** Puts back the stroke that the last undo took; redo dims once nothing is left to put back. */
    public void redo() {
        if (!undoneStrokes.isEmpty()) {
            List<Point> stroke = undoneStrokes.remove(undoneStrokes.size() - 1);
            points.addAll(stroke);
            strokeSizes.add(stroke.size());
            showEnabled(Dj_Cropping_Activity.undoButton, true);
            showEnabled(Dj_Cropping_Activity.resetButton, true);
        }
        if (undoneStrokes.isEmpty()) {
            showEnabled(Dj_Cropping_Activity.redoButton, false);
        }
        invalidate();
    }

    /** Clears the trace and what redo could bring back, and dims undo, redo and reset. */
    public void reset() {
        points.clear();
        strokeSizes.clear();
        undoneStrokes.clear();
        ((Dj_Cropping_Activity) getContext()).disableButtons();
        invalidate();
    }

    private static void showEnabled(LinearLayout button, boolean enabled) {
        button.setAlpha(enabled ? 1.0f : 0.2f);
        button.setClickable(enabled);
    }
}
