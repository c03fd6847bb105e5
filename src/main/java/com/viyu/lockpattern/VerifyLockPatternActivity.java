/*
 * Checks a drawn pattern against the saved one. onCreate reuses the theme's set-up layout with
 * every button hidden, and reads a background picture from the app's folder on external storage. A
 * finished pattern from either grid becomes a digit string. A match calls onVerified, which
 * subclasses override, while a mismatch clears the grid for another try.
 */
package com.viyu.lockpattern;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import myphoto.applock.photovideovault.war.R;

/**
 * The start's pattern check of theme 8 (War_StartMainActivity waits for RESULT_OK under request
 * code 7). The theme 9 check and the app-lock screens of both themes extend it.
 */
public class VerifyLockPatternActivity extends Activity implements LockPatternView.OnPatternListener,
        LockpatternDotView.OnPatternListener {
    private PatternGridView<?> patternView;
    private TextView tip;

    /** The pattern theme this screen belongs to: 8 (LockPatternView) or 9 (LockpatternDotView). */
    protected int theme() {
        return 8;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        patternView = SetLockPatternView.bind(this, theme() == 9
                ? R.layout.war_activity_pattern_lock_with_black_dot : R.layout.war_activity_set_lockpattern);
        for (int id : SetLockPatternView.BUTTONS) {
            findViewById(id).setVisibility(View.GONE);
        }
        tip = (TextView) findViewById(R.id.tip_textview);
        tip.setText("Draw your pattern");
        // The file name follows the theme, e.g. theme 8 reads Background/lock8_bg.jpg under
        // Android/data/ plus the package name.
        findViewById(R.id.rl).setBackgroundDrawable(new BitmapDrawable(getResources(), BitmapFactory.decodeFile(
                Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName()
                        + "/Background/lock" + theme() + "_bg.jpg")));
    }

    /** The right pattern was drawn. */
    protected void onVerified() {
        setResult(RESULT_OK);
        finish();
    }

    private void check(String sequence) {
        // With no pattern saved the stored value is null and equals returns false, so every
        // drawing is refused.
        if (sequence.equals(LockPatternUtils.loadFromPreferences(this))) {
            onVerified();
        } else {
            tip.setText("Wrong Pattern!!!!");
            patternView.clearPattern();
        }
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        check(LockPatternUtils.convertToSequence(pattern));
    }

    @Override
    public void onPatternDetected1(List<LockpatternDotView.Cell> pattern) {
        check(LockPatternUtils.convertToSequence1(pattern));
    }
}
