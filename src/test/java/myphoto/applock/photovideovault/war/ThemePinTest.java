/*
 * Drives the app's lock screens under Robolectric and checks what each user step leaves behind:
 * stored preferences, toasts, result codes and the next started activity. Each test builds the
 * start activity or a lock screen and presses keys by view id, through type or the KEYS_1234 rows.
 * It then uses follow to assert which screen was started and to build that screen with the same
 * intent, so chains of screens run one after another. All tests share the app's default
 * SharedPreferences, whose password, answer, question and lock_theme keys decide which screen
 * opens. setUp runs before each test and fakes the running task list.
 */
package myphoto.applock.photovideovault.war;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import utils.ThemeModel;

/** Start, first PIN, unlock, change and reset of the PIN, and the theme chooser. */
@RunWith(RobolectricTestRunner.class)
public class ThemePinTest {
    /**
     * Indexed by digit, so type maps the character '3' to KEYS[3] by subtracting '0'; any
     * character other than 0 to 9 gives an index outside the array and throws
     * ArrayIndexOutOfBoundsException.
     */
    static final int[] KEYS = {R.id.ib_zero, R.id.ib_one, R.id.ib_two, R.id.ib_three, R.id.ib_four,
            R.id.ib_five, R.id.ib_six, R.id.ib_seven, R.id.ib_eight, R.id.ib_nine};
    /** The screens of themes 1, 2, 3, 4, 6 and 7, and the keys of 1, 2, 3 and 4 on each. */
    static final Class<?>[] SCREENS = {War_LockActivity_wdrund.class, War_New_Photo_Activity.class, War_HeartActivity.class,
            War_Round_theme_Activity.class, War_Theme7.class, War_Theme8.class};
    /**
     * Rows line up with SCREENS by index, so pressing a row front to back enters 1234 on that
     * screen and pressing it back to front enters 4321.
     */
    static final int[][] KEYS_1234 = {{R.id.ib_one, R.id.ib_two, R.id.ib_three, R.id.ib_four},
            {R.id.img_one, R.id.img_two, R.id.img_three_new, R.id.img_four},
            {R.id.img_one, R.id.img_two, R.id.img_three, R.id.img_four},
            {R.id.img_oner, R.id.img_twor, R.id.img_threer, R.id.img_fourr},
            {R.id.textView7, R.id.textView5, R.id.textView3, R.id.textView10},
            {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4}};
    /**
     * Reassigned in setUp before every test; prefs is the app's default preferences, the same
     * store whose values the tests see the app write.
     */
    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The host's part: our own task is in front.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The faked list holds one task whose base activity is War_StartMainActivity, so code that
        // asks the ActivityManager for running tasks finds this app's start screen at the base.
        task.baseActivity = new ComponentName(app, War_StartMainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** Starts the screen that {@code from} started, with the intent it used. */
    static Activity follow(Activity from, Class<? extends Activity> expected) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started screen
        // can be followed only once; when nothing was started it gives null, and
        // next.getComponent() then throws NullPointerException instead of failing the assertion.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // setup() carries the activity through create, start, resume and visible, so the returned
        // screen has its views and click listeners ready.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    static void type(Activity a, String pin) {
        // Clicks one key per digit, in order; an empty pin clicks nothing.
        for (char c : pin.toCharArray()) {
            a.findViewById(KEYS[c - '0']).performClick();
        }
    }

    static void setPin(SharedPreferences prefs) {
        // commit writes synchronously, so the next activity built in the test already sees PIN
        // 1234 and answer rex; no question is written here.
        prefs.edit().putString("password", "1234").putString("answer", "rex").commit();
    }

