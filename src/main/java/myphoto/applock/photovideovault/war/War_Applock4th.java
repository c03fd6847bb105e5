/*
 * Shows a four-digit lock screen whose ten keys are picture views placed at scaled spots over a
 * round layout, each showing a user-chosen image from the app's external storage folder or a
 * default mask. Each key tap appends a digit to a shared buffer and updates four toggle dots.
 * After the fourth digit the entry is compared with the saved password. A match drops the current
 * package from the lock service's locked list and closes the screen; a mismatch shakes the dots
 * and counts the failure. When started with the new-theme flag, the same keys open the gallery
 * instead so a picture can be cropped for that key, and onResume reloads any key pictures that now
 * exist.
 */
package myphoto.applock.photovideovault.war;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import applock.suport.act.MyAppLockService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import utils.ThemeModel;

/**
 * Lock-screen activity; key taps are routed through the KeypadClickListener held in
 * btnClickListener, not through the activity's own onClick.
 */
public class War_Applock4th extends Activity implements OnClickListener {
    public static ImageView image;
    Typeface face;
    SoundPool sp;
    private ImageButton imgClearPwd, imgDeletePwd;
    ImageView imageigt, imageseven, imgfive, imgfour, imgnine, imgone, imgsix,
            imgthree, imgtwo, imgzero;
    LinearLayout lin;
    EditText mEdtxtPassword;
    /**
     * Counts wrong four-digit entries since the last camera launch. exitActivity tests it before
     * adding one, so with snapshots on, the fourth wrong entry in a row is the one that opens the
     * camera screen.
     */
    int failedAttempts = 0;
    /**
     * pass holds the saved password from the "password" preference. Only a four-character entry is
     * ever compared with it by equals, so a saved value of any other length can never match.
     */
    String pass, temp_pass;
    File zeroFile, oneFile, twoFile, threeFile, fourFile, fiveFile, sixFile,
            sevenFile, eightFile, nineFile;
    String zeroPath, onePath, twoPath, threePath, fourPath, fivePath, sixPath,
            sevenPath, eightPath, ninePath;
    SharedPreferences mSharedPreference;
    SharedPreferences.Editor mEditor;
    private TextView mTextDate;
    private TextView mTextTime, mTextTime_AM_PM;
    private LinearLayout ll_date;
    boolean oldpass, newpass;
    View dotsLayout;
    Bitmap thumb, mask1;
    ToggleButton tb1, tb2, tb3, tb4;
    public static int cameraID = 0;
    /**
     * Snapshot setting from the "snapshotss" preference, default 1; only the value 0 makes
     * repeated failures open War_Camera.
     */
    int snap;
    TextView txtAppName, title;
    Animation shake;
    boolean isnewtheme;
    TextView txt_zero, txt_one, txt_two, txt_three, txt_four, txt_five, txt_six,
            txt_seven, txt_eight, txt_nine;
    /**
     * Request code shared by every gallery pick the keypad starts and by the check in
     * onActivityResult.
     */
    private final int RESULT_LOAD_IMAGE = 1;
    public static boolean isBlack = true;
    boolean isAnswered, doOpenAct, isfromreset;
    String tag = "war_main";

