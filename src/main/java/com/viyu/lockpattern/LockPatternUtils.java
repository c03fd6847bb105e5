/*
 * Encodes cell lists as digit strings, and reads and writes the saved pattern in the default
 * shared preferences under one key.
 */
package com.viyu.lockpattern;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.List;

/** Turns a drawn pattern into text ("0".."8" per cell) and keeps the saved one in the preferences. */
public class LockPatternUtils {
    private static final String KEY = "lock_pattern";

    /**
     * Both grids' Cell names resolve to PatternGridView.Cell, so this overload just reuses
     * convertToSequence.
     */
    public static String convertToSequence1(List<LockpatternDotView.Cell> cells) {
        return convertToSequence(cells);
    }

    public static String convertToSequence(List<LockPatternView.Cell> cells) {
        StringBuilder b = new StringBuilder();
        for (PatternGridView.Cell c : cells) {
            // Each cell becomes row*3+column, e.g. top-left, centre, bottom-right gives "048"; an
            // empty list gives "".
            b.append(c.getRow() * 3 + c.getColumn());
        }
        return b.toString();
    }

    public static void saveToPreferences(Context context, String sequence) {
        // commit writes synchronously, so the pattern is stored before this returns.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY, sequence).commit();
    }

    /** The saved pattern, or null when none is saved. */
    public static String loadFromPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, null);
    }
}
