/*
 * Shows a full-screen system overlay that covers the home screen until the user enters the stored
 * four-digit PIN or draws the saved pattern, then opens the launcher and stops itself. onCreate
 * reads the "lock_theme" preference, inflates one of several layouts, fills in the clock and date,
 * and wires one of three inputs: a digit keypad, a grid of image tiles that act as digits, or one
 * of two pattern views. Digit taps flow through KeypadClickListener or PanZoomClickListener into
 * the shared password string and typedDigits list. InsertDot then redraws the four progress
 * toggles and exitActivity checks the entry. Background images are decoded from files in the app's
 * folder on external storage, some of them on AsyncTask threads, and a correct unlock stops
 * call-state listening and calls stopSelf so that onDestroy removes the overlay.
 */
package myphoto.applock.photovideovault.war;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.viyu.lockpattern.LockPatternUtils;
import com.viyu.lockpattern.LockPatternView;
import com.viyu.lockpattern.LockpatternDotView;
import com.viyu.lockpattern.VerifyLockPatternActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * An unbound service that owns the lock overlay. It is also the click listener for the backspace
 * and clear buttons and the listener for both pattern views. All entry state lives in its fields,
 * which the nested listeners and tasks read and write directly.
 */
@SuppressLint("WrongConstant")
public class HomeLockService extends Service implements View.OnClickListener, LockPatternView.OnPatternListener, LockpatternDotView.OnPatternListener {
    public static String pack = null;
    private static final String TAG = "VerifyLockPatternActivity";
    public static boolean RESET_PASSWORD_BY_PATTERN = false;

    /**
     * Status codes stored in mCurrentStatus. It starts at READY and becomes ERROR after a wrong
     * pattern; nothing in this class sets it back.
     */
    public static final int VERIFY_STATUS_READY = 1001;

    public static final int VERIFY_STATUS_ERROR = 1002;
    /**
     * Theme index read from "lock_theme" in onCreate. 0 and 1 are digit keypads, 2 is the
     * image-tile keypad, 8 and 9 are pattern views, and any other value gets the theme 0 layout
     * through the fallback branch.
     */
    public static int theme_no;
    /**
     * Static and set to true only when the theme 2 overlay is built; nothing in this class resets
     * it.
     */
    public static boolean check = false;
    ImageButton imgDeletePwd;

    ImageButton imgClearPwd;
    Intent it;
    String pass;
    EditText mEdtxtPassword;
    TextView mTextTime, title;
    View pagerview;
    TextView mTextTime_AM_PM;
    TextView mTextDate;
    WindowManager wm;
    LinearLayout dotsLayout;
    TelephonyManager tManager;
    /**
     * Receives call-state changes through tManager from onCreate until a correct unlock switches
     * it to LISTEN_NONE.
     */
    ListenToPhoneState listener;
    int counter = 0;
    boolean homeloc;
    LayoutInflater inflate;
    ToggleButton tb1, tb2, tb3, tb4;
    View.OnClickListener btnClickListener = new KeypadClickListener();
    View.OnClickListener panZoomClickListener = new PanZoomClickListener();
    /**
     * Collects the ten keypad ImageButtons in digit order, so index equals digit. Each
     * InitViewResources or InitViewResources2 call appends ten more, because the list is never
     * cleared.
     */
    ArrayList<ImageButton> list = new ArrayList<ImageButton>();
    private ImageView cancel_btn = null;
    PanZoomViewDraw eight = null;
    Animation shake;
    Bitmap mask1;
    PanZoomViewDraw five = null;
    SharedPreferences.Editor mEditor;
    PanZoomViewDraw four = null;
    SharedPreferences mSharedPreference;
    VerifyLockPatternActivity mActivity1 = new VerifyLockPatternActivity();
    /**
     * Holds VERIFY_STATUS_READY until a wrong pattern sets VERIFY_STATUS_ERROR.
     */
    private int mCurrentStatus = VERIFY_STATUS_READY;
    /**
     * Starts at 10 and drops by one on every wrong pattern in either pattern view. Within this
     * class it is only decremented.
     */
    private int mLeftTimes = 10;
    private LockPatternView mLockPatternView = null;
    private LockpatternDotView maLockpatternDotView = null;
    PanZoomViewDraw nine = null;
    PanZoomViewDraw one = null;
    /**
     * The digits entered so far, in order. It drives InsertDot and is copied into mEdtxtPassword,
     * which exitActivity compares. It returns to empty after a wrong PIN or a clear.
     */
    String password = "";
    private ImageView process_btn = null;
    public boolean run = true;
    PanZoomViewDraw seven = null;
    PanZoomViewDraw six = null;
    private String tag = "war_main";
    PanZoomViewDraw three = null;
    private TextView tip_textview = null;
    /**
     * Mirrors password with one entry per digit, so backspace can tell whether anything is left to
     * remove.
     */
    ArrayList<String> typedDigits = new ArrayList<String>();
    PanZoomViewDraw two = null;
    LinearLayout ll_date;
    PanZoomViewDraw zero = null;
    String packName;
    public static boolean flag = false;
    SharedPreferences prefs;
    public static boolean isLauncher = false;
    public static ArrayList<String> locked_list;
    RelativeLayout rel;
    File oneThumbFile, twoThumbFile, threeThumbFile, fourThumbFile,
            fiveThumbFile, sixThumbFile, sevenThumbFile, eightThumbFile,
            nineThumbFile, zeroThumbFile,bg;
    String twoThumbPath, threeThumbPath, fourThumbPath, fiveThumbPath,
            sixThumbPath, sevenThumbPath, eightThumbPath, nineThumbPath,
            zeroThumbPath, oneThumbPath;
    Bitmap thumb;
    int snap;
    SharedPreferences.Editor edit;
    private BroadcastReceiver mReceiver;
    Boolean flag2;
    IntentFilter filter;
    Button button;
    ActivityManager manager;
    String style;
    public static boolean isRunning;
    TextView textView,apply;

    TextView zeroLabel;
    TextView oneLabel;
    TextView twoLabel;
    TextView threeLabel;
    TextView fourLabel;
    TextView fiveLabel;
    TextView sixLabel;
    TextView sevenLabel;
    TextView eightLabel;
    TextView nineLabel;

    Typeface face;

