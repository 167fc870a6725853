/*
 * Lays out dotCount x dotCount cells over the view's padded area and places each dot at its cell's
 * centre. Touch events map to dots through hit, and the pattern list is shared by touch handling
 * and drawing. A finger-down clears the pattern and sends onStarted. Each newly reached dot is
 * added, with onProgress. Lifting sends onComplete only if a dot was reached, and a cancel clears
 * the pattern and sends onCleared. Listeners receive copies of the list, so later touches do not
 * change a list already handed out.
 */
package galleryapp.hdphotogallery.picsgallery.Lock.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.gallery.lock.store.pattern.listener.PatternListener;

/**
 * A square grid of dots (dotCount x dotCount) on which a pattern is drawn with one finger. Each
 * dot the finger reaches joins the pattern once; the listeners get the dots on every change and
 * when the finger lifts.
 */
public class PatternLockView extends View {

    /** A dot of the grid; its text form "(row,col)" is what the lock stores. */
    public static class Dot {
        public final int row;
        public final int col;

        public Dot(int row, int col) {
            this.row = row;
            this.col = col;
        }

        @Override
        public String toString() {
            return "(" + row + "," + col + ")";
        }
    }

    private final List<PatternListener> listeners = new ArrayList<>();
    /**
     * Dots in the order they were reached; hit refuses a cell already present, so no dot appears
     * twice.
     */
    private final List<Dot> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dotCount = 3;
    /**
     * Dot diameters in pixels; onDraw halves them to get the radius.
     */
    private int dotNormalSize = 20;
    private int dotSelectedSize = 40;
    private int pathWidth = 6;
    private boolean aspectRatioEnabled;
    /**
     * Read only when aspectRatioEnabled is true; see setAspectRatio for the meaning of 0, 1 and 2.
     */
    private int aspectRatio;
    /**
     * Chooses the colour of the selected dots and lines: 1 uses wrongStateColor, anything else
     * correctStateColor. Each new pattern and clearPattern reset it to 0.
     */
    private int viewMode;
    private int correctStateColor = Color.WHITE;
    private int wrongStateColor = Color.RED;
    /**
     * When true, the pattern is still recorded and reported but drawn like an untouched grid: no
     * lines, and every dot grey at normal size.
     */
    private boolean inStealthMode;
    private boolean tactileFeedbackEnabled;
    /**
     * When false, onTouchEvent ignores touches and returns false, so the current pattern stays on
     * screen.
     */
    private boolean inputEnabled = true;

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDotCount(int dotCount) { this.dotCount = dotCount; invalidate(); }

    public void setDotNormalSize(int size) { this.dotNormalSize = size; invalidate(); }

    public void setDotSelectedSize(int size) { this.dotSelectedSize = size; invalidate(); }

    public void setPathWidth(int width) { this.pathWidth = width; invalidate(); }

    public void setAspectRatioEnabled(boolean enabled) { this.aspectRatioEnabled = enabled; requestLayout(); }

    /** 0: square, 1: width decides, 2: height decides (the side of the square). */
    public void setAspectRatio(int aspectRatio) { this.aspectRatio = aspectRatio; requestLayout(); }

    /** 0: correct, 1: wrong (the colour the drawing is shown in). */
    public void setViewMode(int viewMode) { this.viewMode = viewMode; invalidate(); }

    /** The grid draws each change at once, without animation. */
    public void setDotAnimationDuration(int duration) { }

    public void setPathEndAnimationDuration(int duration) { }

    public void setCorrectStateColor(int color) { this.correctStateColor = color; invalidate(); }

    public void setWrongStateColor(int color) { this.wrongStateColor = color; invalidate(); }

    public void setInStealthMode(boolean stealth) { this.inStealthMode = stealth; invalidate(); }

    public void setTactileFeedbackEnabled(boolean enabled) { this.tactileFeedbackEnabled = enabled; }

    public void setInputEnabled(boolean enabled) { this.inputEnabled = enabled; }

    public void addPatternLockListener(PatternListener listener) { listeners.add(listener); }

    /**
     * Also resets viewMode to 0, so a pattern shown in the wrong colour is cleared back to the
     * correct colour.
     */
    public void clearPattern() {
        pattern.clear();
        viewMode = 0;
        invalidate();
        for (PatternListener l : listeners) l.onCleared();
    }

