/*
 * Runs a four-digit lock screen whose keys are ten heart-shaped PanZoomViewDraw views laid over a
 * shared layout, with a theme-editing mode chosen by the isnewtheme extra. onCreate reads intent
 * extras and preferences and fills in the clock and date. InitViewResources then places the hearts
 * on the first pre-draw pass, loads each heart's image from external storage and wires
 * PadClickListener, while LoadBackgroundTask decodes an optional background off the main thread.
 * Each tap goes through PadClickListener, which either appends a digit to password or, in theme
 * mode, records the heart in ThemeModel.imagename and opens the gallery; InsertDot and
 * exitActivity then update the dots and judge the entry. A gallery result goes on to
 * War_CropImgActivity, onResume reloads any heart files that exist, and state is shared through
 * statics on MyAppLockService, ThemeModel, War_New_Photo_Activity and War_LActivity_Cir.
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
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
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
import java.util.List;
import java.util.Locale;

import utils.ThemeModel;

/**
 * The activity is registered as a View.OnClickListener itself, but the keypad uses
 * PadClickListener and the settings icon uses ForgotPasswordClickListener.
 */
public class War_Applock3rd extends Activity implements View.OnClickListener{

    /**
     * Holds the typed digits for comparison, and exitActivity reads its text, so PadClickListener
     * must set it after each digit.
     */
    EditText mEdtxtPassword;
    private LinearLayout ll_date;
    private TextView mTextTime,mTextTime_AM_PM, mTextDate;
    TextView txtAppName,title;
    private ImageButton imgDeletePwd, imgClearPwd;
    /**
     * pass is the stored PIN, read from the "password" preference with "123" as the default.
     */
    String pass,tag= "war_main";
    /**
     * Set by SoundLoadListener when sp reports a finished load.
     */
    boolean loaded;
    /**
     * Read from the "snapshotss" preference with default 1. A wrong entry can launch War_Camera
     * only when this is 0.
     */
    int snap;
    View dotsLayout;
    public static int cameraID = 0;
    public static ImageView image;
    public static boolean isBlack = true;
    String selectedpath;
    Typeface face;
    ToggleButton tb1, tb2, tb3, tb4;
    /**
     * True when the stored PIN has three or fewer characters, as with the "123" default. Such a
     * value can never match, because exitActivity compares only four-character entries.
     */
    private boolean wasNotSet;
    SharedPreferences mSharedPreference;
// if password equals password in sharedPref then logging in successfully

    boolean isfromreset,isnewtheme;
    boolean isPhoto;
    boolean newpass, oldpass, confirmpass = false;
    String temp_pass;
    File backgroundFile;
    SharedPreferences.Editor mEditor;
    /**
     * Mirrors password digit by digit and is cleared together with it after a wrong entry.
     */
    ArrayList<String> typedDigits = new ArrayList< String >();
    /**
     * Counts wrong four-digit entries. It is reset to 0 only on the branch that launches
     * War_Camera.
     */
    int failedAttempts = 0;

    Animation shake;
    /**
     * Digits typed so far. It stays empty in theme mode, because taps there open the gallery
     * instead.
     */
    String password = "";
    /**
     * Screen size in pixels, filled in onCreate before InitViewResources so the pre-draw layout
     * can scale key positions from it.
     */
    DisplayMetrics outMetrics  ;


    LinearLayout lin;
    /**
     * The ten keys, one per digit. Each is paired with a label TextView and a he_<digit>.png file
     * for the same digit.
     */
    PanZoomViewDraw seven = null;
    PanZoomViewDraw six = null;
    PanZoomViewDraw five = null;
    PanZoomViewDraw four = null;
    PanZoomViewDraw three = null;
    PanZoomViewDraw two = null;
    PanZoomViewDraw one = null;
    PanZoomViewDraw eight = null;
    PanZoomViewDraw zero = null;
    PanZoomViewDraw nine = null;
    TextView txt_zero,txt_one,txt_two,txt_three,txt_four,txt_five,txt_six,txt_seven,txt_eight,txt_nine;
    ImageView imgsix, imgtwo, imgzero,imgthree,imgfive,imgfour,imgseven,imgnine,imgone,imageigt;
    /**
     * Files at Android/data/<package>/he_<digit>.png on external storage that hold a custom image
     * for each heart. Their stems match the ThemeModel.imagename values set in PadClickListener.
     */
    File heartZeroFile,heartOneFile,heartTwoFile,heartThreeFile,heartFourFile,heartFiveFile,heartSixFile,
            heartSevenFile,heartEightFile,heartNineFile;
    /**
     * mask1 is the default heart face used when a heart has no custom file. thumb holds whichever
     * custom image was decoded most recently.
     */
    Bitmap mask1,thumb;
    String heartZeroPath,heartOnePath,heartTwoPath,heartThreePath,heartFourPath,heartFivePath,heartSixPath,
            heartSevenPath,heartEightPath,heartNinePath;
    /**
     * Created in onCreate and released in onDestroy.
     */
    SoundPool sp;