    /**
     * Returns null, so clients cannot bind; the service only works when it is started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Builds the overlay for the current theme. Every branch inflates a layout, styles and fills
     * the clock views and wires input, then ends with wm.addView, so the overlay appears only once
     * its views are looked up. In the theme 0, 1 and fallback branches, keypad wiring and
     * background decoding run on AsyncTasks that may finish after addView.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        theme_no = prefs.getInt("lock_theme", 0);
        tManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // Call-state listening starts before the overlay is shown and is turned off only on a
        // correct unlock.
        listener = new ListenToPhoneState(this);
        tManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);

        // Full-screen overlay window that covers the home screen
        wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        // MATCH_PARENT in both directions with FLAG_LAYOUT_IN_SCREEN makes the window fill the
        // whole display, and FLAG_FULLSCREEN hides the status bar while the window is shown.
        WindowManager.LayoutParams overlayParams = new WindowManager.LayoutParams();
        overlayParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        overlayParams.height = WindowManager.LayoutParams.MATCH_PARENT;

        // A system window type, so the overlay sits above other apps and the launcher.
        // FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCHABLE are not set, so the overlay takes touches and
        // focus itself.
        overlayParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        overlayParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        inflate = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        // Theme 0 shows the round digit keypad. Unlike the fallback branch, it also sets the title
        // typeface and hides the settings icon.
        if (theme_no == 0) {

            pagerview = inflate.inflate(R.layout.war_activity_lactivity_round, null);
            edit = prefs.edit();
            snap = prefs.getInt("snapshotss", 0);
            Typeface face = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Medium.otf");
            TextView tv = (TextView) pagerview.findViewById(R.id.rnd_theme_textview_titlelock);
            tv.setTypeface(face);
            ll_date = (LinearLayout) pagerview.findViewById(R.id.ll_date);
            mTextTime = (TextView) pagerview.findViewById(R.id.rnd_theme_txt_time);
            ImageView st = (ImageView) pagerview.findViewById(R.id.setting);
            st.setVisibility(View.GONE);
            mTextTime_AM_PM = (TextView) pagerview.findViewById(R.id.rnd_theme_txt_AM_PM);
            mTextDate = (TextView) pagerview.findViewById(R.id.rnd_theme_txt_date);
            mTextTime.setTypeface(face);
            mTextDate.setTypeface(face);
            mTextTime_AM_PM.setTypeface(face);

            homeloc = prefs.getBoolean("homelock", false);
            // The date uses the device locale: short weekday, full month name and two-digit day.
            // The clock and date are set once, here, and nothing in this class refreshes them
            // while the overlay stays up.
            SimpleDateFormat dateFormatLocal = new SimpleDateFormat("EEE, MMMM dd", Locale.getDefault());
            String date = dateFormatLocal.format(Calendar.getInstance().getTime());

            mTextDate.setText(date);
            Calendar now = Calendar.getInstance();
            // "hh" gives a 12-hour clock and "aa" gives the AM/PM marker shown in its own view, so
            // 14:05 shows as 02:05 with PM beside it. Both formatters use the default locale
            // implicitly.
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
            String currentTime = timeFormat.format(now.getTime());
            SimpleDateFormat amPmFormat = new SimpleDateFormat("aa");
            String amPm = amPmFormat.format(now.getTime());
            mTextTime.setText(currentTime);
            mTextTime_AM_PM.setText(amPm);

            dotsLayout = (LinearLayout) pagerview.findViewById(R.id.ll_dots);
            mSharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
            // Here the default for a missing password is the empty string.
            // DefaultInitViewResourcesTask later runs InitViewResources, which reads the same key
            // with "123" as its default and overwrites pass.
            pass = mSharedPreference.getString("password", "");
            mEditor = mSharedPreference.edit();
            mEdtxtPassword = (EditText) pagerview.findViewById(R.id.lock_editText1);
            // The field only displays the entry. Disabling it keeps it from taking focus and
            // raising the soft keyboard, so digits arrive only through the keypad listeners.
            mEdtxtPassword.setEnabled(false);

            // Keypad wiring and background decoding run on AsyncTask threads, so neither holds up
            // addView on the next line. The keypad has no listeners until
            // DefaultInitViewResourcesTask has run.
            new DefaultInitViewResourcesTask().execute();
            new LoadLockBackgroundTask1().execute();
            wm.addView(pagerview, overlayParams);
        } else if (theme_no == 1) {

            // Theme 1 uses the keypad layout without the round frame. The clock setup matches
            // theme 0, but the stored password defaults to "123".
            pagerview = inflate.inflate(R.layout.war_activity_lockactivity_without_round, null);
            edit = prefs.edit();
            snap = prefs.getInt("snapshotss", 0);
            Typeface face = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Medium.otf");
            TextView tv = (TextView) pagerview.findViewById(R.id.rnd_theme_textview_titlelock);
            tv.setTypeface(face);
            ll_date = (LinearLayout) pagerview.findViewById(R.id.ll_date);
            mTextTime = (TextView) pagerview.findViewById(R.id.rnd_theme_txt_time);
            mTextTime_AM_PM = (TextView) pagerview.findViewById(R.id.rnd_theme_txt_AM_PM);
            mTextDate = (TextView) pagerview.findViewById(R.id.rnd_theme_txt_date);
            mTextTime.setTypeface(face);
            mTextDate.setTypeface(face);
            mTextTime_AM_PM.setTypeface(face);

            homeloc = prefs.getBoolean("homelock", false);
            SimpleDateFormat dateFormatLocal = new SimpleDateFormat("EEE, MMMM dd", Locale.getDefault());
            String date = dateFormatLocal.format(Calendar.getInstance().getTime());
            mTextDate.setText(date);
            Calendar now = Calendar.getInstance();
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
            String currentTime = timeFormat.format(now.getTime());
            SimpleDateFormat amPmFormat = new SimpleDateFormat("aa");
            String amPm = amPmFormat.format(now.getTime());
            mTextTime.setText(currentTime);
            mTextTime_AM_PM.setText(amPm);


            dotsLayout = (LinearLayout) pagerview.findViewById(R.id.ll_dots);
            mSharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
            pass = mSharedPreference.getString("password", "123");
            System.out.println("sdfdsfsdfdsfsdfdsff11111111112222");
            mEditor = mSharedPreference.edit();
            mEdtxtPassword = (EditText) pagerview.findViewById(R.id.lock_editText1);
            mEdtxtPassword.setEnabled(false);

            // InitViewResources2Task wires the keypad and LoadLock1BackgroundTask applies
            // lock1_bg.jpg once it is decoded.
            new InitViewResources2Task().execute();
            new LoadLock1BackgroundTask().execute();
            wm.addView(pagerview, overlayParams);
        } else if (theme_no == 2) {
            // Theme 2 is the image-tile keypad. It sets the static check flag before anything
            // else.
            HomeLockService.check = true;
            edit = prefs.edit();
            pagerview = inflate.inflate(R.layout.new_face_theme_layout, null);

            // Text labels for the ten image tiles, one per digit.
            zeroLabel = (TextView) pagerview.findViewById(R.id.tzero);
            oneLabel = (TextView) pagerview.findViewById(R.id.tone);
            twoLabel = (TextView) pagerview.findViewById(R.id.ttwo);
            threeLabel = (TextView) pagerview.findViewById(R.id.tthree);
            fourLabel = (TextView) pagerview.findViewById(R.id.tfour);
            fiveLabel = (TextView) pagerview.findViewById(R.id.tfive);
            sixLabel = (TextView) pagerview.findViewById(R.id.tsix);
            sevenLabel = (TextView) pagerview.findViewById(R.id.tseven);
            eightLabel = (TextView) pagerview.findViewById(R.id.teight);
            nineLabel = (TextView) pagerview.findViewById(R.id.tnine);

            getAssets();


            // Must be set before InitViewResources1 runs, because that method reads the password
            // from it without fetching preferences itself.
            mSharedPreference = PreferenceManager.getDefaultSharedPreferences(this);

            Typeface face = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Medium.otf");
            TextView tv = (TextView) pagerview.findViewById(R.id.rnd_theme_textview_titlelock);
            tv.setTypeface(face);
            ll_date = (LinearLayout) pagerview.findViewById(R.id.ll_date);
            mTextTime = (TextView) pagerview.findViewById(R.id.rnd_theme_txt_time);
            mTextTime_AM_PM = (TextView) pagerview.findViewById(R.id.rnd_theme_txt_AM_PM);
            mTextDate = (TextView) pagerview.findViewById(R.id.rnd_theme_txt_date);
            title = (TextView) pagerview.findViewById(R.id.rnd_theme_textview_titlelock);
            mTextTime.setTypeface(face);
            mTextDate.setTypeface(face);
            mTextTime_AM_PM.setTypeface(face);

            mEditor = mSharedPreference.edit();
            snap = mSharedPreference.getInt("snapshotss", 0);


            SimpleDateFormat dateFormatLocal = new SimpleDateFormat("EEE, MMMM dd", Locale.getDefault());
            String date = dateFormatLocal.format(Calendar.getInstance().getTime());

            mTextDate.setText(date);
            Calendar now = Calendar.getInstance();
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
            String currentTime = timeFormat.format(now.getTime());
            SimpleDateFormat amPmFormat = new SimpleDateFormat("aa");
            // Themes 2, 8 and 9 upper-case the marker; themes 0, 1 and the fallback show it as the
            // locale returns it.
            String amPm = amPmFormat.format(now.getTime()).toUpperCase();
            mTextTime.setText(currentTime);
            mTextTime_AM_PM.setText(amPm);
            // As in theme 1, a missing password defaults to "123".
            pass = mSharedPreference.getString("password", "123");

            mEditor = mSharedPreference.edit();
            mEdtxtPassword = (EditText) pagerview.findViewById(R.id.lock_editText1);
            mEdtxtPassword.setEnabled(false);
            imgDeletePwd = (ImageButton) pagerview.findViewById(R.id.ib_backspace);
            imgClearPwd = (ImageButton) pagerview.findViewById(R.id.ib_clear);
            // Theme 2 wires its tiles synchronously on the main thread, before addView. Only the
            // background image is loaded on an AsyncTask.
            InitViewResources1(pagerview);
            new LoadAltBackgroundTask().execute();
            wm.addView(pagerview, overlayParams);
        } else if (theme_no == 8) {
            // Theme 8 verifies a pattern with LockPatternView. It uses the same clock setup, with
            // no keypad or password field.
            pagerview = inflate.inflate(R.layout.war_activity_set_lockpattern, null);

            mLockPatternView = (LockPatternView) pagerview.findViewById(R.id.lock_pattern_view);
            Typeface face = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Medium.otf");
            ll_date = (LinearLayout) pagerview.findViewById(R.id.ll_date);
            mTextTime = (TextView) pagerview.findViewById(R.id.rnd_theme_txt_time);
            mTextTime_AM_PM = (TextView) pagerview.findViewById(R.id.rnd_theme_txt_AM_PM);
            mTextDate = (TextView) pagerview.findViewById(R.id.rnd_theme_txt_date);
            title = (TextView) pagerview.findViewById(R.id.rnd_theme_textview_titlelock);
            mTextTime.setTypeface(face);
            mTextDate.setTypeface(face);
            mTextTime_AM_PM.setTypeface(face);


            SimpleDateFormat dateFormatLocal = new SimpleDateFormat("EEE, MMMM dd", Locale.getDefault());
            String date = dateFormatLocal.format(Calendar.getInstance().getTime());

            mTextDate.setText(date);
            Calendar now = Calendar.getInstance();
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
            String currentTime = timeFormat.format(now.getTime());
            SimpleDateFormat amPmFormat = new SimpleDateFormat("aa");
            String amPm = amPmFormat.format(now.getTime()).toUpperCase();
            mTextTime.setText(currentTime);
            mTextTime_AM_PM.setText(amPm);
            // The service receives the pattern callbacks; onPatternDetected compares the drawn
            // sequence with the saved one.
            mLockPatternView.setOnPatternListener(this);
            // The layout's confirm, cancel, reset, next and gallery controls are all hidden, so
            // this overlay offers only pattern entry.
            process_btn = (ImageView) pagerview.findViewById(R.id.process_btn);
            process_btn.setVisibility(View.GONE);
            cancel_btn = (ImageView) pagerview.findViewById(R.id.cancel_btn);
            cancel_btn.setVisibility(View.GONE);
            tip_textview = (TextView) pagerview.findViewById(R.id.tip_textview);
            ImageView reset = (ImageView) pagerview.findViewById(R.id.reset);
            ImageView next = (ImageView) pagerview.findViewById(R.id.next);
            next.setVisibility(View.GONE);
            ImageView gallery = (ImageView) pagerview.findViewById(R.id.gallery);
            reset.setVisibility(View.GONE);
            gallery.setVisibility(View.GONE);
            final LinearLayout rootLayout = (LinearLayout) pagerview.findViewById(R.id.rl);
            // Decoded synchronously on the main thread from lock8_bg.jpg. BitmapFactory.decodeFile
            // returns null when the file is missing or cannot be decoded.
            rootLayout.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/lock8_bg.jpg")));
            wm.addView(pagerview, overlayParams);

        } else if (theme_no == 9) {
            // Theme 9 verifies a pattern drawn on LockpatternDotView, and its results arrive in
            // onPatternDetected1.
            pagerview = inflate.inflate(R.layout.war_activity_pattern_lock_with_black_dot, null);
            edit = prefs.edit();
            // Writes checkPattern=true and commits it synchronously before the view is shown. This
            // is the only preference the service writes.
            edit.putBoolean("checkPattern", true);
            edit.commit();
            maLockpatternDotView = (LockpatternDotView) pagerview.findViewById(R.id.lock_pattern_view);
            Typeface face = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Medium.otf");
            ll_date = (LinearLayout) pagerview.findViewById(R.id.ll_date);
            mTextTime = (TextView) pagerview.findViewById(R.id.rnd_theme_txt_time);
            mTextTime_AM_PM = (TextView) pagerview.findViewById(R.id.rnd_theme_txt_AM_PM);
            mTextDate = (TextView) pagerview.findViewById(R.id.rnd_theme_txt_date);
            title = (TextView) pagerview.findViewById(R.id.rnd_theme_textview_titlelock);
            mTextTime.setTypeface(face);
            mTextDate.setTypeface(face);
            mTextTime_AM_PM.setTypeface(face);

            SimpleDateFormat dateFormatLocal = new SimpleDateFormat("EEE, MMMM dd", Locale.getDefault());
            String date = dateFormatLocal.format(Calendar.getInstance().getTime());

            mTextDate.setText(date);
            Calendar now = Calendar.getInstance();
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
            String currentTime = timeFormat.format(now.getTime());
            SimpleDateFormat amPmFormat = new SimpleDateFormat("aa");
            String amPm = amPmFormat.format(now.getTime()).toUpperCase();
            mTextTime.setText(currentTime);
            mTextTime_AM_PM.setText(amPm);
            // Routes completed patterns to onPatternDetected1 and clearPattern1, which use
            // maLockpatternDotView rather than mLockPatternView.
            maLockpatternDotView.setOnPatternListener(this);
            ImageView reset = (ImageView) pagerview.findViewById(R.id.reset);
            reset.setVisibility(View.GONE);
            ImageView gallery = (ImageView) pagerview.findViewById(R.id.gallery);
            gallery.setVisibility(View.GONE);
            // This is a local variable, so the cancel_btn field stays null in this theme.
            ImageView cancel_btn = (ImageView) pagerview.findViewById(R.id.cancel_btn);
            cancel_btn.setVisibility(View.GONE);
            ImageView next = (ImageView) pagerview.findViewById(R.id.next);
            next.setVisibility(View.GONE);
            // Looked up so this theme has a tip view, but onPatternDetected1 never writes to it.
            tip_textview = (TextView) pagerview.findViewById(R.id.tip_textview);
            final LinearLayout rootLayout = (LinearLayout) pagerview.findViewById(R.id.rl);
            // Decoded synchronously from lock9_bg.jpg, with the same null result as theme 8 when
            // the file is absent.
            rootLayout.setBackgroundDrawable(new BitmapDrawable(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/lock9_bg.jpg")));
            wm.addView(pagerview, overlayParams);

        } else {
            // Any other theme value reuses the theme 0 layout. It skips the title typeface and the
            // settings icon, and uses InitViewResourcesTask and LoadLockBackgroundTask.
            pagerview = inflate.inflate(R.layout.war_activity_lactivity_round, null);
            edit = prefs.edit();
            snap = prefs.getInt("snapshotss", 0);
            Typeface face = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Medium.otf");
            ll_date = (LinearLayout) pagerview.findViewById(R.id.ll_date);
            mTextTime = (TextView) pagerview.findViewById(R.id.rnd_theme_txt_time);
            mTextTime_AM_PM = (TextView) pagerview.findViewById(R.id.rnd_theme_txt_AM_PM);
            mTextDate = (TextView) pagerview.findViewById(R.id.rnd_theme_txt_date);
            mTextTime.setTypeface(face);
            mTextDate.setTypeface(face);
            mTextTime_AM_PM.setTypeface(face);

            homeloc = prefs.getBoolean("homelock", false);
            SimpleDateFormat dateFormatLocal = new SimpleDateFormat("EEE, MMMM dd", Locale.getDefault());
            String date = dateFormatLocal.format(Calendar.getInstance().getTime());

            mTextDate.setText(date);
            Calendar now = Calendar.getInstance();
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
            String currentTime = timeFormat.format(now.getTime());
            SimpleDateFormat amPmFormat = new SimpleDateFormat("aa");
            String amPm = amPmFormat.format(now.getTime());
            mTextTime.setText(currentTime);
            mTextTime_AM_PM.setText(amPm);

            dotsLayout = (LinearLayout) pagerview.findViewById(R.id.ll_dots);
            mSharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
            // The default is empty here, but InitViewResources re-reads the key with "123" as its
            // default once InitViewResourcesTask runs.
            pass = mSharedPreference.getString("password", "");
            mEditor = mSharedPreference.edit();
            mEdtxtPassword = (EditText) pagerview.findViewById(R.id.lock_editText1);
            mEdtxtPassword.setEnabled(false);

            new InitViewResourcesTask().execute();
            new LoadLockBackgroundTask().execute();
            wm.addView(pagerview, overlayParams);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wm != null) {
            wm.removeView(pagerview);
        }
    }

    /**
     * Clears the static isRunning flag and leaves the foreground state, removing its notification.
     * It neither removes the overlay nor stops the service.
     */
    void stopBackground() {
        isRunning = false;
        stopForeground(true);
    }


