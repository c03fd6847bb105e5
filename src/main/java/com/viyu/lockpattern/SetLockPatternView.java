/*
 * Drives a pattern set-up screen. The constructor sets the layout for the activity's theme and
 * binds the grid and all six buttons to the activity. updateView1 then shows the tip and buttons
 * of each status, and clears the grid when a new drawing is due. The activity must implement
 * View.OnClickListener and the grid's OnPatternListener, or the casts throw.
 */
package com.viyu.lockpattern;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import myphoto.applock.photovideovault.war.PatternLockWithBlackDot;
import myphoto.applock.photovideovault.war.R;

/**
 * The view part of the pattern set-up screens: puts the theme's pattern layout on the activity
 * (war_activity_set_lockpattern for theme 8, the black dots for theme 9), makes the
 * activity the listener of the grid and the buttons, and shows the tip and buttons of each status.
 */
public class SetLockPatternView {
    /**
     * Only the first four are switched by SHOWN; reset and gallery just get the click listener
     * here.
     */
    static final int[] BUTTONS = {R.id.next, R.id.process_btn, R.id.cancel_btn, R.id.retry, R.id.reset, R.id.gallery};
    /**
     * STATUSES, TIPS and SHOWN are parallel: entry i of each belongs to the same status, so a new
     * status needs an entry at the same index in all three.
     */
    private static final int[] STATUSES = {PatternLockWithBlackDot.STATUS_FIRST_READY,
            PatternLockWithBlackDot.STATUS_FIRST_STARTED, PatternLockWithBlackDot.STATUS_TOO_SHORT,
            PatternLockWithBlackDot.STATUS_FIRST_OK, PatternLockWithBlackDot.STATUS_SECOND_READY,
            PatternLockWithBlackDot.STATUS_SECOND_STARTED, PatternLockWithBlackDot.STATUS_SECOND_NOT_MATCHED,
            PatternLockWithBlackDot.STATUS_SECOND_OK};
    private static final String[] TIPS = {"Draw an unlock pattern", "Release finger when done",
            "Connect at least 4 dots. Try again", "Pattern recorded", "Draw pattern again to confirm",
            "Release finger when done", "Patterns do not match. Try again", "Your new unlock pattern"};
    /** Bits of BUTTONS[0..3] (next, process_btn, cancel_btn, retry) shown in each status. */
    private static final int[] SHOWN = {4, 4, 4, 5, 12, 12, 12, 10};

    private final Activity activity;
    private final PatternGridView<?> patternView;
    private final TextView tip;

    public SetLockPatternView(Activity activity) {
        this.activity = activity;
        patternView = bind(activity, activity instanceof SetLockPatternActivity
                ? R.layout.war_activity_set_lockpattern : R.layout.war_activity_pattern_lock_with_black_dot);
        tip = (TextView) activity.findViewById(R.id.tip_textview);
        for (int id : BUTTONS) {
            activity.findViewById(id).setOnClickListener((View.OnClickListener) activity);
        }
    }

    /** Puts the layout on the activity and makes the activity the listener of its pattern grid. */
    static PatternGridView<?> bind(Activity activity, int layout) {
        activity.setContentView(layout);
        View grid = activity.findViewById(R.id.lock_pattern_view);
        // The layout decides the grid class, and the activity is cast to that grid's listener
        // type.
        if (grid instanceof LockpatternDotView) {
            ((LockpatternDotView) grid).setOnPatternListener((LockpatternDotView.OnPatternListener) activity);
        } else {
            ((LockPatternView) grid).setOnPatternListener((LockPatternView.OnPatternListener) activity);
        }
        return (PatternGridView<?>) grid;
    }

    public void updateView1(int status) {
        // A status missing from STATUSES leaves the tip and buttons as they were.
        for (int i = 0; i < STATUSES.length; i++) {
            if (STATUSES[i] != status) {
                continue;
            }
            tip.setText(TIPS[i]);
            for (int b = 0; b < 4; b++) {
                activity.findViewById(BUTTONS[b]).setVisibility((SHOWN[i] & (1 << b)) != 0 ? View.VISIBLE : View.GONE);
            }
        }
        // The ready statuses begin a drawing, so the previous pattern is wiped from the grid.
        if (status == PatternLockWithBlackDot.STATUS_FIRST_READY || status == PatternLockWithBlackDot.STATUS_SECOND_READY) {
            patternView.clearPattern();
        }
    }

    public void clearPattern1() {
        patternView.clearPattern();
    }
}