    @SuppressWarnings("deprecation")
    @SuppressLint({"WrongConstant"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for as long as this lock screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.round_round_layout);
        // Metrics are stored in a field so the pre-draw listener registered in InitViewResources
        // can later scale the key positions to the real screen size.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Intent intent = getIntent();

        // Sets a static flag on War_New_Photo_Activity each time this screen is created.
        War_New_Photo_Activity.check = true;
        ImageView img = findViewById(R.id.setting);
        img.setVisibility(View.VISIBLE);
        img.setOnClickListener(new SettingClickListener());

        txt_zero = findViewById(R.id.zerotxtr);
        txt_one = findViewById(R.id.onetxtr);
        txt_two = findViewById(R.id.twotxtr);
        txt_three = findViewById(R.id.threetxtr);
        txt_four = findViewById(R.id.fourtxtr);
        txt_five = findViewById(R.id.fivetxtr);
        txt_six = findViewById(R.id.sixtxtr);
        txt_seven = findViewById(R.id.seventxtr);
        txt_eight = findViewById(R.id.eighttxtr);
        txt_nine = findViewById(R.id.ninetxtr);
        // Extras are read only when the intent carries a bundle. With no bundle, isAnswered,
        // doOpenAct and isfromreset keep the field default false, although a bundle missing the
        // "doOpenAct" key gives true. isfromchange_pass keeps its initializer true without a
        // bundle, but becomes false in a bundle that lacks that key.
        if (intent.getExtras() != null) {
            isAnswered = intent.getBooleanExtra("isAnswered", false);
            doOpenAct = intent.getBooleanExtra("doOpenAct", true);
            isfromreset = intent.getBooleanExtra(
                    "isfromreset_round_round", false);
            isnewtheme = intent.getBooleanExtra("isnewtheme", false);
            isfromchange_pass = intent.getBooleanExtra("isfromchange_pass",
                    false);
        }
        // In new-theme mode every key label shows "+", because taps on these keys pick pictures
        // here rather than enter digits.
        if (isnewtheme) {
            txt_zero.setText("+");
            txt_one.setText("+");
            txt_two.setText("+");
            txt_three.setText("+");
            txt_four.setText("+");
            txt_five.setText("+");
            txt_six.setText("+");
            txt_seven.setText("+");
            txt_eight.setText("+");
            txt_nine.setText("+");
        }
        // Pool of up to ten streams on the music stream; its load listener only records that some
        // sample finished loading.
        sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        sp.setOnLoadCompleteListener(new SoundLoadListener());

        AssetManager assets = getAssets();

        mSharedPreference = PreferenceManager.getDefaultSharedPreferences(this);

        mEditor = mSharedPreference.edit();

        snap = mSharedPreference.getInt("snapshotss", 1);

        face = Typeface.createFromAsset(assets, "fonts/AvenirLTStd-Medium.otf");

        ll_date = (LinearLayout) findViewById(R.id.ll_date);
        mTextTime = (TextView) findViewById(R.id.rnd_theme_txt_time);
        mTextTime_AM_PM = (TextView) findViewById(R.id.rnd_theme_txt_AM_PM);
        mTextDate = (TextView) findViewById(R.id.rnd_theme_txt_date);
        title = (TextView) findViewById(R.id.rnd_theme_textview_titlelock);
        title.setTypeface(face);
        mTextTime.setTypeface(face);
        mTextDate.setTypeface(face);
        mTextTime_AM_PM.setTypeface(face);
        // Date and time texts are set once from the clock at creation, and nothing here refreshes
        // them while the screen stays open.
        String date = new SimpleDateFormat("EEE, MMMM dd", Locale.getDefault()).format(Calendar.getInstance().getTime());
        mTextDate.setText(date);

        Calendar cTime = Calendar.getInstance();
        // Twelve-hour "hh:mm" with a separate upper-cased "aa" marker; at 14:05 this gives "02:05"
        // and, in an English locale, "PM".
        String time = new SimpleDateFormat("hh:mm").format(cTime.getTime());
        String timeAM_PM = new SimpleDateFormat("aa").format(cTime.getTime()).toUpperCase();
        mTextTime.setText(time);
        mTextTime_AM_PM.setText(timeAM_PM);
        pass = mSharedPreference.getString("password", "123");
        mEditor = mSharedPreference.edit();
        mEdtxtPassword = (EditText) findViewById(R.id.lock_editText1);
        // Disabled so the field only mirrors the keypad buffer; the user cannot type into it
        // directly.
        mEdtxtPassword.setEnabled(false);
        InitViewResources();
        // Started after setContentView, because onPostExecute looks up the root layout by id to
        // set its background.
        new LoadBackgroundTask().execute();
    }