    /**
     * Sets up the screen in a fixed order: window flag and layout, display metrics, intent extras,
     * sound pool, preferences, clock text, then InitViewResources and the background task.
     * InitViewResources needs outMetrics and the label TextViews found here, so it must come after
     * them.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this lock screen is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.war_heart_layout);

        outMetrics = new DisplayMetrics ();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

        Intent intent = getIntent ();
        // Static flag shared with War_New_Photo_Activity, set each time this screen is created.
        War_New_Photo_Activity.check = true;

        ImageView setting = (ImageView) findViewById (R.id.setting);
        setting.setVisibility (View.VISIBLE);
        // The settings icon leads to ForgateAndResetPassword and closes this screen.
        setting.setOnClickListener (new War_Applock3rd.ForgotPasswordClickListener ());

        txt_zero =  (TextView)findViewById (R.id.zerotxt);
        txt_one =  (TextView)findViewById (R.id.onetxt);
        txt_two =  (TextView)findViewById (R.id.twotxt);
        txt_three =  (TextView)findViewById (R.id.threetxt);
        txt_four =  (TextView)findViewById (R.id.fourtxt);
        txt_five =  (TextView)findViewById (R.id.fivetxt);
        txt_six =  (TextView)findViewById (R.id.sixtxt);
        txt_seven =  (TextView)findViewById (R.id.seventxt);
        txt_eight =  (TextView)findViewById (R.id.eighttxt);
        txt_nine =  (TextView)findViewById (R.id.ninetxt);

        // Extras are read only when the intent carries any. Otherwise the fields keep their
        // initial values, so isfromchange_pass stays true and isnewtheme stays false. When extras
        // exist but a key is missing, the default given here applies, so doOpenAct becomes true.
        if (intent.getExtras() != null) {
            isAnswered = intent.getBooleanExtra("isAnswered", false);
            doOpenAct = intent.getBooleanExtra("doOpenAct", true);
            isfromreset = intent.getBooleanExtra("isfromreset_heart", false);
            isfromchange_pass = intent.getBooleanExtra("isfromchange_pass", false);
            isnewtheme = intent.getBooleanExtra("isnewtheme", false);
        }
        // In theme mode every label shows "+", marking each heart as a slot for choosing an image
        // rather than a digit.
        if (isnewtheme){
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
        // The pool allows up to 10 simultaneous streams on the music stream. The last argument is
        // the sample-rate quality, where 0 is the default.
        sp = new SoundPool (10, AudioManager.STREAM_MUSIC, 0);
        sp.setOnLoadCompleteListener(new War_Applock3rd.SoundLoadListener());

        AssetManager assetManager = getAssets();

        mSharedPreference = PreferenceManager.getDefaultSharedPreferences(War_Applock3rd.this);
        mEditor = mSharedPreference.edit();
        // This preference decides whether repeated failures launch the camera; exitActivity reads
        // it through snap.
        snap = mSharedPreference.getInt("snapshotss", 1);

        // The font asset is applied to the title, time, AM/PM and date text.
        face = Typeface.createFromAsset(assetManager, "fonts/AvenirLTStd-Medium.otf");
        ll_date = (LinearLayout) findViewById(R.id.ll_date);
        mTextTime = (TextView) findViewById(R.id.rnd_theme_txt_time);
        mTextTime_AM_PM = (TextView) findViewById(R.id.rnd_theme_txt_AM_PM);
        mTextDate = (TextView) findViewById(R.id.rnd_theme_txt_date);
        title = (TextView) findViewById(R.id.rnd_theme_textview_titlelock);
        title.setTypeface(face);
        mTextTime.setTypeface(face);
        mTextDate.setTypeface(face);
        mTextTime_AM_PM.setTypeface(face);

        // Date and time are written once here from the current moment. Nothing in this class
        // refreshes them while the screen stays open.
        mTextDate.setText(new SimpleDateFormat("EEE, MMMM dd", Locale.getDefault()).format(Calendar.getInstance().getTime()));
        Calendar cTime = Calendar.getInstance();
        // hh gives a two-digit 12-hour clock, and aa gives the AM/PM marker, which is shown
        // separately in upper case. These two formats use the default locale implicitly.
        String time = new SimpleDateFormat("hh:mm").format(cTime.getTime());
        String timeAM_PM = new SimpleDateFormat("aa").format(cTime.getTime()).toUpperCase();
        mTextTime.setText(time);
        mTextTime_AM_PM.setText(timeAM_PM);

        // InitViewResources reads the same preference again and overwrites this value.
        pass = mSharedPreference.getString("password", "123");
        mEditor = mSharedPreference.edit();
        mEdtxtPassword = (EditText) findViewById(R.id.lock_editText1);

        // input comes only from the heart pad, not the system keyboard
        mEdtxtPassword.setEnabled(false);

        InitViewResources();
        // Runs after InitViewResources, and onPostExecute sets the background on the root view
        // found through findViewById.
        new LoadBackgroundTask().execute();
    }

    /**
     * Finds the ten keys, schedules their placement for the first draw, builds the per-heart file
     * paths, shows their images and attaches the keypad listener. It uses outMetrics and the label
     * views from onCreate, so it must run after both are set.
     */
    private void InitViewResources() {

        pass = mSharedPreference.getString("password", "123");
        mEditor = mSharedPreference.edit();

        if (pass.length() <= 3) {
            wasNotSet = true;
        }

        zero = (PanZoomViewDraw)findViewById (R.id.img_zero);
        one = (PanZoomViewDraw)findViewById (R.id.img_one);
        two = (PanZoomViewDraw)findViewById (R.id.img_two);
        three = (PanZoomViewDraw)findViewById (R.id.img_three);
        four = (PanZoomViewDraw)findViewById (R.id.img_four);
        five = (PanZoomViewDraw)findViewById (R.id.img_five);
        six= (PanZoomViewDraw)findViewById (R.id.img_six);
        seven = (PanZoomViewDraw)findViewById (R.id.img_seven);
        eight = (PanZoomViewDraw)findViewById (R.id.img_eight);
        nine = (PanZoomViewDraw)findViewById (R.id.img_niniee);


        lin = (LinearLayout)findViewById (R.id.hertlin);

        // Decoded once and captured by the listener below. Its pixel size becomes the size of
        // every key and label.
        final Bitmap mask = BitmapFactory.decodeResource(getResources(), R.drawable.heart_mask);
        mask1 = BitmapFactory.decodeResource(getResources(), R.drawable.mask_heart);


        // The listener removes itself on the first draw pass, once the keys are placed.
        ViewTreeObserver vto = lin.getViewTreeObserver();
        // Layout runs on the first pre-draw pass, once lin is attached. The listener removes
        // itself so the keys are placed only once, and returning true lets that frame draw.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                lin.getViewTreeObserver().removeOnPreDrawListener(this);
                // Positions use a 720 by 608 reference box. fl_h is 608/1280 of the screen height,
                // and fl_w is the full screen width because 720/720 cancels. On a 1080 by 1920
                // screen, fl_w is 1080 and fl_h is 1920*608/1280 = 912.
                int dh = outMetrics.heightPixels;
                int fl_h = dh * 608 / 1280;
                int fl_w = outMetrics.widthPixels * 720 / 720;


                // Each key is placed by scaling its reference margins into that box. For zero on
                // the 1080 by 1920 screen, left is 1080*303/720 = 454 and top is 912*85/608 = 127,
                // both truncated by integer division.
                FrameLayout.LayoutParams zeroParams = new FrameLayout.LayoutParams(mask.getWidth(), mask.getHeight());
                zeroParams.leftMargin = fl_w * 303 / 720;
                zeroParams.topMargin = fl_h * 85 / 608;

                zero.setLayoutParams(zeroParams);
                zero.setMask(mask);
                // The label gets the same params object as its heart, so the two share one size
                // and offset and the text sits over the heart.
                txt_zero.setLayoutParams(zeroParams);

                FrameLayout.LayoutParams oneParams = new FrameLayout.LayoutParams(mask.getWidth(), mask.getHeight());
                oneParams.leftMargin = fl_w * 425 / 720;
                oneParams.topMargin = fl_h * 55 / 608;

                one.setLayoutParams(oneParams);
                one.setMask(mask);
                txt_one.setLayoutParams(oneParams);


                FrameLayout.LayoutParams twoParams = new FrameLayout.LayoutParams(mask.getWidth(), mask.getHeight());
                twoParams.leftMargin = fl_w * 503 / 720;
                twoParams.topMargin = fl_h * 140 / 608;

                two.setLayoutParams(twoParams);
                two.setMask(mask);
                txt_two.setLayoutParams(twoParams);

                FrameLayout.LayoutParams threeParams = new FrameLayout.LayoutParams(mask.getWidth(), mask.getHeight());
                threeParams.leftMargin = fl_w * 487 / 720;
                threeParams.topMargin = fl_h * 255 / 608;

                three.setLayoutParams(threeParams);
                three.setMask(mask);
                txt_three.setLayoutParams(threeParams);

                FrameLayout.LayoutParams fourParams = new FrameLayout.LayoutParams(mask.getWidth(), mask.getHeight());
                fourParams.leftMargin = fl_w * 408 / 720;
                fourParams.topMargin = fl_h * 350 / 608;

                four.setLayoutParams(fourParams);
                four.setMask(mask);
                txt_four.setLayoutParams(fourParams);
                FrameLayout.LayoutParams fiveParams = new FrameLayout.LayoutParams(mask.getWidth(), mask.getHeight());
                fiveParams.leftMargin = fl_w * 306 / 720;
                fiveParams.topMargin = fl_h * 440 / 608;

                five.setLayoutParams(fiveParams);
                five.setMask(mask);
                txt_five.setLayoutParams(fiveParams);

                FrameLayout.LayoutParams sixParams = new FrameLayout.LayoutParams(mask.getWidth(), mask.getHeight());
                sixParams.leftMargin = fl_w * 206 / 720;
                sixParams.topMargin = fl_h * 350 / 608;

                six.setLayoutParams(sixParams);
                six.setMask(mask);
                txt_six.setLayoutParams(sixParams);

                FrameLayout.LayoutParams sevenParams = new FrameLayout.LayoutParams(mask.getWidth(), mask.getHeight());
                sevenParams.leftMargin = fl_w * 124 / 720;
                sevenParams.topMargin = fl_h * 255 / 608;

                seven.setLayoutParams(sevenParams);
                seven.setMask(mask);
                txt_seven.setLayoutParams(sevenParams);

                FrameLayout.LayoutParams eightParams = new FrameLayout.LayoutParams(mask.getWidth(), mask.getHeight());
                eightParams.leftMargin = fl_w * 109 / 720;
                eightParams.topMargin = fl_h * 140 / 608;

                eight.setLayoutParams(eightParams);
                eight.setMask(mask);
                txt_eight.setLayoutParams(eightParams);
                FrameLayout.LayoutParams nineParams = new FrameLayout.LayoutParams(mask.getWidth(), mask.getHeight());
                nineParams.leftMargin = fl_w * 189 / 720;
                nineParams.topMargin = fl_h * 55 / 608;

                nine.setLayoutParams(nineParams);
                nine.setMask(mask);
                txt_nine.setLayoutParams(nineParams);


                return true;
            }
        });

        // onResume rebuilds the same path pattern, so renaming a file here needs the same change
        // there and in the ThemeModel.imagename stems.
        heartZeroPath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/he_zero.png";
        heartZeroFile = new File(heartZeroPath);

        heartOnePath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/he_one.png";
        heartOneFile = new File(heartOnePath);

        heartTwoPath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/he_two.png";
        heartTwoFile = new File(heartTwoPath);

        heartThreePath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/he_three.png";
        heartThreeFile = new File(heartThreePath);

        heartFourPath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/he_four.png";
        heartFourFile = new File(heartFourPath);

        heartFivePath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/he_five.png";
        heartFiveFile = new File(heartFivePath);

        heartSixPath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/he_six.png";
        heartSixFile = new File(heartSixPath);

        heartSevenPath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/he_seven.png";
        heartSevenFile = new File(heartSevenPath);

        heartEightPath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/he_eight.png";
        heartEightFile = new File(heartEightPath);

        heartNinePath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/he_nine.png";
        heartNineFile = new File(heartNinePath);

        // Needs both the key views and the heart files above, so it must stay after them.
        setimage();

        // btnClickListener is a field initialized when the activity object is constructed, so it
        // is already set by the time these calls run.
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


        tb1 = (ToggleButton) findViewById(R.id.tb1);
        tb2 = (ToggleButton) findViewById(R.id.tb2);
        tb3 = (ToggleButton) findViewById(R.id.tb3);
        tb4 = (ToggleButton) findViewById(R.id.tb4);
        dotsLayout = ( LinearLayout ) findViewById( R.id.ll_dots );


        // The shake plays on the dots after a wrong entry, and its listener clears the dots when
        // it ends.
        shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        shake.setAnimationListener ( new War_Applock3rd.ShakeAnimationListener () );

    }