    /**
     * Acts only when the field holds exactly four characters, so shorter entries wait for more
     * taps. On a match it opens the launcher, stops call-state listening and calls stopSelf. On a
     * mismatch it empties the field, password and typedDigits, then shakes the dots; they stay
     * filled during the shake because InsertDot runs only when the animation ends. Example: with
     * 1234 stored, entering 1235 shakes the dots and then shows four empty dots.
     */
    private void exitActivity() {
        if (mEdtxtPassword.getText().length() == 4) {
            if (mEdtxtPassword.getText().toString().equals(pass)) {
                // ACTION_MAIN with CATEGORY_HOME resolves to the launcher. FLAG_ACTIVITY_NEW_TASK
                // is required because a Service has no activity task to start into.
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                // Stops call-state listening before stopping the service, so the listener is not
                // left registered.
                tManager.listen(listener, PhoneStateListener.LISTEN_NONE);
                stopSelf();
            } else {
                mEdtxtPassword.setText("");
                password = "";
                typedDigits.clear();
                dotsLayout.startAnimation(shake);
            }
        }

    }


    /**
     * Wires the digit keypad for the round layouts. It reads pass with "123" as the default,
     * routes digit buttons to KeypadClickListener and backspace and clear to this service's
     * onClick, and loads the shake animation, whose end redraws the dots.
     * DefaultInitViewResourcesTask and InitViewResourcesTask call it from their doInBackground,
     * after onCreate has already set several of the same fields.
     */
    void InitViewResources(View v) {
        mSharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
        pass = mSharedPreference.getString("password", "123");
        mEditor = mSharedPreference.edit();
        mEdtxtPassword = (EditText) v.findViewById(R.id.lock_editText1);
        mEdtxtPassword.setEnabled(false);
        ImageButton imgBtnZero = (ImageButton) v
                .findViewById(R.id.ib_zero);

        ImageButton imgBtnOne = (ImageButton) v
                .findViewById(R.id.ib_one);

        ImageButton imgBtnTwo = (ImageButton) v
                .findViewById(R.id.ib_two);

        ImageButton imgBtnThree = (ImageButton) v
                .findViewById(R.id.ib_three);

        ImageButton imgBtnFour = (ImageButton) v
                .findViewById(R.id.ib_four);

        ImageButton imgBtnFive = (ImageButton) v
                .findViewById(R.id.ib_five);
        ImageButton imgBtnSix = (ImageButton) v
                .findViewById(R.id.ib_six);

        ImageButton imgBtnSeven = (ImageButton) v
                .findViewById(R.id.ib_seven);

        ImageButton imgBtnEight = (ImageButton) v
                .findViewById(R.id.ib_eight);

        ImageButton imgBtnNine = (ImageButton) v
                .findViewById(R.id.ib_nine);

        // Added in digit order 0 to 9, so a button's index in list is its digit.
        list.add(imgBtnZero);
        list.add(imgBtnOne);
        list.add(imgBtnTwo);
        list.add(imgBtnThree);
        list.add(imgBtnFour);
        list.add(imgBtnFive);
        list.add(imgBtnSix);
        list.add(imgBtnSeven);
        list.add(imgBtnEight);
        list.add(imgBtnNine);

        imgDeletePwd = (ImageButton) v
                .findViewById(R.id.ib_backspace);

        imgClearPwd = (ImageButton) v
                .findViewById(R.id.ib_clear);
        // Backspace and clear go to this service's onClick, not to the digit listener.
        imgDeletePwd
                .setOnClickListener(this);
        imgClearPwd
                .setOnClickListener(this);

        // Each digit button shares one KeypadClickListener, which tells digits apart by view id.
        v.findViewById(R.id.ib_zero).setOnClickListener(btnClickListener);

        v.findViewById(R.id.ib_one).setOnClickListener(btnClickListener);

        v.findViewById(R.id.ib_two).setOnClickListener(btnClickListener);

        v.findViewById(R.id.ib_three).setOnClickListener(btnClickListener);

        v.findViewById(R.id.ib_four).setOnClickListener(btnClickListener);

        v.findViewById(R.id.ib_five).setOnClickListener(btnClickListener);

        v.findViewById(R.id.ib_six).setOnClickListener(btnClickListener);

        v.findViewById(R.id.ib_seven).setOnClickListener(btnClickListener);

        v.findViewById(R.id.ib_eight).setOnClickListener(btnClickListener);

        v.findViewById(R.id.ib_nine).setOnClickListener(btnClickListener);

        // One toggle per PIN position; InsertDot checks them left to right as digits arrive.
        tb1 = (ToggleButton) v.findViewById(R.id.tb1);
        tb2 = (ToggleButton) v.findViewById(R.id.tb2);
        tb3 = (ToggleButton) v.findViewById(R.id.tb3);
        tb4 = (ToggleButton) v.findViewById(R.id.tb4);
        dotsLayout = (LinearLayout) v.findViewById(R.id.ll_dots);

        // One animation object is reused for every wrong entry, so its end listener is set only
        // once.
        shake = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.shake);
        shake.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Runs after the shake for a wrong PIN. By then password is empty, so all four
                // toggles are unchecked.
                InsertDot();
            }
        });
    }

    /**
     * Shows entry progress by checking the first N of the four toggles, where N is the length of
     * password. For example, "12" checks tb1 and tb2 and unchecks tb3 and tb4. Lengths above four
     * fall to default and leave the toggles as they are. The toggles must be bound by one of the
     * InitViewResources methods first.
     */
    void InsertDot() {
        switch (password.length()) {
            case 0:
                tb1.setChecked(false);
                tb2.setChecked(false);
                tb3.setChecked(false);
                tb4.setChecked(false);
                break;
            case 1:
                tb1.setChecked(true);
                tb2.setChecked(false);
                tb3.setChecked(false);
                tb4.setChecked(false);
                break;
            case 2:
                tb1.setChecked(true);
                tb2.setChecked(true);
                tb3.setChecked(false);
                tb4.setChecked(false);
                break;
            case 3:
                tb1.setChecked(true);
                tb2.setChecked(true);
                tb3.setChecked(true);
                tb4.setChecked(false);
                break;

            case 4:
                tb1.setChecked(true);
                tb2.setChecked(true);
                tb3.setChecked(true);
                tb4.setChecked(true);
                break;

            default:
                break;
        }
    }

    /**
     * Wires theme 2. Ten PanZoomViewDraw tiles act as digit keys: each gets the mask_2 mask and is
     * filled by setimage with a stored photo or the hex_image default, and taps go to
     * PanZoomClickListener. It relies on mSharedPreference being set by onCreate beforehand, and
     * binds the toggles, dots layout and shake animation the same way as the keypad themes.
     */
    private void InitViewResources1(View v) {
        pass = mSharedPreference.getString("password", "123");
        mEditor = mSharedPreference.edit();
        this.pass.length();
        ImageButton themeOneButton = (ImageButton) v.findViewById(R.id.th_one);

        zero = ((PanZoomViewDraw) v.findViewById(R.id.img_zero));
        one = ((PanZoomViewDraw) v.findViewById(R.id.img_one));
        two = ((PanZoomViewDraw) v.findViewById(R.id.img_two));
        three = ((PanZoomViewDraw) v.findViewById(R.id.img_three_new));
        four = ((PanZoomViewDraw) v.findViewById(R.id.img_four));
        five = ((PanZoomViewDraw) v.findViewById(R.id.img_five));
        six = ((PanZoomViewDraw) v.findViewById(R.id.img_six));
        seven = ((PanZoomViewDraw) v.findViewById(R.id.img_seven));
        eight = ((PanZoomViewDraw) v.findViewById(R.id.img_eight));
        nine = ((PanZoomViewDraw) v.findViewById(R.id.img_nine));
        rel = (RelativeLayout) v
                .findViewById(R.id.relativeLayout1);

        // mask is passed to every tile. mask1 is the image for any digit without its own photo,
        // and it is kept in a field because setimage reads it.
        Bitmap mask = BitmapFactory.decodeResource(getResources(), R.drawable.mask_2);
        mask1 = BitmapFactory.decodeResource(getResources(), R.drawable.hex_image);


        zero.setMask(mask);

        one.setMask(mask);

        two.setMask(mask);

        three.setMask(mask);

        four.setMask(mask);

        five.setMask(mask);

        six.setMask(mask);

        seven.setMask(mask);


        eight.setMask(mask);


        nine.setMask(mask);


        // Each digit has its own photo file, th_zero.png to th_nine.png, in the app's folder on
        // external storage. This class only reads them; setimage checks whether each one exists.
        zeroThumbPath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/th_zero.png";
        zeroThumbFile = new File(zeroThumbPath);
        oneThumbPath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/th_one.png";
        oneThumbFile = new File(oneThumbPath);
        twoThumbPath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/th_two.png";
        twoThumbFile = new File(twoThumbPath);
        threeThumbPath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/th_three.png";
        threeThumbFile = new File(threeThumbPath);
        fourThumbPath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/th_four.png";
        fourThumbFile = new File(fourThumbPath);
        fiveThumbPath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/th_five.png";
        fiveThumbFile = new File(fiveThumbPath);
        sixThumbPath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/th_six.png";
        sixThumbFile = new File(sixThumbPath);
        sevenThumbPath = Environment.getExternalStorageDirectory() + "/Android/data/"+ getApplicationContext().getPackageName() + "/th_seven.png";
        sevenThumbFile = new File(sevenThumbPath);
        eightThumbPath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/th_eight.png";
        eightThumbFile = new File(eightThumbPath);
        nineThumbPath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/th_nine.png";
        nineThumbFile = new File(nineThumbPath);
        // Must come after the path and File fields and mask1 are set, since setimage reads all of
        // them.
        setimage();


        // Each tile shares one PanZoomClickListener, which maps the view id to a digit.
        v.findViewById(R.id.img_zero).setOnClickListener(panZoomClickListener);


        v.findViewById(R.id.img_one).setOnClickListener(panZoomClickListener);


        v.findViewById(R.id.img_two).setOnClickListener(panZoomClickListener);


        v.findViewById(R.id.img_three_new).setOnClickListener(panZoomClickListener);


        v.findViewById(R.id.img_four).setOnClickListener(panZoomClickListener);


        v.findViewById(R.id.img_five).setOnClickListener(panZoomClickListener);


        v.findViewById(R.id.img_six).setOnClickListener(panZoomClickListener);


        v.findViewById(R.id.img_seven).setOnClickListener(panZoomClickListener);


        v.findViewById(R.id.img_eight).setOnClickListener(panZoomClickListener);


        v.findViewById(R.id.img_nine).setOnClickListener(panZoomClickListener);


        // The same four progress toggles and dots layout as the keypad themes, so InsertDot and
        // exitActivity work unchanged for the tiles.
        tb1 = ((ToggleButton) v.findViewById(R.id.tb1));
        tb2 = ((ToggleButton) v.findViewById(R.id.tb2));
        tb3 = ((ToggleButton) v.findViewById(R.id.tb3));
        tb4 = ((ToggleButton) v.findViewById(R.id.tb4));
        this.dotsLayout = ((LinearLayout) v.findViewById(R.id.ll_dots));

        shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        shake.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                InsertDot();
            }
        });
    }

    /**
     * For each digit tile, uses its th_*.png when the file exists: decodes it as ARGB_8888 and
     * sets it with setImageBitmap. Otherwise the tile gets mask1 through setBitmap. The File
     * fields must be set first, or the first exists() call throws NullPointerException.
     */
    public void setimage() {
        if (zeroThumbFile.exists()) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            // ARGB_8888 keeps full colour and alpha at four bytes per pixel. The shared thumb
            // field ends up holding only the last decoded photo.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            thumb = BitmapFactory.decodeFile(zeroThumbPath, options);
            zero.setImageBitmap(thumb);
        } else {
            zero.setBitmap(mask1);
        }

        if (oneThumbFile.exists()) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            thumb = BitmapFactory.decodeFile(oneThumbPath, options);
            one.setImageBitmap(thumb);
        } else {
            one.setBitmap(mask1);
        }

        if (twoThumbFile.exists()) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            thumb = BitmapFactory.decodeFile(twoThumbPath, options);
            two.setImageBitmap(thumb);
        } else {
            two.setBitmap(mask1);
        }
        if (threeThumbFile.exists()) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            thumb = BitmapFactory.decodeFile(threeThumbPath, options);
            three.setImageBitmap(thumb);
        } else {
            three.setBitmap(mask1);
        }
        if (fourThumbFile.exists()) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            thumb = BitmapFactory.decodeFile(fourThumbPath, options);
            four.setImageBitmap(thumb);
        } else {
            four.setBitmap(mask1);
        }
        if (fiveThumbFile.exists()) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            thumb = BitmapFactory.decodeFile(fiveThumbPath, options);
            five.setImageBitmap(thumb);
        } else {
            five.setBitmap(mask1);
        }
        if (sixThumbFile.exists()) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            thumb = BitmapFactory.decodeFile(sixThumbPath, options);
            six.setImageBitmap(thumb);
        } else {
            six.setBitmap(mask1);
        }
        if (sevenThumbFile.exists()) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            thumb = BitmapFactory.decodeFile(sevenThumbPath, options);
            seven.setImageBitmap(thumb);
        } else {
            seven.setBitmap(mask1);
        }
        if (eightThumbFile.exists()) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            thumb = BitmapFactory.decodeFile(eightThumbPath, options);
            eight.setImageBitmap(thumb);
        } else {
            eight.setBitmap(mask1);
        }
        if (nineThumbFile.exists()) {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            thumb = BitmapFactory.decodeFile(nineThumbPath, options);
            nine.setImageBitmap(thumb);
        } else {
            nine.setBitmap(mask1);
        }

    }


    /**
     * Handles backspace and clear for the keypad layouts. Backspace removes the last character
     * with the regex ".$" and the last typedDigits entry, so "123" becomes "12". The empty check
     * prevents remove(-1) on an empty list. Neither action calls exitActivity, since removing
     * digits cannot complete an entry.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_backspace:
                if (typedDigits.isEmpty()) {

                } else {
                    // mEdtxtPassword is not changed here; the next digit tap rewrites it from
                    // password, so the two match again before exitActivity reads the field.
                    password = password.replaceFirst(".$", "");
                    typedDigits.remove(typedDigits.size() - 1);
                    InsertDot();

                }
                break;
            // Resets all three copies of the entry together so they cannot disagree, then unchecks
            // every toggle.
            case R.id.ib_clear:
                mEdtxtPassword.setText("");
                password = "";
                typedDigits.clear();
                InsertDot();
                break;
        }
    }

    /**
     * The same keypad wiring as InitViewResources, run by InitViewResources2Task for theme 1. The
     * two bodies are separate, so a change to the keypad ids or listeners has to be made in both.
     */
    void InitViewResources2(View v) {
        mSharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
        pass = mSharedPreference.getString("password", "123");
        mEditor = mSharedPreference.edit();
        mEdtxtPassword = (EditText) v.findViewById(R.id.lock_editText1);
        mEdtxtPassword.setEnabled(false);
        ImageButton imgBtnZero = (ImageButton) v
                .findViewById(R.id.ib_zero);

        ImageButton imgBtnOne = (ImageButton) v
                .findViewById(R.id.ib_one);

        ImageButton imgBtnTwo = (ImageButton) v
                .findViewById(R.id.ib_two);

        ImageButton imgBtnThree = (ImageButton) v
                .findViewById(R.id.ib_three);

        ImageButton imgBtnFour = (ImageButton) v
                .findViewById(R.id.ib_four);

        ImageButton imgBtnFive = (ImageButton) v
                .findViewById(R.id.ib_five);
        ImageButton imgBtnSix = (ImageButton) v
                .findViewById(R.id.ib_six);

        ImageButton imgBtnSeven = (ImageButton) v
                .findViewById(R.id.ib_seven);

        ImageButton imgBtnEight = (ImageButton) v
                .findViewById(R.id.ib_eight);

        ImageButton imgBtnNine = (ImageButton) v
                .findViewById(R.id.ib_nine);

        list.add(imgBtnZero);
        list.add(imgBtnOne);
        list.add(imgBtnTwo);
        list.add(imgBtnThree);
        list.add(imgBtnFour);
        list.add(imgBtnFive);
        list.add(imgBtnSix);
        list.add(imgBtnSeven);
        list.add(imgBtnEight);
        list.add(imgBtnNine);

        imgDeletePwd = (ImageButton) v
                .findViewById(R.id.ib_backspace);

        imgClearPwd = (ImageButton) v
                .findViewById(R.id.ib_clear);
        imgDeletePwd
                .setOnClickListener(this);
        imgClearPwd
                .setOnClickListener(this);

        v.findViewById(R.id.ib_zero).setOnClickListener(btnClickListener);

        v.findViewById(R.id.ib_one).setOnClickListener(btnClickListener);

        v.findViewById(R.id.ib_two).setOnClickListener(btnClickListener);

        v.findViewById(R.id.ib_three).setOnClickListener(btnClickListener);

        v.findViewById(R.id.ib_four).setOnClickListener(btnClickListener);

        v.findViewById(R.id.ib_five).setOnClickListener(btnClickListener);

        v.findViewById(R.id.ib_six).setOnClickListener(btnClickListener);

        v.findViewById(R.id.ib_seven).setOnClickListener(btnClickListener);

        v.findViewById(R.id.ib_eight).setOnClickListener(btnClickListener);

        v.findViewById(R.id.ib_nine).setOnClickListener(btnClickListener);

        tb1 = (ToggleButton) v.findViewById(R.id.tb1);
        tb2 = (ToggleButton) v.findViewById(R.id.tb2);
        tb3 = (ToggleButton) v.findViewById(R.id.tb3);
        tb4 = (ToggleButton) v.findViewById(R.id.tb4);
        dotsLayout = (LinearLayout) v.findViewById(R.id.ll_dots);

        shake = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.shake);
        shake.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                InsertDot();
            }
        });
    }

    /**
     * Start, clear and per-cell callbacks do nothing; only the finished pattern in
     * onPatternDetected is checked.
     */
    @Override
    public void onPatternStart() {
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

    }

    /**
     * The theme 8 check. LockPatternUtils turns the cells into a sequence string and compares it
     * with the one saved in preferences; a null saved value counts as wrong. A match follows the
     * same unlock path as a correct PIN. A mismatch sets ERROR, decrements mLeftTimes, shows a tip
     * and clears the drawing for another try.
     */
    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        String entered = LockPatternUtils.convertToSequence(pattern);
        String saved = LockPatternUtils.loadFromPreferences(this);
        if (saved != null && saved.equals(entered)) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            tManager.listen(listener, PhoneStateListener.LISTEN_NONE);
            stopSelf();
        } else {
            mCurrentStatus = VERIFY_STATUS_ERROR;
            mLeftTimes--;
            tip_textview.setText("Wrong Pattern!!!!");
            clearPattern();
        }
    }

    /**
     * Only valid for theme 8; in every other theme mLockPatternView is null.
     */
    private void clearPattern() {
        mLockPatternView.clearPattern();
    }

    /**
     * Only valid for theme 9, the only theme that sets maLockpatternDotView.
     */
    private void clearPattern1() {
        maLockpatternDotView.clearPattern();
    }

    @Override
    public void onPatternCellAdded1(List<LockpatternDotView.Cell> pattern) {

    }

    /**
     * The theme 9 check. It uses convertToSequence1 for LockpatternDotView cells and compares the
     * result with the same saved sequence. A wrong pattern clears the view and decrements
     * mLeftTimes, but sets no tip text.
     */
    @Override
    public void onPatternDetected1(List<LockpatternDotView.Cell> pattern) {
        Log.d(TAG, "onPatternDetected:" + pattern);
        String entered = LockPatternUtils.convertToSequence1(pattern);
        String saved = LockPatternUtils.loadFromPreferences(this);
        if (saved != null && saved.equals(entered)) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            tManager.listen(listener, PhoneStateListener.LISTEN_NONE);
            stopSelf();
        } else {
            mCurrentStatus = VERIFY_STATUS_ERROR;
            mLeftTimes--;
            clearPattern1();
        }
    }

    /**
     * Background for the fallback theme. It decodes lock_bg.jpg on a pool thread and sets it on
     * rll_main_rnd in onPostExecute, which AsyncTask runs on the main thread.
     */
    class LoadLockBackgroundTask extends AsyncTask<Void, Void, Void> {

        Bitmap bmp;

        @Override
        protected Void doInBackground(Void... params) {
            // Gives the pool thread a Looper if it has none. The check matters because
            // Looper.prepare throws when the thread already has one, and pool threads are reused
            // across tasks.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            // BitmapFactory.decodeFile returns null when the file is absent or cannot be decoded,
            // and bmp then stays null.
            bmp = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/lock_bg.jpg");
            return null;
        }

        @Override
        @SuppressLint("NewApi")
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // setBackground needs API 16 or later, which is what the NewApi suppression covers.
            pagerview.findViewById(R.id.rll_main_rnd).setBackground(new BitmapDrawable(bmp));

        }

    }

    /**
     * Runs InitViewResources on a pool thread for the fallback theme. onPostExecute adds nothing
     * further.
     */
    class InitViewResourcesTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            InitViewResources(pagerview);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }

    }

    /**
     * Background for theme 2, from lock2_bg.jpg. Unlike the other loaders it checks that the file
     * exists before decoding and again before applying, so when the file is missing the layout
     * keeps its own background.
     */
    class LoadAltBackgroundTask extends AsyncTask<Void, Void, Void> {

        Bitmap bmp;

        @Override
        protected Void doInBackground(Void... params) {
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            // Sets the bg field, which onPostExecute checks again later on the main thread.
            bg = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/Background/lock2_bg.jpg");
            if (bg.exists()) {
                bmp = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/lock2_bg.jpg");
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (bg.exists()) {
                pagerview.findViewById(R.id.rll_main_rnd).setBackground(new BitmapDrawable(bmp));
            }
        }

    }

    /**
     * Background for theme 1, decoded from lock1_bg.jpg and applied to rll_main_rnd on the main
     * thread.
     */
    class LoadLock1BackgroundTask extends AsyncTask<Void, Void, Void> {

        Bitmap bmp;

        @Override
        protected Void doInBackground(Void... params) {
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            bmp = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/lock1_bg.jpg");
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pagerview.findViewById(R.id.rll_main_rnd).setBackground(new BitmapDrawable(bmp));
        }

    }

    /**
     * Runs InitViewResources2 on a pool thread for theme 1. Until it has run, the keypad buttons
     * have no listeners.
     */
    class InitViewResources2Task extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            InitViewResources2(pagerview);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }

    }

    /**
     * Background for theme 0. It reads the same lock_bg.jpg as LoadLockBackgroundTask, so both
     * themes share one image file.
     */
    class LoadLockBackgroundTask1 extends AsyncTask<Void, Void, Void> {

        Bitmap bmp;

        @Override
        protected Void doInBackground(Void... params) {
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            bmp = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/lock_bg.jpg");
            return null;
        }

        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pagerview.findViewById(R.id.rll_main_rnd).setBackground(new BitmapDrawable(bmp));
        }

    }

    /**
     * Runs InitViewResources on a pool thread for theme 0, the same work InitViewResourcesTask
     * does for the fallback theme.
     */
    class DefaultInitViewResourcesTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            InitViewResources(pagerview);

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }

    }

    /**
     * Maps each theme 2 image tile to its digit. It appends the digit to typedDigits and password
     * and copies password into the text field that exitActivity reads. Example: after tiles 4, 2
     * and 0, password is "420" and three toggles are checked. A tap on any other id adds no digit
     * but still redraws and checks.
     */
    class PanZoomClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img_one:

                    typedDigits.add("1");
                    password += "1";
                    mEdtxtPassword.setText(password);
                    break;
                case R.id.img_two:

                    typedDigits.add("2");
                    password += "2";
                    mEdtxtPassword.setText(password);
                    break;
                case R.id.img_three_new:

                    typedDigits.add("3");
                    password += "3";
                    mEdtxtPassword.setText(password);
                    break;
                case R.id.img_four:

                    typedDigits.add("4");
                    password += "4";
                    mEdtxtPassword.setText(password);
                    break;
                case R.id.img_five:

                    typedDigits.add("5");
                    password += "5";
                    mEdtxtPassword.setText(password);
                    break;
                case R.id.img_six:

                    typedDigits.add("6");
                    password += "6";
                    mEdtxtPassword.setText(password);
                    break;
                case R.id.img_seven:

                    typedDigits.add("7");
                    password += "7";
                    mEdtxtPassword.setText(password);
                    break;
                case R.id.img_eight:

                    typedDigits.add("8");
                    password += "8";
                    mEdtxtPassword.setText(password);
                    break;
                case R.id.img_nine:

                    typedDigits.add("9");
                    password += "9";
                    mEdtxtPassword.setText(password);
                    break;

                // The zero case appends to password before typedDigits, unlike the others; the end
                // state is the same.
                case R.id.img_zero:
                    password += "0";
                    typedDigits.add("0");
                    mEdtxtPassword.setText(password);
                    break;
            }
            // Dots are redrawn before the check, so a wrong fourth digit shows all four filled
            // while the shake runs. On a match, stopSelf follows inside exitActivity.
            InsertDot();
            exitActivity();
        }
    }

    /**
     * Maps each keypad button id to its digit for themes 0, 1 and the fallback. It updates
     * password, typedDigits and the text field just as PanZoomClickListener does for tiles. Both
     * listeners write the same fields, so entry state is the same whichever input the theme uses.
     */
    class KeypadClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ib_one:

                    typedDigits.add("1");
                    password += "1";
                    mEdtxtPassword.setText(password);
                    break;
                case R.id.ib_two:

                    typedDigits.add("2");
                    password += "2";
                    mEdtxtPassword.setText(password);
                    break;
                case R.id.ib_three:

                    typedDigits.add("3");
                    password += "3";
                    mEdtxtPassword.setText(password);
                    break;
                case R.id.ib_four:

                    typedDigits.add("4");
                    password += "4";
                    mEdtxtPassword.setText(password);
                    break;
                case R.id.ib_five:

                    typedDigits.add("5");
                    password += "5";
                    mEdtxtPassword.setText(password);
                    break;
                case R.id.ib_six:

                    typedDigits.add("6");
                    password += "6";
                    mEdtxtPassword.setText(password);
                    break;
                case R.id.ib_seven:

                    typedDigits.add("7");
                    password += "7";
                    mEdtxtPassword.setText(password);
                    break;
                case R.id.ib_eight:

                    typedDigits.add("8");
                    password += "8";
                    mEdtxtPassword.setText(password);
                    break;
                case R.id.ib_nine:

                    typedDigits.add("9");
                    password += "9";
                    mEdtxtPassword.setText(password);
                    break;

                case R.id.ib_zero:
                    password += "0";
                    typedDigits.add("0");
                    mEdtxtPassword.setText(password);
                    break;
            }
            // Redraw first, then check. An entry that completes at four digits either unlocks or
            // resets, so password never grows past four through these taps.
            InsertDot();
            exitActivity();
        }

    }

}
