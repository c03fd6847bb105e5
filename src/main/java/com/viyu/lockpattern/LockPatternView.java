/*
 * Theme 8's variant of the shared grid sets its colours and turns the grid's generic reports into
 * this listener's onPatternCellAdded and onPatternDetected calls.
 */
package com.viyu.lockpattern;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import java.util.List;

/** The pattern grid of theme 8: white dots and a light blue path. */
public class LockPatternView extends PatternGridView<LockPatternView.OnPatternListener> {

    public interface OnPatternListener extends Listener {
        /**
         * Optional, so a listener need only handle the finished pattern.
         */
        default void onPatternCellAdded(List<Cell> pattern) {
        }

        void onPatternDetected(List<Cell> pattern);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs, Color.WHITE, 0xFF4FC3F7);
    }

    @Override
    void report(OnPatternListener listener, List<Cell> cells, boolean detected) {
        if (detected) listener.onPatternDetected(cells); else listener.onPatternCellAdded(cells);
    }
}
