/*
 * Runs PatternLockWithBlackDot's set-up flow for theme 8. SetLockPatternView gives this class the
 * war_activity_set_lockpattern layout, finished patterns from the light grid go to the black-dot
 * grid's handler, and confirming stores theme 8.
 */
package com.viyu.lockpattern;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import java.util.List;

import applock.suport.act.MyAppLockService;
import myphoto.applock.photovideovault.war.PatternLockWithBlackDot;
import myphoto.applock.photovideovault.war.R;

/**
 * Theme 8's set-up from War_LockActivity: PatternLockWithBlackDot's flow (draw twice, confirm,
 * save, "Theme Applied", War_MainActivity) on war_activity_set_lockpattern, applying theme 8.
 */
public class SetLockPatternActivity extends PatternLockWithBlackDot implements LockPatternView.OnPatternListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The background buttons change theme 9's picture.
        findViewById(R.id.reset).setVisibility(View.GONE);
        findViewById(R.id.gallery).setVisibility(View.GONE);
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // Both Cell names are PatternGridView.Cell, so the list passes to onPatternDetected1
        // unchanged.
        onPatternDetected1(pattern);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.process_btn) {
            // The pattern is saved; the theme is 8, not 9.
            MyAppLockService.theme_no = 8;
            // The preference keeps the choice across restarts, while the static field changes it
            // at once; commit writes synchronously.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("lock_theme", 8).commit();
        }
    }
}