    /**
     * Binds the ten key views and schedules their one-time placement. It builds the ten image
     * paths, loads the pictures, wires the shared key listener and prepares the dots and the shake
     * animation. setimage reads the File fields and key views assigned above it, so it must stay
     * after them.
     */
    private void InitViewResources() {
        pass = mSharedPreference.getString("password", "123");
        mEditor = mSharedPreference.edit();
        // The default "123" has three characters, so wasNotSet is true whenever no password has
        // been saved; any saved value of three characters or fewer also counts.
        if (pass.length() <= 3) {
            wasNotSet = true;
        }
        zero = (PanZoomViewDraw) findViewById(R.id.img_zeror);
        one = (PanZoomViewDraw) findViewById(R.id.img_oner);
        two = (PanZoomViewDraw) findViewById(R.id.img_twor);
        three = (PanZoomViewDraw) findViewById(R.id.img_threer);
        four = (PanZoomViewDraw) findViewById(R.id.img_fourr);
        five = (PanZoomViewDraw) findViewById(R.id.img_fiver);
        six = (PanZoomViewDraw) findViewById(R.id.img_sixr);
        seven = (PanZoomViewDraw) findViewById(R.id.img_sevenr);
        eight = (PanZoomViewDraw) findViewById(R.id.img_eightr);
        nine = (PanZoomViewDraw) findViewById(R.id.img_ninieer);
        lin = (LinearLayout) findViewById(R.id.hertlin);
        // The mask's pixel size becomes every key's width and height and is also set as each key's
        // mask; mask1 is the picture a key shows when it has no saved image.
        final Bitmap mask = BitmapFactory.decodeResource(getResources(),
                R.drawable.mask_new_round);
        mask1 = BitmapFactory.decodeResource(getResources(),
                R.drawable.mask_round);
        // Waits for the first pre-draw so the layout is attached before the keys are placed. The
        // listener removes itself first so the placement runs once, and returning true lets that
        // frame draw.
        lin.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {
                        lin.getViewTreeObserver().removeOnPreDrawListener(this);
                        // Margins are given on a 720 by 608 design grid. Heights are scaled by
                        // dh*608/1280, and then by top/608. On a 1080x1920 screen, fl_h is 912, so
                        // key zero gets leftMargin 1080*308/720 = 462 and topMargin 912*233/608 =
                        // 349 after integer division.
                        int dh = displayMetrics.heightPixels;
                        int fl_h, fl_w;
                        fl_h = dh * 608 / 1280;
                        // Multiplying and dividing by 720 leaves fl_w equal to the full display
                        // width in pixels.
                        fl_w = displayMetrics.widthPixels * 720 / 720;
                        FrameLayout.LayoutParams zeroParams = new FrameLayout.LayoutParams(
                                mask.getWidth(), mask.getHeight());
                        zeroParams.leftMargin = fl_w * 308 / 720;
                        zeroParams.topMargin = fl_h * 233 / 608;
                        zero.setLayoutParams(zeroParams);
                        zero.setMask(mask);
                        // The label receives the very same params object as its key, so it sits
                        // exactly over that key.
                        txt_zero.setLayoutParams(zeroParams);

                        FrameLayout.LayoutParams oneParams = new FrameLayout.LayoutParams(
                                mask.getWidth(), mask.getHeight());
                        oneParams.leftMargin = fl_w * 309 / 720;
                        oneParams.topMargin = fl_h * 53 / 608;
                        one.setLayoutParams(oneParams);
                        one.setMask(mask);
                        txt_one.setLayoutParams(oneParams);

                        FrameLayout.LayoutParams twoParams = new FrameLayout.LayoutParams(
                                mask.getWidth(), mask.getHeight());
                        twoParams.leftMargin = fl_w * 429 / 720;
                        twoParams.topMargin = fl_h * 97 / 608;
                        two.setLayoutParams(twoParams);
                        two.setMask(mask);
                        txt_two.setLayoutParams(twoParams);

                        FrameLayout.LayoutParams threeParams = new FrameLayout.LayoutParams(
                                mask.getWidth(), mask.getHeight());
                        threeParams.leftMargin = fl_w * 493 / 720;
                        threeParams.topMargin = fl_h * 212 / 608;
                        three.setLayoutParams(threeParams);
                        three.setMask(mask);
                        txt_three.setLayoutParams(threeParams);

                        FrameLayout.LayoutParams fourParams = new FrameLayout.LayoutParams(
                                mask.getWidth(), mask.getHeight());
                        fourParams.leftMargin = fl_w * 471 / 720;
                        fourParams.topMargin = fl_h * 334 / 608;
                        four.setLayoutParams(fourParams);
                        four.setMask(mask);
                        txt_four.setLayoutParams(fourParams);

                        FrameLayout.LayoutParams fiveParams = new FrameLayout.LayoutParams(
                                mask.getWidth(), mask.getHeight());
                        fiveParams.leftMargin = fl_w * 373 / 720;
                        fiveParams.topMargin = fl_h * 420 / 608;
                        five.setLayoutParams(fiveParams);
                        five.setMask(mask);
                        txt_five.setLayoutParams(fiveParams);

                        FrameLayout.LayoutParams sixParams = new FrameLayout.LayoutParams(
                                mask.getWidth(), mask.getHeight());
                        sixParams.leftMargin = fl_w * 245 / 720;
                        sixParams.topMargin = fl_h * 420 / 608;
                        six.setLayoutParams(sixParams);
                        six.setMask(mask);
                        txt_six.setLayoutParams(sixParams);

                        FrameLayout.LayoutParams sevenParams = new FrameLayout.LayoutParams(
                                mask.getWidth(), mask.getHeight());
                        sevenParams.leftMargin = fl_w * 146 / 720;
                        sevenParams.topMargin = fl_h * 334 / 608;
                        seven.setLayoutParams(sevenParams);
                        seven.setMask(mask);
                        txt_seven.setLayoutParams(sevenParams);

                        FrameLayout.LayoutParams eightParams = new FrameLayout.LayoutParams(
                                mask.getWidth(), mask.getHeight());
                        eightParams.leftMargin = fl_w * 124 / 720;
                        eightParams.topMargin = fl_h * 212 / 608;
                        eight.setLayoutParams(eightParams);
                        eight.setMask(mask);
                        txt_eight.setLayoutParams(eightParams);

                        FrameLayout.LayoutParams nineParams = new FrameLayout.LayoutParams(
                                mask.getWidth(), mask.getHeight());
                        nineParams.leftMargin = fl_w * 188 / 720;
                        nineParams.topMargin = fl_h * 97 / 608;
                        nine.setLayoutParams(nineParams);
                        nine.setMask(mask);
                        txt_nine.setLayoutParams(nineParams);
                        return true;
                    }
                });

        // Each key's picture lives at <external storage>/Android/data/<package>/ro_<digit>.png.
        // The same "ro_<digit>" stem is written to ThemeModel.imagename by the keypad and rebuilt
        // in onResume.
        zeroPath = Environment.getExternalStorageDirectory() + File.separator
                + "Android/data/" + getApplicationContext().getPackageName()
                + "/ro_zero" + ".png";
        zeroFile = new File(zeroPath);

        onePath = Environment.getExternalStorageDirectory() + File.separator
                + "Android/data/" + getApplicationContext().getPackageName()
                + "/ro_one" + ".png";
        oneFile = new File(onePath);

        twoPath = Environment.getExternalStorageDirectory() + File.separator
                + "Android/data/" + getApplicationContext().getPackageName()
                + "/ro_two" + ".png";
        twoFile = new File(twoPath);

        threePath = Environment.getExternalStorageDirectory() + File.separator
                + "Android/data/" + getApplicationContext().getPackageName()
                + "/ro_three" + ".png";
        threeFile = new File(threePath);

        fourPath = Environment.getExternalStorageDirectory() + File.separator
                + "Android/data/" + getApplicationContext().getPackageName()
                + "/ro_four" + ".png";
        fourFile = new File(fourPath);

        fivePath = Environment.getExternalStorageDirectory() + File.separator
                + "Android/data/" + getApplicationContext().getPackageName()
                + "/ro_five" + ".png";
        fiveFile = new File(fivePath);

        sixPath = Environment.getExternalStorageDirectory() + File.separator
                + "Android/data/" + getApplicationContext().getPackageName()
                + "/ro_six" + ".png";
        sixFile = new File(sixPath);

        sevenPath = Environment.getExternalStorageDirectory() + File.separator
                + "Android/data/" + getApplicationContext().getPackageName()
                + "/ro_seven" + ".png";
        sevenFile = new File(sevenPath);

        eightPath = Environment.getExternalStorageDirectory() + File.separator
                + "Android/data/" + getApplicationContext().getPackageName()
                + "/ro_eight" + ".png";
        eightFile = new File(eightPath);

        ninePath = Environment.getExternalStorageDirectory() + File.separator
                + "Android/data/" + getApplicationContext().getPackageName()
                + "/ro_nine" + ".png";
        nineFile = new File(ninePath);
        // Loads every key picture now that both the files and the key views are assigned.
        setimage();

        // All ten keys share one listener, which tells them apart by view id.
        zero.setOnClickListener(btnClickListener);
        one.setOnClickListener(btnClickListener);
        two.setOnClickListener(btnClickListener);
        three.setOnClickListener(btnClickListener);
        four.setOnClickListener(btnClickListener);
        five.setOnClickListener(btnClickListener);
        six.setOnClickListener(btnClickListener);
        seven.setOnClickListener(btnClickListener);
        eight.setOnClickListener(btnClickListener);
        nine.setOnClickListener(btnClickListener);
        tb1 = findViewById(R.id.tb1);
        tb2 = findViewById(R.id.tb2);
        tb3 = findViewById(R.id.tb3);
        tb4 = findViewById(R.id.tb4);
        dotsLayout = findViewById(R.id.ll_dots);
        // The shake plays on the dots row after a wrong entry; its listener redraws the dots when
        // it ends.
        shake = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.shake);
        shake.setAnimationListener(new ShakeAnimationListener());
    }

    /**
     * Mirrors password.length() onto the four toggles, checking the first n of them; for example,
     * "57" checks tb1 and tb2 only. Lengths above four match no case and leave the toggles as they
     * were.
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
        }

    }

    /**
     * Acts only when the edit text holds exactly four characters, so shorter entries return at
     * once. With snap 0, wrong entries one to three take the last branch and raise failedAttempts
     * to 1, 2 and 3. The fourth wrong entry finds failedAttempts >= 3, resets it, starts
     * War_Camera and finishes.
     */
    private void exitActivity() {
        if (mEdtxtPassword.getText().length() == 4) {
            // On a match the package in MyAppLockService.pack is removed from its static
            // locked_list and the screen closes. This happens only when both are non-null;
            // otherwise the screen stays open with the entry kept.
            if (mEdtxtPassword.getText().toString().equals(pass)) {
                if (MyAppLockService.class != null) {
                    if (MyAppLockService.pack != null) {
                        if (MyAppLockService.locked_list != null) {
                            MyAppLockService.locked_list.remove(MyAppLockService.pack);
                            finish();
                        }
                    }
                }

            } else if (!mEdtxtPassword.getText().toString().equals(pass)
                    && failedAttempts >= 3) {
                // Too many wrong attempts: open the camera screen when snapshots are on
                if (snap == 0) {
                    failedAttempts = 0;
                    Intent intent = new Intent(this, War_Camera.class);
                    // The camera screen is started and this activity finishes straight away.
                    startActivityForResult(intent, 999);
                    finish();

                } else {
                    // With snapshots off, reaching three failures changes nothing: the entry
                    // resets as for any wrong try, and the counter keeps climbing.
                    mEdtxtPassword.setText("");
                    password = "";
                    typedDigits.clear();
                    dotsLayout.startAnimation(shake);
                    failedAttempts++;
                }
            } else {
                // The buffer, digit list and field are cleared before the shake starts, so when
                // the shake ends InsertDot sees length zero and unchecks all four dots.
                mEdtxtPassword.setText("");
                password = "";
                typedDigits.clear();
                dotsLayout.startAnimation(shake);
                failedAttempts++;
            }
        }
    }

    /**
     * For each digit, decodes the saved picture as ARGB_8888 when its file exists; otherwise the
     * key gets the default mask1 through setBitmap. The thumb field is reused for every decode, so
     * afterwards it refers only to the last picture loaded.
     */
    public void setimage() {
        if (zeroFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Config.ARGB_8888;
            thumb = BitmapFactory.decodeFile(zeroPath, options);
            zero.setImageBitmap(thumb);
        } else {
            zero.setBitmap(mask1);
        }
        if (oneFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Config.ARGB_8888;
            thumb = BitmapFactory.decodeFile(onePath, options);
            one.setImageBitmap(thumb);
        } else {
            one.setBitmap(mask1);
        }
        if (twoFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Config.ARGB_8888;
            thumb = BitmapFactory.decodeFile(twoPath, options);
            two.setImageBitmap(thumb);
        } else {
            two.setBitmap(mask1);
        }
        if (threeFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Config.ARGB_8888;
            thumb = BitmapFactory.decodeFile(threePath, options);
            three.setImageBitmap(thumb);
        } else {
            three.setBitmap(mask1);
        }
        if (fourFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Config.ARGB_8888;
            thumb = BitmapFactory.decodeFile(fourPath, options);
            four.setImageBitmap(thumb);
        } else {
            four.setBitmap(mask1);
        }
        if (fiveFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Config.ARGB_8888;
            thumb = BitmapFactory.decodeFile(fivePath, options);
            five.setImageBitmap(thumb);
        } else {
            five.setBitmap(mask1);
        }
        if (sixFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Config.ARGB_8888;
            thumb = BitmapFactory.decodeFile(sixPath, options);
            six.setImageBitmap(thumb);
        } else {
            six.setBitmap(mask1);
        }
        if (sevenFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Config.ARGB_8888;
            thumb = BitmapFactory.decodeFile(sevenPath, options);
            seven.setImageBitmap(thumb);
        } else {
            seven.setBitmap(mask1);
        }
        if (eightFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Config.ARGB_8888;
            thumb = BitmapFactory.decodeFile(eightPath, options);
            eight.setImageBitmap(thumb);
        } else {
            eight.setBitmap(mask1);
        }
        if (nineFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Config.ARGB_8888;
            thumb = BitmapFactory.decodeFile(ninePath, options);
            nine.setImageBitmap(thumb);
        } else {
            nine.setBitmap(mask1);
        }
    }

    /**
     * Runs InsertDot when the shake ends. Because a wrong entry has already emptied password, the
     * four checked dots stay visible during the shake and clear only at its end.
     */
    class ShakeAnimationListener implements AnimationListener {

        @Override
        public void onAnimationEnd(Animation animation) {
            InsertDot();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }
    }

    /**
     * Reads an optional lock4_bg.jpg from the app's Background folder on a worker thread and
     * applies it to the root layout on the UI thread. bg is written in doInBackground and read in
     * onPostExecute, which runs after it, so the field is set by then.
     */
    class LoadBackgroundTask extends AsyncTask<Void, Void, Void> {
        Bitmap bmp;

        @Override
        protected Void doInBackground(Void... params) {
            // Gives this worker thread a Looper only if it has none, so preparing a second one is
            // never tried.
            if (Looper.myLooper() == null) {
                Looper.prepare();
            }
            bg = new File(Environment.getExternalStorageDirectory()
                    + "/Android/data/" + getApplicationContext().getPackageName()
                    + "/Background/lock4_bg.jpg");

            // When the file is absent, bmp stays null and onPostExecute leaves the background
            // alone.
            if (bg.exists()) {
                bmp = BitmapFactory.decodeFile(Environment
                        .getExternalStorageDirectory()
                        + "/Android/data/"
                        + getPackageName()
                        + "/Background/" + "lock4_bg.jpg");
            }
            return null;
        }

        @Override
        @SuppressLint("NewApi")
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            // Existence is checked again here; if the file is missing, the layout keeps the
            // background it was inflated with.
            if (bg.exists()) {
                findViewById(R.id.rll_main_rnd).setBackground(
                        new BitmapDrawable(bmp));
            }
        }

    }

    @Override
    public void onBackPressed() {
        // In new-theme mode the caller gets RESULT_CANCELED before this screen closes.
        if (isnewtheme) {
            setResult(RESULT_CANCELED);
            finish();
            super.onBackPressed();

        } else {
            // finishAffinity closes every activity of this task's affinity, so Back leaves the
            // whole lock flow instead of stepping back to an earlier screen of the app.
            finishAffinity();
            super.onBackPressed();

        }

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    View.OnClickListener btnClickListener = new KeypadClickListener();
    boolean loaded;
    boolean isPhoto;

    private boolean wasNotSet;

    @Override
    protected void onPause() {

        // Takes the single most recent task from ActivityManager and reads the package of its base
        // activity. If that name does not contain this app's package name, the whole lock flow is
        // closed; because the test is contains, any package whose name includes this one counts as
        // the app itself.
        String packname = ((ActivityManager) getApplicationContext()
                .getSystemService(ACTIVITY_SERVICE)).getRunningTasks(1).get(0).baseActivity
                .getPackageName();
        if (!packname.contains(getPackageName())) {
            Log.d("asd", "ppp " + packname);
            finishAffinity();
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Frees the SoundPool's native resources before the activity goes away.
        sp.release();
        System.gc();
        super.onDestroy();
    }

    /**
     * Handles all ten keys. In new-theme mode a key stores "ro_<digit>" in ThemeModel.imagename
     * and opens the gallery picker; otherwise it appends its digit to password and typedDigits and
     * shows the buffer. InsertDot and exitActivity run after every tap in either mode. In
     * new-theme mode password stays empty, so exitActivity finds no four characters and returns.
     */
    class KeypadClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.img_zeror:
                    if (isnewtheme) {
                        // This name matches the file stem that setimage and onResume look for,
                        // which ties the chosen picture to this key.
                        ThemeModel.imagename = "ro" + "_zero";
                        startActivityForResult(
                                new Intent(
                                        Intent.ACTION_PICK,
                                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                RESULT_LOAD_IMAGE);
                    }
                    // The two ifs test opposite values of isnewtheme, so exactly one of them runs
                    // per tap.
                    if (!isnewtheme) {
                        password += "0";

                        typedDigits.add("0");
                        mEdtxtPassword.setText(password);
                    }

                    break;

                case R.id.img_oner:

                    if (isnewtheme) {
                        ThemeModel.imagename = "ro" + "_one";
                        startActivityForResult(
                                new Intent(
                                        Intent.ACTION_PICK,
                                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                RESULT_LOAD_IMAGE);
                    }

                    if (!isnewtheme) {
                        password += "1";
                        typedDigits.add("1");

                        mEdtxtPassword.setText(password);
                    }
                    break;

                case R.id.img_twor:
                    if (isnewtheme) {
                        ThemeModel.imagename = "ro" + "_two";
                        startActivityForResult(
                                new Intent(
                                        Intent.ACTION_PICK,
                                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                RESULT_LOAD_IMAGE);
                    }

                    if (!isnewtheme) {
                        password += "2";
                        typedDigits.add("2");

                        mEdtxtPassword.setText(password);
                    }
                    break;

                case R.id.img_threer:
                    if (isnewtheme) {
                        ThemeModel.imagename = "ro" + "_three";
                        startActivityForResult(
                                new Intent(
                                        Intent.ACTION_PICK,
                                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                RESULT_LOAD_IMAGE);
                    }

                    if (!isnewtheme) {
                        password += "3";
                        mEdtxtPassword.setText(password);
                        typedDigits.add("3");

                    }
                    break;

                case R.id.img_fourr:
                    if (isnewtheme) {
                        ThemeModel.imagename = "ro" + "_four";
                        startActivityForResult(
                                new Intent(
                                        Intent.ACTION_PICK,
                                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                RESULT_LOAD_IMAGE);
                    }

                    if (!isnewtheme) {
                        password += "4";
                        typedDigits.add("4");
                        mEdtxtPassword.setText(password);

                    }
                    break;

                case R.id.img_fiver:
                    if (isnewtheme) {
                        ThemeModel.imagename = "ro" + "_five";
                        startActivityForResult(
                                new Intent(
                                        Intent.ACTION_PICK,
                                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                RESULT_LOAD_IMAGE);
                    }

                    if (!isnewtheme) {
                        password += "5";
                        mEdtxtPassword.setText(password);
                        typedDigits.add("5");
                    }
                    break;

                case R.id.img_sixr:

                    if (isnewtheme) {
                        ThemeModel.imagename = "ro" + "_six";
                        startActivityForResult(
                                new Intent(
                                        Intent.ACTION_PICK,
                                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                RESULT_LOAD_IMAGE);
                    }
                    if (!isnewtheme) {
                        password += "6";
                        typedDigits.add("6");
                        mEdtxtPassword.setText(password);

                    }
                    break;

                case R.id.img_sevenr:

                    if (isnewtheme) {
                        ThemeModel.imagename = "ro" + "_seven";
                        startActivityForResult(
                                new Intent(
                                        Intent.ACTION_PICK,
                                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                RESULT_LOAD_IMAGE);
                    }

                    if (!isnewtheme) {
                        password += "7";
                        typedDigits.add("7");
                        mEdtxtPassword.setText(password);
                    }
                    break;

                case R.id.img_eightr:

                    if (isnewtheme) {
                        ThemeModel.imagename = "ro" + "_eight";
                        startActivityForResult(
                                new Intent(
                                        Intent.ACTION_PICK,
                                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                RESULT_LOAD_IMAGE);
                    }

                    if (!isnewtheme) {
                        password += "8";
                        typedDigits.add("8");
                        mEdtxtPassword.setText(password);

                    }
                    break;

                case R.id.img_ninieer:
                    if (isnewtheme) {
                        ThemeModel.imagename = "ro" + "_nine";
                        startActivityForResult(
                                new Intent(
                                        Intent.ACTION_PICK,
                                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                RESULT_LOAD_IMAGE);
                    }

                    if (!isnewtheme) {
                        password += "9";
                        typedDigits.add("9");
                        mEdtxtPassword.setText(password);

                    }
                    break;

            }
            // Dots are redrawn before the four-digit check, so the fourth dot shows at once. On a
            // wrong entry the shake then plays with all four checked and clears them at its end.
            InsertDot();
            exitActivity();
        }
    }

    /**
     * Marks loaded once any sample in the pool finishes loading, whatever its status.
     */
    class SoundLoadListener implements OnLoadCompleteListener {

        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId,
                                   int status) {
            loaded = true;

        }
    }

    /**
     * Opens ForgateAndResetPassword and finishes this screen, so the lock screen is not left
     * underneath it.
     */
    class SettingClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            startActivity(new Intent(War_Applock4th.this,
                    ForgateAndResetPassword.class));
            finish();
        }
    }
    String selectedpath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful gallery picks carrying data are handled; a cancelled pick or another
        // request code falls through with no effect.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
                && null != data) {

            Uri selectedImage = data.getData();

            // The DATA column of the picked row gives the image's file path on the device.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Get the cursor
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // Move to first row
            cursor.moveToFirst();
            // The picked Uri is kept in static ThemeModel state, alongside the imagename set by
            // the keypad, for the crop screen to use.
            ThemeModel.selectedImageUri = selectedImage;
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            selectedpath = cursor.getString(columnIndex);
            cursor.close();

            // The crop screen is started with startActivity, so no result returns here; the new
            // key picture appears through onResume when this activity comes back to the front.
            Intent cropimg = new Intent(this, War_CropImgActivity.class);
            cropimg.putExtra("isFromMain", true);
            cropimg.putExtra("camera", "gallery");
            startActivity(cropimg);
        }

    }

    /**
     * Re-decodes every key picture whose file exists each time the screen returns to the front.
     * Unlike setimage, a missing file leaves whatever the key already shows and never resets it to
     * mask1. One Options object is shared by all ten decodes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Config.ARGB_8888;

        String pathzero = Environment.getExternalStorageDirectory()
                + "/Android/data/" + getApplicationContext().getPackageName()
                + "/ro" + "_zero" + ".png";
        File zerofile = new File(pathzero);

        if (zerofile.exists()) {
            thumb = BitmapFactory.decodeFile(pathzero, options);
            zero.setImageBitmap(thumb);
        }

        String pathone = Environment.getExternalStorageDirectory()
                + "/Android/data/" + getApplicationContext().getPackageName()
                + "/ro" + "_one" + ".png";
        File onefile = new File(pathone);

        if (onefile.exists()) {
            thumb = BitmapFactory.decodeFile(pathone, options);
            one.setImageBitmap(thumb);
        }

        String pathtwo = Environment.getExternalStorageDirectory()
                + "/Android/data/" + getApplicationContext().getPackageName()
                + "/ro" + "_two" + ".png";
        File twofile = new File(pathtwo);

        if (twofile.exists()) {
            thumb = BitmapFactory.decodeFile(pathtwo, options);
            two.setImageBitmap(thumb);
        }

        String paththree = Environment.getExternalStorageDirectory()
                + "/Android/data/" + getApplicationContext().getPackageName()
                + "/ro" + "_three" + ".png";
        File threefile = new File(paththree);

        if (threefile.exists()) {
            thumb = BitmapFactory.decodeFile(paththree, options);
            three.setImageBitmap(thumb);
        }

        String pathfour = Environment.getExternalStorageDirectory()
                + "/Android/data/" + getApplicationContext().getPackageName()
                + "/ro" + "_four" + ".png";
        File fourfile = new File(pathfour);

        if (fourfile.exists()) {
            thumb = BitmapFactory.decodeFile(pathfour, options);
            four.setImageBitmap(thumb);
        }

        String pathfive = Environment.getExternalStorageDirectory()
                + "/Android/data/" + getApplicationContext().getPackageName()
                + "/ro" + "_five" + ".png";
        File fivefile = new File(pathfive);

        if (fivefile.exists()) {
            thumb = BitmapFactory.decodeFile(pathfive, options);
            five.setImageBitmap(thumb);
        }

        String pathsix = Environment.getExternalStorageDirectory()
                + "/Android/data/" + getApplicationContext().getPackageName()
                + "/ro" + "_six" + ".png";
        File sixfile = new File(pathsix);

        if (sixfile.exists()) {
            thumb = BitmapFactory.decodeFile(pathsix, options);
            six.setImageBitmap(thumb);
        }

        String pathseven = Environment.getExternalStorageDirectory()
                + "/Android/data/" + getApplicationContext().getPackageName()
                + "/ro" + "_seven" + ".png";
        File sevenfile = new File(pathseven);

        if (sevenfile.exists()) {
            thumb = BitmapFactory.decodeFile(pathseven, options);
            seven.setImageBitmap(thumb);
        }

        String patheight = Environment.getExternalStorageDirectory()
                + "/Android/data/" + getApplicationContext().getPackageName()
                + "/ro" + "_eight" + ".png";
        File eightfile = new File(patheight);

        if (eightfile.exists()) {
            thumb = BitmapFactory.decodeFile(patheight, options);
            eight.setImageBitmap(thumb);
        }

        String pathnine = Environment.getExternalStorageDirectory()
                + "/Android/data/" + getApplicationContext().getPackageName()
                + "/ro" + "_nine" + ".png";
        File ninefile = new File(pathnine);

        if (ninefile.exists()) {
            thumb = BitmapFactory.decodeFile(pathnine, options);
            nine.setImageBitmap(thumb);
        }
    }

    /**
     * Holds each typed digit as its own string in entry order; it is always cleared together with
     * password.
     */
    ArrayList<String> typedDigits = new ArrayList<String>();
    PanZoomViewDraw three, two, zero, one;
    PanZoomViewDraw four;
    PanZoomViewDraw five, six, seven, eight, nine;
    /**
     * Set by LoadBackgroundTask to the wallpaper file and read again when its result is applied.
     */
    File bg;

    /**
     * Digits typed so far. InsertDot reads its length, and the wrong-entry paths reset it to
     * empty.
     */
    String password = "";
    boolean confirmpass = false;
    /**
     * Starts true and stays true when the intent has no extras; onCreate overwrites it only when a
     * bundle is present.
     */
    boolean isfromchange_pass = true;
    DisplayMetrics displayMetrics;
}
