/*
 * Holds the first drawn pattern for comparison with the confirming one, and checks pattern length.
 */
package com.viyu.lockpattern;

/** The pattern drawn first on a set-up screen, to be matched by the second drawing. */
public class SetLockPatternModel {
    private String lockPattern;

    public String getLockPattern() {
        return lockPattern;
    }

    public void setLockPattern(String lockPattern) {
        this.lockPattern = lockPattern;
    }

    /** A pattern needs at least four cells. */
    public boolean isTooShort(String sequence) {
        // There is one digit per cell, so a length below 4 means fewer than four cells; null also
        // counts as too short.
        return sequence == null || sequence.length() < 4;
    }
}
