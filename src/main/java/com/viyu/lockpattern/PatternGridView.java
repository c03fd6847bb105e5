/*
 * Tracks a pattern on a 3 x 3 grid drawn to fill the view. A touch down clears the old pattern and
 * starts a new one. Each move adds the cell under the finger when it is close to that cell's
 * centre, and every added cell is reported. Lifting the finger reports the whole pattern, and the
 * listener always gets a copy of the cell list. Drawing reads the "invisiblePattern" preference on
 * every frame.
 */
package com.viyu.lockpattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3 x 3 pattern grid shared by LockPatternView and LockpatternDotView: picks cells by touch,
 * draws dots and the path (no path while the "invisiblePattern" setting is on) and reports to the
 * subclass, which passes the cells on to its own listener.
 */
public abstract class PatternGridView<L extends PatternGridView.Listener> extends View {

    /** The callbacks both listeners share. */
    public interface Listener {
        default void onPatternStart() {
        }

        default void onPatternCleared() {
        }
    }

    /** A cell of the grid, row and column 0 to 2. */
    public static class Cell {
        final int row;
        final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    /**
     * The cells in the order they were drawn; no cell appears twice.
     */
    private final List<Cell> pattern = new ArrayList<Cell>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private L listener;
    /**
     * True from a touch down until the finger is lifted or the pattern is cleared; moves while it
     * is false are ignored.
     */
    private boolean drawing;
    private float fingerX, fingerY;

    PatternGridView(Context context, AttributeSet attrs, int dotColor, int pathColor) {
        super(context, attrs);
        dotPaint.setColor(dotColor);
        pathPaint.setColor(pathColor);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(12);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Passes the cells on: detected when the finger is lifted, else a cell was added. */
    abstract void report(L listener, List<Cell> cells, boolean detected);

    public void setOnPatternListener(L listener) {
        this.listener = listener;
    }

    public void clearPattern() {
        pattern.clear();
        drawing = false;
        invalidate();
        if (listener != null) listener.onPatternCleared();
    }

    private float centreX(int column) {
        // Cells split the width into thirds and each centre sits in the middle of its third, e.g.
        // width 300 puts columns 0, 1, 2 at 50, 150, 250.
        return getWidth() * (column * 2 + 1) / 6f;
    }

    private float centreY(int row) {
        return getHeight() * (row * 2 + 1) / 6f;
    }

    private boolean selected(int row, int column) {
        for (Cell c : pattern) {
            if (c.row == row && c.column == column) {
                return true;
            }
        }
        return false;
    }

    private void add(int row, int column) {
        if (!selected(row, column)) {
            pattern.add(new Cell(row, column));
            // A copy, so a listener that keeps the list is not changed by later cells or a clear.
            if (listener != null) report(listener, new ArrayList<Cell>(pattern), false);
        }
    }

    /** Adds the cell under the finger (and a skipped middle cell) when the finger is near its centre. */
    private void hit(float x, float y) {
        // Truncation maps the finger to a third of the view, e.g. x 260 on width 300 gives column
        // 2.
        int column = (int) (x * 3 / getWidth());
        int row = (int) (y * 3 / getHeight());
        if (row < 0 || row > 2 || column < 0 || column > 2 || selected(row, column)
                || Math.hypot(x - centreX(column), y - centreY(row)) > getWidth() / 8f) {
            return;
        }
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            // Both sums even means the two cells straddle one middle cell, which is added first:
            // (0,0) to (2,2) adds (1,1), (0,0) to (0,2) adds (0,1), and (0,0) to (1,2) adds
            // nothing; add skips an already picked middle.
            if ((last.row + row) % 2 == 0 && (last.column + column) % 2 == 0) {
                add((last.row + row) / 2, (last.column + column) / 2);
            }
        }
        add(row, column);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // clearPattern also calls onPatternCleared, so a new drawing always reports
                // cleared before start.
                clearPattern();
                drawing = true;
                if (listener != null) listener.onPatternStart();
                // fall through: the first touch may already be on a cell
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    fingerX = event.getX();
                    fingerY = event.getY();
                    hit(fingerX, fingerY);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    drawing = false;
                    invalidate();
                    // A tap that reached no cell reports nothing.
                    if (listener != null && !pattern.isEmpty()) {
                        report(listener, new ArrayList<Cell>(pattern), true);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean invisible = PreferenceManager.getDefaultSharedPreferences(getContext())
                .getBoolean("invisiblePattern", false);
        // Dot radius is a thirtieth of the width; picked dots are drawn twice as large in the path
        // colour unless the pattern is hidden.
        float r = getWidth() / 30f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean lit = !invisible && selected(row, column);
                canvas.drawCircle(centreX(column), centreY(row), lit ? r * 2 : r, lit ? pathPaint : dotPaint);
            }
        }
        if (invisible || pattern.isEmpty()) {
            return;
        }
        Path path = new Path();
        path.moveTo(centreX(pattern.get(0).column), centreY(pattern.get(0).row));
        for (Cell c : pattern) {
            path.lineTo(centreX(c.column), centreY(c.row));
        }
        if (drawing) {
            // While the finger is down the path ends at the finger, so the line follows it toward
            // the next cell.
            path.lineTo(fingerX, fingerY);
        }
        canvas.drawPath(path, pathPaint);
    }
}
