/*
 * Shows a 4-digit PIN pad over another app and checks the entry against the "password" preference.
 * onCreate loads the layout and background file named by the subclass constructor, sets the time
 * and date once, and wires the keys through initKeys. Each digit key appends to password and
 * typedDigits, redraws the four dots and calls exitActivity, which acts only once four digits are
 * in. A right PIN removes MyAppLockService.pack from locked_list and closes the task. Wrong PINs
 * shake and clear the entry, and with snapshots on the fourth miss in a row starts War_Camera.
 */
package myphoto.applock.photovideovault.war;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import applock.suport.act.MyAppLockService;

/**
 * Base of the PIN app-lock screens that MyAppLockService puts over a locked app: 4 digits against
 * `password`, the ib_* keypad of the T layouts, time and date, the stored background, the
 * settings icon and the intruder photo after the 4th wrong PIN.
 */
public abstract class War_AppLockScreen extends Activity {
    /**
     * Ids of the digit keys, indexed by the digit they type: KEYS[3] is ib_three, so initKeys
     * gives it the listener for "3".
     */
    static final int[] KEYS = {R.id.ib_zero, R.id.ib_one, R.id.ib_two, R.id.ib_three, R.id.ib_four,
            R.id.ib_five, R.id.ib_six, R.id.ib_seven, R.id.ib_eight, R.id.ib_nine};
    final int layoutId;
    final String backgroundName;
    SharedPreferences mSharedPreference;
    /**
     * PIN read from preferences, or "123" when none is stored; a 3-character value never equals a
     * 4-digit entry in exitActivity.
     */
    String pass;
    /**
     * Snapshot setting: the intruder camera runs only when it is 0, and it defaults to 1.
     */
    int snap;
    /**
     * Digits typed so far, kept in step with typedDigits and mirrored in mEdtxtPassword, which is
     * the text exitActivity reads.
     */
    String password = "";
    ArrayList<String> typedDigits = new ArrayList<String>();
    EditText mEdtxtPassword;
    ToggleButton[] dots;
    View dotsLayout;
    Animation shake;
    /**
     * Wrong 4-digit entries since the screen opened or since the camera was last started.
     */
    int failedAttempts = 0;

