/*
 * Robolectric tests for pattern themes 8 and 9. Each pattern is drawn by sending touch events at
 * cell centres of the 3x3 lock_pattern_view, with cells numbered 0 to 8 row by row. The same
 * pattern is then checked in each place it is used: the set-up screen picked in War_LockActivity,
 * the start's check asked for by War_StartMainActivity, the lock screen of a locked app, and
 * HomeLockService's window overlay. Other tests check that short or mismatched drawings are
 * refused and that the "invisiblePattern" preference hides the drawn path.
 */
package com.viyu.lockpattern;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import applock.suport.act.MyAppLockService;
import myphoto.applock.photovideovault.war.HomeLockService;
import myphoto.applock.photovideovault.war.LockPatternDot;
import myphoto.applock.photovideovault.war.LockPatternVerify;
import myphoto.applock.photovideovault.war.PatternLockWithBlackDot;
import myphoto.applock.photovideovault.war.R;
import myphoto.applock.photovideovault.war.VerifyLockPatternDot;
import myphoto.applock.photovideovault.war.War_LockActivity;
import myphoto.applock.photovideovault.war.War_MainActivity;
import myphoto.applock.photovideovault.war.War_StartMainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pattern themes 8 and 9: set-up, the start's check, the app-lock screens, refusals, invisible path. */
@RunWith(RobolectricTestRunner.class)
public class PatternLockTest {
    /**
     * RIGHT is the top row and then the middle-right cell, saved as "0125". WRONG has the same
     * length and ends on the same cell, so only the cells it passes through differ.
     */
    private static final int[] RIGHT = {0, 1, 2, 5};
    private static final int[] WRONG = {6, 7, 8, 5};
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** A touch at the centre of cell 0..8 of the grid, after giving it a size if it has none. */
    private static void touch(View grid, int action, int cell) {
        // A view that has never been laid out has width 0, so every touch would land at 0,0; it is
        // given a 300x300 size first.
        if (grid.getWidth() == 0) {
            grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 300, 300);
        }
        // Centre of a cell: cell 5 is column 2 and row 1, so x = 300*5/6 = 250 and y = 300*3/6 =
        // 150.
        MotionEvent e = MotionEvent.obtain(0, 0, action, grid.getWidth() * (cell % 3 * 2 + 1) / 6f,
                grid.getHeight() * (cell / 3 * 2 + 1) / 6f, 0);
        grid.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void draw(Activity a, int... cells) {
        draw(a.getWindow().getDecorView(), cells);
    }

    private static void draw(View screen, int... cells) {
        View grid = screen.findViewById(R.id.lock_pattern_view);
        for (int i = 0; i < cells.length; i++) {
            // DOWN on the first cell and MOVE through the rest; the UP at the last cell then ends
            // the drawing.
            touch(grid, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, cells[i]);
        }
        touch(grid, MotionEvent.ACTION_UP, cells[cells.length - 1]);
    }

    private static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private void setAskAndUnlock(int position, Class<? extends Activity> setUp, Class<? extends Activity> startCheck,
                                 Class<? extends Activity> appLock) {
        // The grid position is the theme number, 8 or 9.
        Activity chooser = Robolectric.buildActivity(War_LockActivity.class).setup().get();
        ((GridView) chooser.findViewById(R.id.gridView1)).performItemClick(null, position, position);
        Intent setUpIntent = shadowOf(chooser).getNextStartedActivity();
        assertEquals(setUp.getName(), setUpIntent.getComponent().getClassName());
        Activity set = Robolectric.buildActivity(setUp, setUpIntent).setup().get();
        // The first drawing is followed by next, then the same pattern is drawn again to confirm
        // it, and process_btn saves.
        draw(set, RIGHT);
        set.findViewById(R.id.next).performClick();
        draw(set, RIGHT);
        set.findViewById(R.id.process_btn).performClick();
        assertEquals(position, prefs.getInt("lock_theme", 0));
        // The service's static theme is also updated at once, not only the preference.
        assertEquals(position, MyAppLockService.theme_no);
        assertEquals(War_MainActivity.class.getName(), started(set));

        // The next start asks for the pattern under request code 7.
        Activity start = Robolectric.buildActivity(War_StartMainActivity.class).setup().get();
        ShadowActivity.IntentForResult ask = shadowOf(start).getNextStartedActivityForResult();
        assertEquals(7, ask.requestCode);
        assertEquals(startCheck.getName(), ask.intent.getComponent().getClassName());
        Activity check = Robolectric.buildActivity(startCheck, ask.intent).setup().get();
        draw(check, WRONG);
        assertFalse(check.isFinishing());
        assertEquals("Wrong Pattern!!!!", ((TextView) check.findViewById(R.id.tip_textview)).getText().toString());
        draw(check, RIGHT);
        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        // Robolectric does not hand the check's result to start by itself; receiveResult delivers
        // RESULT_OK, and only then does start open War_MainActivity.
        shadowOf(start).receiveResult(ask.intent, Activity.RESULT_OK, null);
        assertEquals(War_MainActivity.class.getName(), started(start));

        // A locked app: a wrong pattern keeps it locked, the right one lets it through.
        MyAppLockService.pack = "com.locked.app";
        MyAppLockService.locked_list = new ArrayList<String>(Arrays.asList("com.locked.app"));
        Intent lockIntent = new Intent(RuntimeEnvironment.getApplication(), appLock).putExtra("lockPattern", true);
        Activity lock = Robolectric.buildActivity(appLock, lockIntent).setup().get();
        draw(lock, WRONG);
        assertTrue(MyAppLockService.locked_list.contains("com.locked.app"));
        assertFalse(lock.isFinishing());
        draw(lock, RIGHT);
        assertFalse(MyAppLockService.locked_list.contains("com.locked.app"));
        assertTrue(lock.isFinishing());
    }