//image change ============================================================
    View.OnClickListener btnClickListener = new PadClickListener();

    /**
     * One shared instance serves all ten keys and tells them apart by view id. In lock mode the
     * digit is appended to password, typedDigits and the disabled EditText. In theme mode the
     * heart's file stem goes to ThemeModel.imagename and the gallery opens with request code
     * RESULT_LOAD_IMAGE, so onActivityResult can pass the chosen image on for cropping.
     */
    class PadClickListener implements View.OnClickListener {

        @Override
        public void onClick(View imgView) {

            switch (imgView.getId()) {
                case R.id.img_zero:{
                    if (!isnewtheme) {
                        // Example: with password "12", tapping zero makes it "120", and the
                        // EditText shows "120".
                        password = password + "0";
                        typedDigits.add("0");
                        mEdtxtPassword.setText(password);
                    }else {

                        // This stem matches the he_zero.png file that setimage and onResume read
                        // for this heart.
                        ThemeModel.imagename = "he_zero";
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, RESULT_LOAD_IMAGE);

                    }
                    break;
                }

                case R.id.img_one:{
                    if (!isnewtheme) {
                        password = password + "1";
                        typedDigits.add("1");
                        mEdtxtPassword.setText(password);
                    }else {

                        ThemeModel.imagename = "he_one";
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, RESULT_LOAD_IMAGE);

                    }
                    break;
                }

                case R.id.img_two:{
                    if (!isnewtheme) {
                        typedDigits.add("2");
                        password = password + "2";
                        mEdtxtPassword.setText(password);
                    }else {

                        ThemeModel.imagename = "he_two";
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, RESULT_LOAD_IMAGE);

                    }
                    break;
                }

                case R.id.img_three:{
                    if (!isnewtheme) {
                        typedDigits.add("3");
                        password = password + "3";
                        mEdtxtPassword.setText(password);
                    }else {

                        ThemeModel.imagename = "he_three";
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, RESULT_LOAD_IMAGE);

                    }
                    break;
                }

                case R.id.img_four:{
                    if (!isnewtheme) {
                        typedDigits.add("4");
                        password = password + "4";
                        mEdtxtPassword.setText(password);
                    }else {

                        ThemeModel.imagename = "he_four";
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, RESULT_LOAD_IMAGE);

                    }
                    break;
                }

                case R.id.img_five:{
                    if (!isnewtheme) {
                        typedDigits.add("5");
                        password = password + "5";
                        mEdtxtPassword.setText(password);
                    }else {

                        ThemeModel.imagename = "he_five";
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, RESULT_LOAD_IMAGE);

                    }
                    break;
                }

                case R.id.img_six:{
                    if (!isnewtheme) {
                        typedDigits.add("6");
                        password = password + "6";
                        mEdtxtPassword.setText(password);
                    }else {

                        ThemeModel.imagename = "he_six";
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, RESULT_LOAD_IMAGE);

                    }
                    break;
                }

                case R.id.img_seven:{
                    if (!isnewtheme) {
                        typedDigits.add("7");
                        password = password + "7";
                        mEdtxtPassword.setText(password);
                    }else {

                        ThemeModel.imagename = "he_seven";
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, RESULT_LOAD_IMAGE);

                    }
                    break;
                }
                case R.id.img_eight:{
                    if (!isnewtheme) {
                        typedDigits.add("8");
                        password = password + "8";
                        mEdtxtPassword.setText(password);
                    }else {

                        ThemeModel.imagename = "he_eight";
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, RESULT_LOAD_IMAGE);

                    }
                    break;
                }
                // The nine key's view id is img_niniee, the same id InitViewResources uses to find
                // it.
                case R.id.img_niniee:{
                    if (!isnewtheme) {
                        typedDigits.add("9");
                        password = password + "9";
                        mEdtxtPassword.setText(password);
                    }else {

                        ThemeModel.imagename = "he_nine";
                        Intent intent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, RESULT_LOAD_IMAGE);

                    }

                    break;
                }
            }
            {
                // Runs after every tap in both modes, and in theme mode password stays empty, so
                // no dot lights and exitActivity finds no four-character entry. Dots are updated
                // before the entry is judged, so a fourth wrong digit shows four dots until the
                // shake ends and clears them.
                InsertDot ();
                exitActivity ();
            }
        }
    }

    /**
     * Checks the first n of the four dot toggles for a password of length n. Lengths above four
     * match no case and leave the toggles as they were.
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
     * Judges the entry only when the EditText holds exactly four characters. A match removes
     * MyAppLockService.pack from locked_list and closes the screen. A mismatch normally clears the
     * entry, shakes the dots and counts a failure. Once three failures are counted and snap is 0,
     * the next mismatch launches War_Camera instead.
     */
    private void exitActivity() {


        if (mEdtxtPassword.getText().length() == 4) {
            // Example: with pass "1234", typing 1, 2, 3, 4 matches here, while typing 1, 2, 3, 5
            // goes on to the failure branches.
            if (mEdtxtPassword.getText().toString().equals(pass)) {

                // The unlock happens only when the service's static pack and locked_list are both
                // set. Otherwise this branch does nothing, and the screen stays open with the four
                // digits in place.
                if ((MyAppLockService.class != null) && (MyAppLockService.pack != null) && (MyAppLockService.locked_list != null)) {
                    MyAppLockService.locked_list.remove(MyAppLockService.pack);
                    finish();

                }

            } else if ((mEdtxtPassword.getText().toString().equals(pass) == false) && (failedAttempts >= 3)
                    && (snap == 0)) {
                // Trace with snap 0: wrong entries one to three take the else branch and raise
                // failedAttempts to 3. The fourth reaches here, resets the count and opens
                // War_Camera with War_LActivity_Cir.cameraID set to 1.
                failedAttempts = 0;
                War_LActivity_Cir.cameraID = 1;
                Intent intent = new Intent (this, War_Camera.class);
                // Request code 999 has no case in this class's onActivityResult, which acts only
                // on RESULT_LOAD_IMAGE.
                startActivityForResult(intent, 999);
                finish();
            } else {
                // When snap is not 0, every mismatch ends here, so failedAttempts keeps growing
                // and the camera branch is never taken.
                mEdtxtPassword.setText("");
                password = "";
                typedDigits.clear();
                dotsLayout.startAnimation(shake);
                failedAttempts++;
            }
        }

    }

    /**
     * Sets loaded on every callback, whatever the sampleId or status.
     */
    class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            loaded = true;
        }
    }

    /**
     * Only onAnimationEnd acts. By then exitActivity has emptied password, so InsertDot turns all
     * four dots off.
     */
    class ShakeAnimationListener implements Animation.AnimationListener {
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
    }
    /**
     * Shows each heart's saved image when its file exists, decoded as ARGB_8888 so transparency is
     * kept. Otherwise the heart falls back to the shared mask_heart bitmap via setBitmap. After
     * this method, thumb holds the last image decoded.
     */
    public void setimage(){

        if(heartZeroFile.exists()){
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            thumb = BitmapFactory.decodeFile(heartZeroPath, options);
            zero.setImageBitmap(thumb);
        }else {
            zero.setBitmap(mask1);
        }

        if(heartOneFile.exists()){
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            thumb = BitmapFactory.decodeFile(heartOnePath, options);
            one.setImageBitmap(thumb);

        }else {
            one.setBitmap(mask1);
        }

        if(heartTwoFile.exists()){
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            thumb = BitmapFactory.decodeFile(heartTwoPath, options);
            two.setImageBitmap(thumb);

        }else {
            two.setBitmap(mask1);
        }

        if(heartThreeFile.exists()){
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            thumb = BitmapFactory.decodeFile(heartThreePath, options);
            three.setImageBitmap(thumb);

        }else {
            three.setBitmap(mask1);
        }

        if(heartFourFile.exists()){
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            thumb = BitmapFactory.decodeFile(heartFourPath, options);
            four.setImageBitmap(thumb);

        }else {
            four.setBitmap(mask1);
        }

        if(heartFiveFile.exists()){
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            thumb = BitmapFactory.decodeFile(heartFivePath, options);
            five.setImageBitmap(thumb);

        }else {
            five.setBitmap(mask1);
        }

        if(heartSixFile.exists()){
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            thumb = BitmapFactory.decodeFile(heartSixPath, options);
            six.setImageBitmap(thumb);

        }else {
            six.setBitmap(mask1);
        }

        if(heartSevenFile.exists()){
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            thumb = BitmapFactory.decodeFile(heartSevenPath, options);
            seven.setImageBitmap(thumb);

        }else {
            seven.setBitmap(mask1);
        }

        if(heartEightFile.exists()){
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            thumb = BitmapFactory.decodeFile(heartEightPath, options);
            eight.setImageBitmap(thumb);

        }else {
            eight.setBitmap(mask1);
        }

        if(heartNineFile.exists()){
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            thumb = BitmapFactory.decodeFile(heartNinePath, options);
            nine.setImageBitmap(thumb);

        }else {
            nine.setBitmap(mask1);
        }



    }




    /**
     * Decodes Android/data/<package>/Background/lock3_bg.jpg from external storage off the main
     * thread and, if that file exists, sets it as the background of rll_main_rnd. backgroundFile
     * is an activity field written in doInBackground and read again in onPostExecute, and
     * AsyncTask makes the background writes visible there.
     */
    class LoadBackgroundTask extends AsyncTask<Void, Void, Void>{
        Bitmap bmp;
        @Override
        protected Void doInBackground(Void... params) {
            // Prepares a Looper for the worker thread if it has none.
            if (Looper.myLooper() == null)
                Looper.prepare();

            backgroundFile = new File(Environment
                    .getExternalStorageDirectory()
                    + "/Android/data/"
                    +getApplicationContext().getPackageName()
                    + "/Background/lock3_bg.jpg");
            // bmp stays null when the file is absent. The same existence check in onPostExecute
            // skips setBackground in that case.
            if (backgroundFile.exists())
                bmp = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName()+"/Background/lock3_bg.jpg");

            return null;
        }

        /**
         * setBackground exists from API 16, hence the annotation.
         */
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (backgroundFile.exists())
                findViewById(R.id.rll_main_rnd).setBackground(new BitmapDrawable(bmp));

        }

    }
    /**
     * Leaves the lock screen for ForgateAndResetPassword. finish removes this screen, so going
     * back from there does not return here.
     */
    class ForgotPasswordClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {

            startActivity(new Intent(War_Applock3rd.this, ForgateAndResetPassword.class));
            finish();
        }
    }

    /**
     * Theme mode reports RESULT_CANCELED to a caller that started this screen for a result. Lock
     * mode calls finishAffinity, which also finishes the activities below this one in the task
     * that share its affinity. Both paths then run the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (isnewtheme) {
            setResult(RESULT_CANCELED);
            finish();
            super.onBackPressed();
        }
        else {
            finishAffinity();
            super.onBackPressed();

        }
    }

    /**
     * Required by View.OnClickListener. It only reads the view id and changes nothing.
     */
    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Asks ActivityManager for the top task. When that task's base activity has a package name
     * that does not contain this app's package name, finishAffinity closes this activity and those
     * below it with the same affinity. The check is a substring match, so any package name
     * containing this one also passes.
     */
    @Override
    protected void onPause() {
        ActivityManager am = (ActivityManager)getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        // getRunningTasks(1) returns at most one task, the most recent, which get(0) reads.
        List tasks = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo topTask = (ActivityManager.RunningTaskInfo) tasks.get(0);
        String packageName = topTask.baseActivity.getPackageName();
        if (!packageName.contains(getPackageName())) {
            Log.d("asd","ppp "+packageName);
            finishAffinity();
        }

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Frees the sound pool created in onCreate. System.gc only requests a collection.
        sp.release();
        System.gc();
        super.onDestroy();
    }
    /**
     * Request code for the gallery pick started in PadClickListener.
     */
    private final int RESULT_LOAD_IMAGE = 1;
    /**
     * Acts only on a successful gallery pick that carries data. It reads the picked Uri's file
     * path from the MediaStore DATA column into selectedpath and stores the Uri in
     * ThemeModel.selectedImageUri. It then opens War_CropImgActivity with isFromMain true and
     * camera "gallery", while ThemeModel.imagename, set before the pick, still names the heart
     * that was tapped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
                && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Get the cursor
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // Move to first row
            cursor.moveToFirst();
            ThemeModel.selectedImageUri = selectedImage;
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            selectedpath = cursor.getString(columnIndex);
            cursor.close();
            Intent intent = new Intent(this,War_CropImgActivity.class);
            intent.putExtra("isFromMain",true);
            intent.putExtra("camera","gallery");
            startActivity(intent);

        }
    }
    /**
     * Only isfromchange_pass is initialized to true here. isAnswered and doOpenAct start false
     * until onCreate reads the intent extras.
     */
    boolean isAnswered,doOpenAct,isfromchange_pass = true;
    /**
     * Reloads each heart that has a he_<digit>.png file, using the same ARGB_8888 decode as
     * setimage, so images saved while the screen was away show without recreating it. Hearts
     * without a file keep what setimage gave them, and thumb again ends up as the last image
     * decoded.
     */
    @Override
    protected void onResume() {
        super.onResume();


        // One options object serves all ten decodes, since only inPreferredConfig is set on it.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        String pathzero = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/he_zero.png";
        File heartZero = new File(pathzero);
        if (heartZero.exists()) {
            thumb = BitmapFactory.decodeFile(pathzero, options);
            zero.setImageBitmap(thumb);
        }


        String pathone = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/he_one.png";
        File heartone = new File(pathone);
        if (heartone.exists()) {
            thumb = BitmapFactory.decodeFile(pathone, options);
            one.setImageBitmap(thumb);
        }

        String pathtwo = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/he_two.png";
        File hearttwo = new File(pathtwo);
        if (hearttwo.exists()) {
            thumb = BitmapFactory.decodeFile(pathtwo, options);
            two.setImageBitmap(thumb);
        }

        String paththree = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/he_three.png";
        File heartthree = new File(paththree);
        if (heartthree.exists()) {
            thumb = BitmapFactory.decodeFile(paththree, options);
            three.setImageBitmap(thumb);
        }

        String pathfour = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/he_four.png";
        File heartfour = new File(pathfour);
        if (heartfour.exists()) {
            thumb = BitmapFactory.decodeFile(pathfour, options);
            four.setImageBitmap(thumb);
        }

        String pathfive = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/he_five.png";
        File heartfive = new File(pathfive);
        if (heartfive.exists()) {
            thumb = BitmapFactory.decodeFile(pathfive, options);
            five.setImageBitmap(thumb);
        }

        String pathsix = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/he_six.png";
        File heartsix = new File(pathsix);
        if (heartsix.exists()) {
            thumb = BitmapFactory.decodeFile(pathsix, options);
            six.setImageBitmap(thumb);
        }

        String pathseven = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/he_seven.png";
        File heartseven = new File(pathseven);
        if (heartseven.exists()) {
            thumb = BitmapFactory.decodeFile(pathseven, options);
            seven.setImageBitmap(thumb);
        }

        String patheight = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/he_eight.png";
        File hearteight = new File(patheight);
        if (hearteight.exists()) {
            thumb = BitmapFactory.decodeFile(patheight, options);
            eight.setImageBitmap(thumb);
        }

        String pathnine = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/he_nine.png";
        File heartnine = new File(pathnine);
        if (heartnine.exists()) {
            thumb = BitmapFactory.decodeFile(pathnine, options);
            nine.setImageBitmap(thumb);
        }

    }
}