    protected War_AppLockScreen(int layoutId, String backgroundName) {
        this.layoutId = layoutId;
        this.backgroundName = backgroundName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(layoutId);
        mSharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
        snap = mSharedPreference.getInt("snapshotss", 1);
        pass = mSharedPreference.getString("password", "123");

        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Medium.otf");
        TextView time = (TextView) findViewById(R.id.rnd_theme_txt_time);
        TextView amPm = (TextView) findViewById(R.id.rnd_theme_txt_AM_PM);
        TextView date = (TextView) findViewById(R.id.rnd_theme_txt_date);
        Calendar now = Calendar.getInstance();
        // "hh:mm" is a 12-hour clock, so the AM/PM marker goes in its own view; the time and date
        // are set once and do not tick.
        time.setText(new SimpleDateFormat("hh:mm").format(now.getTime()));
        amPm.setText(new SimpleDateFormat("aa").format(now.getTime()).toUpperCase());
        date.setText(new SimpleDateFormat("EEE, MMMM dd", Locale.getDefault()).format(now.getTime()));
        for (TextView tv : new TextView[]{time, amPm, date, (TextView) findViewById(R.id.rnd_theme_textview_titlelock)}) {
            tv.setTypeface(face);
        }

        ImageView setting = (ImageView) findViewById(R.id.setting);
        setting.setVisibility(View.VISIBLE);
        setting.setOnClickListener(new SettingClickListener());

        mEdtxtPassword = (EditText) findViewById(R.id.lock_editText1);
        // Disabled so that only the on-screen keys change the field, keeping it equal to password.
        mEdtxtPassword.setEnabled(false);
        dots = new ToggleButton[]{(ToggleButton) findViewById(R.id.tb1), (ToggleButton) findViewById(R.id.tb2),
                (ToggleButton) findViewById(R.id.tb3), (ToggleButton) findViewById(R.id.tb4)};
        dotsLayout = findViewById(R.id.ll_dots);
        shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        initKeys();

        // The background is the file the theme screens or the crop screen wrote under Background.
        // If it is missing or cannot be decoded, the layout's own background stays.
        Bitmap bg = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/Android/data/"
                + getPackageName() + "/Background/" + backgroundName);
        if (bg != null) {
            showBackground(bg);
        }
    }

    /** Wires the ib_* keypad; a layout with other keys overrides this. */
    protected void initKeys() {
        for (int i = 0; i < KEYS.length; i++) {
            // The key's index is its digit, so each listener appends String.valueOf(i).
            findViewById(KEYS[i]).setOnClickListener(new DigitClickListener(String.valueOf(i)));
        }
        findViewById(R.id.ib_backspace).setOnClickListener(new BackspaceClickListener());
        findViewById(R.id.ib_clear).setOnClickListener(new ClearClickListener());
    }

    protected void showBackground(Bitmap bmp) {
        findViewById(R.id.rll_main_rnd).setBackgroundDrawable(new BitmapDrawable(getResources(), bmp));
    }

    /**
     * Checks the first password.length() dots and unchecks the rest: with "47" typed, tb1 and tb2
     * are on and tb3 and tb4 are off.
     */
    void InsertDot() {
        for (int i = 0; i < dots.length; i++) {
            dots[i].setChecked(i < password.length());
        }
    }

    /**
     * Empties all three copies of the entry and shakes the dot row, so it doubles as the wrong-PIN
     * signal.
     */
    void clearEntry() {
        password = "";
        typedDigits.clear();
        mEdtxtPassword.setText("");
        dotsLayout.startAnimation(shake);
        InsertDot();
    }

    /** At 4 digits: the right PIN frees the locked app, a wrong one clears and counts. */
    void exitActivity() {
        // With fewer than 4 digits, keep waiting; every digit click calls this method.
        if (mEdtxtPassword.getText().length() != 4) {
            return;
        }
        if (mEdtxtPassword.getText().toString().equals(pass)) {
            // Both static fields of MyAppLockService are checked for null before the package is
            // taken out of the list.
            if (MyAppLockService.pack != null && MyAppLockService.locked_list != null) {
                MyAppLockService.locked_list.remove(MyAppLockService.pack);
            }
            // finishAffinity closes this screen together with the activities below it in the task
            // that share its affinity.
            finishAffinity();
        } else if (failedAttempts >= 3 && snap == 0) {
            failedAttempts = 0;
            startActivityForResult(new Intent(this, War_Camera.class), 999);
            finish();
        } else {
            clearEntry();
            failedAttempts++;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen and the activities under it, the same way a correct PIN does.
        finishAffinity();
    }

    /**
     * Started over a locked app ("lockPattern"), the screen closes when another app comes to the
     * front, as the sibling app-lock screens do.
     */
    @Override
    protected void onPause() {
        if (getIntent().getBooleanExtra("lockPattern", false)) {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // getRunningTasks(1) returns the front task; the package of its base activity tells
            // which app is in front.
            String front = am.getRunningTasks(1).get(0).baseActivity.getPackageName();
            // The test uses contains, not equals, so any package whose name includes this one also
            // counts as this app.
            if (!front.contains(getPackageName())) {
                finishAffinity();
            }
        }
        super.onPause();
    }

    /**
     * One listener per key holds the digit it types. A click appends that digit, redraws the dots
     * and leaves exitActivity to decide at 4 digits.
     */
    class DigitClickListener implements View.OnClickListener {
        final String digit;

        DigitClickListener(String digit) {
            this.digit = digit;
        }

        @Override
        public void onClick(View v) {
            typedDigits.add(digit);
            password += digit;
            mEdtxtPassword.setText(password);
            InsertDot();
            exitActivity();
        }
    }

    class BackspaceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // With nothing typed, backspace does nothing, which also keeps substring from getting
            // an end of -1.
            if (!typedDigits.isEmpty()) {
                typedDigits.remove(typedDigits.size() - 1);
                password = password.substring(0, password.length() - 1);
                mEdtxtPassword.setText(password);
                InsertDot();
            }
        }
    }

    class ClearClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Clear on an empty entry does nothing, so it neither shakes nor redraws.
            if (!typedDigits.isEmpty()) {
                clearEntry();
            }
        }
    }

    class SettingClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The settings icon leaves the lock screen for ForgateAndResetPassword and finishes
            // this one.
            startActivity(new Intent(War_AppLockScreen.this, ForgateAndResetPassword.class));
            finish();
        }
    }
}