    @Test
    public void theme8PatternIsAskedAtStartAndByALockedApp() {
        setAskAndUnlock(8, SetLockPatternActivity.class, VerifyLockPatternActivity.class, LockPatternVerify.class);
    }

    @Test
    public void theme9PatternIsAskedAtStartAndByALockedApp() {
        setAskAndUnlock(9, PatternLockWithBlackDot.class, VerifyLockPatternDot.class, LockPatternDot.class);
    }

    /** Home lock of themes 8 and 9: the overlay's pattern view takes only the saved pattern. */
    @Test
    public void homeLockOfPatternThemesTakesOnlyTheSavedPattern() {
        // "0125" is RIGHT's cells written as digits.
        LockPatternUtils.saveToPreferences(RuntimeEnvironment.getApplication(), "0125");
        for (int theme = 8; theme <= 9; theme++) {
            prefs.edit().putInt("lock_theme", theme).commit();
            HomeLockService service = Robolectric.buildService(HomeLockService.class).create().startCommand(0, 1).get();
            // Idling lets any work the service posted run, so its overlay is in the window manager
            // before it is looked up.
            shadowOf(Looper.getMainLooper()).idle();
            List<View> overlays = ((ShadowWindowManagerImpl) Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE))).getViews();
            // The last view is the newest overlay; the overlay from theme 8's turn can still be in
            // the list during theme 9's turn.
            View overlay = overlays.get(overlays.size() - 1);
            draw(overlay, WRONG);
            // A wrong pattern leaves the service running; the saved pattern makes it stop itself.
            assertFalse(shadowOf(service).isStoppedBySelf());
            draw(overlay, RIGHT);
            assertTrue(shadowOf(service).isStoppedBySelf());
        }
    }

    @Test
    public void tooShortAndMismatchedSecondDrawingAreRefused() {
        Activity set = Robolectric.buildActivity(PatternLockWithBlackDot.class).setup().get();
        TextView tip = (TextView) set.findViewById(R.id.tip_textview);
        // Three dots are below the minimum of four: the tip explains this and next stays hidden.
        draw(set, 0, 1, 2);
        assertEquals("Connect at least 4 dots. Try again", tip.getText().toString());
        assertEquals(View.GONE, set.findViewById(R.id.next).getVisibility());
        draw(set, RIGHT);
        set.findViewById(R.id.next).performClick();
        draw(set, WRONG);
        assertEquals("Patterns do not match. Try again", tip.getText().toString());
        assertEquals(View.GONE, set.findViewById(R.id.process_btn).getVisibility());
        // After a refusal nothing has been saved, so loading the stored pattern gives null.
        assertNull(LockPatternUtils.loadFromPreferences(set));
    }

    private static boolean drawsPath(View grid) {
        // The 300x300 bitmap matches the size touch gives the grid.
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        grid.draw(canvas);
        return shadowOf(canvas).hasDrawnPath();
    }

    @Test
    public void invisiblePatternHidesThePath() {
        Activity set = Robolectric.buildActivity(SetLockPatternActivity.class).setup().get();
        View grid = set.findViewById(R.id.lock_pattern_view);
        touch(grid, MotionEvent.ACTION_DOWN, 0);
        // No UP is sent, so the drawing is still in progress and its path is drawn.
        touch(grid, MotionEvent.ACTION_MOVE, 1);
        assertTrue(drawsPath(grid));
        prefs.edit().putBoolean("invisiblePattern", true).commit();
        // The preference is read when the grid draws, so it takes effect without rebuilding the
        // screen.
        assertFalse(drawsPath(grid));
    }
}