    /**
     * Squares the view after the normal measure. For a measured 600 x 900: mode 0 gives 600 x 600,
     * mode 1 gives 600 x 600, and mode 2 gives 900 x 900.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!aspectRatioEnabled) return;
        int w = getMeasuredWidth(), h = getMeasuredHeight();
        int side = aspectRatio == 1 ? w : aspectRatio == 2 ? h : Math.min(w, h);
        setMeasuredDimension(side, side);
    }

    /**
     * Cell size is the padded width or height split evenly. With width 600, no padding and
     * dotCount 3, a cell is 200 px wide and centerX(1) is 300.
     */
    private float cellW() { return (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / dotCount; }

    private float cellH() { return (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / dotCount; }

    private float centerX(int col) { return getPaddingLeft() + cellW() * (col + 0.5f); }

    private float centerY(int row) { return getPaddingTop() + cellH() * (row + 0.5f); }

    /**
     * Truncation finds the cell, then the touch must fall within 0.35 of the smaller cell side
     * from the dot centre. With 200 px cells that radius is 70: a touch at (330, 100) picks row 0,
     * col 1 (dx 30), while (390, 190) is 90 px off in x and returns null. A swipe between dots
     * therefore does not pick them up.
     */
    private Dot hit(float x, float y) {
        // Truncation rounds small negative offsets up to 0, so a touch just inside the padding
        // lands in cell 0. It is then rejected by the radius test.
        int col = (int) ((x - getPaddingLeft()) / cellW());
        int row = (int) ((y - getPaddingTop()) / cellH());
        if (col < 0 || row < 0 || col >= dotCount || row >= dotCount) return null;
        float r = Math.min(cellW(), cellH()) * 0.35f;
        float dx = x - centerX(col), dy = y - centerY(row);
        if (dx * dx + dy * dy > r * r) return null;
        // A cell already in the pattern returns null, so passing over it again adds nothing.
        for (Dot d : pattern) if (d.row == row && d.col == col) return null;
        return new Dot(row, col);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go to other views instead of starting a gesture here.
        if (!inputEnabled) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture always starts from an empty pattern in the correct colour,
                // whatever was shown before.
                pattern.clear();
                viewMode = 0;
                for (PatternListener l : listeners) l.onStarted();
                addDotAt(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                addDotAt(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // The lift point can still add a last dot before the pattern is reported.
                addDotAt(x, y);
                if (!pattern.isEmpty()) {
                    List<Dot> done = new ArrayList<>(pattern);
                    for (PatternListener l : listeners) l.onComplete(done);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture discards the partial pattern and sends onCleared instead of
                // onComplete.
                clearPattern();
                break;
        }
        invalidate();
        // Consuming the down event is what keeps the MOVE and UP events coming to this view.
        return true;
    }

    private void addDotAt(float x, float y) {
        Dot dot = hit(x, y);
        if (dot == null) return;
        pattern.add(dot);
        // The vibration fires once per new dot, because null hits return early.
        if (tactileFeedbackEnabled) performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Each listener sees the pattern as it stands after this dot; the copy is not changed by
        // later dots.
        List<Dot> progress = new ArrayList<>(pattern);
        for (PatternListener l : listeners) l.onProgress(progress);
    }

    /**
     * Lines are drawn before the dots so each dot covers the line ends meeting at its centre.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int stateColor = viewMode == 1 ? wrongStateColor : correctStateColor;
        if (!inStealthMode && !pattern.isEmpty()) {
            paint.setColor(stateColor);
            paint.setStrokeWidth(pathWidth);
            // Joins consecutive dots in order; a single dot draws no line.
            for (int i = 1; i < pattern.size(); i++) {
                Dot a = pattern.get(i - 1), b = pattern.get(i);
                canvas.drawLine(centerX(a.col), centerY(a.row), centerX(b.col), centerY(b.row), paint);
            }
        }
        for (int row = 0; row < dotCount; row++) {
            for (int col = 0; col < dotCount; col++) {
                boolean selected = false;
                // Scans the whole pattern for each cell; on a 3 x 3 grid that is at most 9 x 9
                // checks per frame.
                for (Dot d : pattern) selected |= d.row == row && d.col == col;
                selected &= !inStealthMode;
                paint.setColor(selected ? stateColor : Color.LTGRAY);
                canvas.drawCircle(centerX(col), centerY(row), (selected ? dotSelectedSize : dotNormalSize) / 2f, paint);
            }
        }
    }
}
