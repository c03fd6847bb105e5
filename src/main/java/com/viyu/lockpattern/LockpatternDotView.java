/*
 * Theme 9's variant of the shared grid differs only in colours and in the names of the listener
 * calls, onPatternCellAdded1 and onPatternDetected1, so one class can implement both listeners.
 */
package com.viyu.lockpattern;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import java.util.List;

/** The pattern grid of theme 9: black dots and a dark grey path. */
public class LockpatternDotView extends PatternGridView<LockpatternDotView.OnPatternListener> {

    public interface OnPatternListener extends Listener {
        /**
         * Optional, so a listener need only handle the finished pattern.
         */
        default void onPatternCellAdded1(List<Cell> pattern) {
        }

        void onPatternDetected1(List<Cell> pattern);
    }

    public LockpatternDotView(Context context, AttributeSet attrs) {
        super(context, attrs, Color.BLACK, 0xFF424242);
    }

    @Override
    void report(OnPatternListener listener, List<Cell> cells, boolean detected) {
        if (detected) listener.onPatternDetected1(cells); else listener.onPatternCellAdded1(cells);
    }
}