    @Test
    public void firstPinFromLauncherStoresPinQuestionAndAnswer() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, War_StartMainActivity.class);
        Activity start = Robolectric.buildActivity(War_StartMainActivity.class, launch).setup().get();
        // War_StartMainActivity must have written lock_bg.jpg into the app's Background folder on
        // external storage during its setup.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.getPackageName() + "/Background/lock_bg.jpg").exists());
        // With no password stored yet, the start screen opens War_LActivity_Cir, and four typed
        // digits move on to the question screen.
        Activity lock = follow(start, War_LActivity_Cir.class);
        type(lock, "2580");
        Activity question = follow(lock, War_SetQuestionActivity.class);

        // Saving with an empty answer only shows a toast and leaves the question screen open.
        question.findViewById(R.id.save).performClick();
        assertEquals("Please Enter Answer First", ShadowToast.getTextOfLatestToast());
        assertFalse(question.isFinishing());

        ((EditText) question.findViewById(R.id.answer)).setText("rex");
        question.findViewById(R.id.save).performClick();
        // After saving, the PIN typed on the lock screen is stored together with the default
        // question and the answer typed here.
        assertEquals("2580", prefs.getString("password", ""));
        assertEquals("What is your best friends name?", prefs.getString("question", ""));
        assertEquals("rex", prefs.getString("answer", ""));
        assertEquals(War_MainActivity.class.getName(), shadowOf(question).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstPinOnTheTileAndHeartThemesClosesTheScreenForTheQuestion() {
        int[] themes = {1, 2, 3, 4, 6, 7};
        // Starts at index 2, so only themes 3, 4, 6 and 7 are checked; the first two entries of
        // SCREENS and themes are not used by this test.
        for (int i = 2; i < SCREENS.length; i++) {
            // Removing password on every round makes the start screen treat each round as a first
            // PIN, because all rounds share one preferences store.
            prefs.edit().remove("password").putInt("lock_theme", themes[i]).commit();
            Activity start = Robolectric.buildActivity(War_StartMainActivity.class).setup().get();
            Activity lock = follow(start, SCREENS[i].asSubclass(Activity.class));
            for (int id : KEYS_1234[i]) {
                lock.findViewById(id).performClick();
            }
            // The lock screen passes the typed PIN to the question screen as the pwd extra.
            assertEquals("1234", follow(lock, War_SetQuestionActivity.class).getIntent().getStringExtra("pwd"));
            assertTrue("theme " + themes[i], lock.isFinishing());
        }
    }

    @Test
    public void rightPinOpensMainScreen() {
        setPin(prefs);
        // lock_theme 5 is expected to make the start screen open War_Them6.
        prefs.edit().putInt("lock_theme", 5).commit();
        Activity start = Robolectric.buildActivity(War_StartMainActivity.class).setup().get();
        Activity lock = follow(start, War_Them6.class);
        type(lock, "1234");
        // A right PIN starts the main screen, returns RESULT_OK and finishes the lock screen, all
        // three together.
        assertEquals(War_MainActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        assertTrue(lock.isFinishing());
    }

    @Test
    public void clearOnThePhotoThemeEmptiesTheEntry() {
        setPin(prefs);
        prefs.edit().putInt("lock_theme", 2).commit();
        Activity lock = follow(Robolectric.buildActivity(War_StartMainActivity.class).setup().get(), War_New_Photo_Activity.class);
        // Two digits are entered before clear; the four keys that follow form exactly 1234 only if
        // clear removed those two.
        lock.findViewById(KEYS_1234[1][0]).performClick();
        lock.findViewById(KEYS_1234[1][1]).performClick();
        lock.findViewById(R.id.ib_clear).performClick();
        for (int id : KEYS_1234[1]) {
            lock.findViewById(id).performClick();
        }
        assertEquals(War_MainActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPinClearsAndTheFourthOpensCameraWithSnapshotsOn() {
        setPin(prefs);
        // snapshotss is set to 0, the value under which the fourth wrong entry must open
        // War_Camera.
        prefs.edit().putInt("snapshotss", 0).commit();
        Activity lock = Robolectric.buildActivity(War_LockActivity_wdrund.class, new Intent().putExtra("doOpenAct", true)).setup().get();
        // On each of the first three wrong entries, nothing is started, lock_editText1 is emptied
        // and the screen stays open.
        for (int i = 0; i < 3; i++) {
            type(lock, "1111");
            assertNull(shadowOf(lock).getNextStartedActivity());
            assertEquals("", ((EditText) lock.findViewById(R.id.lock_editText1)).getText().toString());
            assertFalse(lock.isFinishing());
        }
        type(lock, "1111");
        // The camera is started for a result, so it is read through
        // getNextStartedActivityForResult; getNextStartedActivity would not return it.
        assertEquals(War_Camera.class.getName(), shadowOf(lock).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void changePinFromSettings() {
        setPin(prefs);
        Activity settings = Robolectric.buildActivity(War_Setting.class).setup().get();
        // The lncp entry in settings opens War_LActivity_Cir to change the PIN.
        settings.findViewById(R.id.lncp).performClick();
        Activity lock = follow(settings, War_LActivity_Cir.class);
        TextView title = (TextView) lock.findViewById(R.id.rnd_theme_textview_titlelock);
        // A wrong old PIN is refused, and the title still asks for the old password.
        type(lock, "9999");
        assertEquals("Please Enter Old Password", title.getText().toString());
        // After the old PIN 1234, the screen takes 5678 as the new PIN; the mismatching
        // confirmation 5670 gives a toast, and 5678 typed again goes on to the question.
        type(lock, "1234");
        type(lock, "5678");
        type(lock, "5670");
        assertEquals("Password is Not Match", ShadowToast.getTextOfLatestToast());
        type(lock, "5678");
        Activity question = follow(lock, War_SetQuestionActivity.class);
        ((EditText) question.findViewById(R.id.answer)).setText("max");
        question.findViewById(R.id.save).performClick();
        assertEquals("5678", prefs.getString("password", ""));
        // Unlike the first PIN, saving after a change starts no further screen.
        assertNull(shadowOf(question).getNextStartedActivity());
    }

    @Test
    public void lostPinIsResetThroughTheQuestionAndOpensTheMainScreenOnce() {
        // ForgateAndResetPassword sends lock_theme 8's reset to War_Theme8.
        int[] themes = {1, 2, 3, 4, 6, 8};
        for (int i = 0; i < SCREENS.length; i++) {
            // The PIN is set back to 1234 on every round because the round before changed it to
            // 4321.
            setPin(prefs);
            prefs.edit().putInt("lock_theme", themes[i]).commit();
            Activity forget = Robolectric.buildActivity(ForgateAndResetPassword.class).setup().get();
            forget.findViewById(R.id.Forgate).performClick();
            Activity qa = follow(forget, War_QAByActivity.class);
            ((EditText) qa.findViewById(R.id.answer)).setText("REX");
            qa.findViewById(R.id.reset).performClick();
            Activity lock = follow(qa, SCREENS[i].asSubclass(Activity.class));
            // Pressing a row back to front enters 4321 as the new PIN.
            for (int k = 3; k >= 0; k--) {
                lock.findViewById(KEYS_1234[i][k]).performClick();
            }
            assertEquals("4321", prefs.getString("password", ""));
            assertEquals(War_MainActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
            // The main screen is started exactly once; a second queued start would make this check
            // fail.
            assertNull("theme " + themes[i], shadowOf(lock).getNextStartedActivity());
        }
    }

    @Test
    public void themeChooserAppliesEachTheme() {
        setPin(prefs);
        Class<?>[] screens = {War_LActivity_Cir.class, War_LockActivity_wdrund.class, War_New_Photo_Activity.class,
                War_HeartActivity.class, War_Round_theme_Activity.class, War_Them6.class, War_Theme7.class, War_Theme8.class};
        for (int theme = 0; theme < screens.length; theme++) {
            Activity chooser = Robolectric.buildActivity(War_LockActivity.class).setup().get();
            GridView grid = (GridView) chooser.findViewById(R.id.gridView1);
            // The grid position doubles as the theme number, so position 0 to 7 picks screens[0]
            // to screens[7].
            grid.performItemClick(null, theme, theme);
            Intent started = shadowOf(chooser).getNextStartedActivityForResult().intent;
            assertEquals(screens[theme].getName(), started.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(screens[theme].asSubclass(Activity.class), started).setup().get();
            screen.findViewById(R.id.apply).performClick();
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            // Robolectric does not route the applied screen's result back by itself, so it is
            // handed to the chooser here; the chooser stores lock_theme and shows its toast only
            // after that.
            shadowOf(chooser).receiveResult(started, Activity.RESULT_OK, null);
            assertEquals(theme, prefs.getInt("lock_theme", -1));
            assertEquals("Theme Applied", ShadowToast.getTextOfLatestToast());
            Activity start = Robolectric.buildActivity(War_StartMainActivity.class).setup().get();
            // With the new lock_theme stored, a fresh start screen opens the matching lock screen.
            assertEquals(screens[theme].getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void newThemeGalleryPicksBackgroundAndResetRestoresIt() {
        // The isnewtheme extra makes this screen offer the gallery and reset buttons for a new
        // theme.
        Activity screen = Robolectric.buildActivity(War_LockActivity_wdrund.class, new Intent().putExtra("isnewtheme", true)).setup().get();
        screen.findViewById(R.id.gallery).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // Handing back a picked image sets the static ThemeModel fields and starts the crop
        // screen.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        assertEquals(photo, ThemeModel.selectedImageUri);
        assertTrue(ThemeModel.lockwithoutRound && ThemeModel.cropimg);
        assertEquals(War_CropImgActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        File bg = new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.getPackageName() + "/Background/lock1_bg.jpg");
        // The Background folder is created first, so reset has a folder in which to write
        // lock1_bg.jpg.
        bg.getParentFile().mkdirs();
        screen.findViewById(R.id.reset).performClick();
        assertTrue(bg.length() > 0);
    }

    @Test
    public void sampleSizeKeepsAtLeastTheRequestedSize() {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // The expected values keep both decoded sides at least the requested size: 1000x2000
        // divided by 4 is 250x500, which still covers 240x400, while 8 would give 125x250. For
        // 250x1000, dividing by 2 gives 500x1000 but 4 gives a 500 height below 1000, so 2 is
        // expected. For 1080x1820, the width 1000 is already below 1080, so 1 is expected.
        o.outWidth = 1000;
        o.outHeight = 2000;
        assertEquals(4, BitmapHelper.calculateInSampleSize(o, 240, 400));
        assertEquals(2, BitmapHelper.calculateInSampleSize(o, 250, 1000));
        assertEquals(1, BitmapHelper.calculateInSampleSize(o, 1080, 1820));
    }
}
