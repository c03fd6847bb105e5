/*
 * Shows a four-digit PIN pad whose keys are image tiles, and either checks the typed PIN against
 * the one stored in the default shared preferences or, when started with isnewtheme, lets the user
 * choose a gallery picture for each key. In PIN mode each key tap appends to password and
 * typedDigits, redraws the four dot toggles through InsertDot, and then calls exitActivity. On the
 * fourth digit, exitActivity either unlocks by removing MyAppLockService.pack from
 * MyAppLockService.locked_list, or clears the entry, shakes the dots and counts a failure. In
 * picture mode a tap records the key's file name in ThemeModel and opens the gallery;
 * onActivityResult then passes the pick to War_CropImgActivity, and onResume reloads any th_*.png
 * tiles from external storage. The settings icon leads to ForgateAndResetPassword, shown after a
 * Google or Facebook interstitial when one is loaded, and onPause or back in PIN mode can end the
 * task through finishAffinity.
 */
package myphoto.applock.photovideovault.war;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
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
import android.util.Log;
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

import applock.suport.act.MyAppLockService;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import myphoto.applock.photovideovault.war.ads.War_Const;

import utils.ThemeModel;

/**
 * Digit keys use btnClickListener, while the backspace and clear buttons use this activity's own
 * onClick, so the activity is the click listener only for those two buttons.
 */
@SuppressLint("WrongConstant")
public class War_Applock2nd extends Activity implements View.OnClickListener {


    /**
     * Set to true in every onCreate and never reset in this class; being public static, it is
     * shared by every instance and visible to other classes.
     */
    public static boolean check;
    public static int cameraID = 0;
    public static boolean isBlack = true;
    public static ImageView image;
    File bg;
    String imagename;
    Typeface face;
    SoundPool soundPool;
    SharedPreferences mSharedPreference;
    SharedPreferences.Editor mEditor;
    String temp_pass;
    EditText mEdtxtPassword;
    RelativeLayout relativeLayout;
    ImageView imgzero, imgone, imgtwo, imgthree, imgfour, imgfive, imgsix, imgseven, imageigt, imgnine;
    View dotsLayout;
    Animation shake;
    /**
     * Digits typed so far in PIN mode, mirrored into mEdtxtPassword after each change and cut back
     * one character at a time by the backspace handler. It stays empty in picture mode because
     * taps there never append to it.
     */
    String password = "";
    private ImageButton imgDeletePwd, imgClearPwd;
    TextView zeroLabel, oneLabel, twoLabel, threeLabel, fourLabel, fiveLabel, sixLabel,
            sevenLabel, eightLabel, nineLabel;
    ToggleButton dotToggle1, dotToggle2, dotToggle3, dotToggle4;
    boolean isfromreset;
    /**
     * mask1 is the hexagon picture drawn on keys without a saved thumbnail; thumb holds whichever
     * thumbnail was decoded last and is overwritten by each key in turn.
     */
    Bitmap mask1, thumb;
    File zeroThumbFile, oneThumbFile, twoThumbFile, threeThumbFile, fourThumbFile,
            fiveThumbFile, sixThumbFile, sevenThumbFile, eightThumbFile, nineThumbFile;
    String zeroThumbPath, oneThumbPath, twoThumbPath, threeThumbPath, fourThumbPath,
            fiveThumbPath, sixThumbPath, sevenThumbPath, eightThumbPath, nineThumbPath;
    boolean doOpenAct;
    boolean isAnswered;
    /**
     * Read once from the launch Intent. When true, every digit key picks a picture instead of
     * entering a digit, the key labels become "+", and back returns RESULT_CANCELED instead of
     * calling finishAffinity.
     */
    boolean isnewtheme;
    /**
     * Request code for the gallery pick; onActivityResult ignores results that carry any other
     * code, such as the 999 used when War_Camera is started.
     */
    private final int RESULT_LOAD_IMAGE = 1;
    String selectedpath, pathtocopy;
    private InterstitialAd interstitialAd;
    private boolean wasNotSet;
    private Button imgForgetPwd;
    private LinearLayout ll_date;
    private TextView mTextDate, mTextTime, mTextTime_AM_PM, mVideoStatus;
    TextView txtAppName;
    /**
     * Read from the "snapshotss" preference with a default of 1; only the value 0 lets a wrong PIN
     * after three earlier failures open War_Camera.
     */
    int snap;
    /**
     * Counts wrong four-digit entries since this instance was created or since the last camera
     * launch; a new launch of the activity starts again from 0.
     */
    int failedAttempts = 0;
    /**
     * Flipped to true by the SoundPool load listener once any sample finishes loading.
     */
    boolean loaded;
    /**
     * One listener serves all ten keys and tells them apart by view id; the key with id
     * img_three_new stands for digit 3.
     */
    View.OnClickListener btnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            switch (view.getId()) {

                case R.id.img_zero:

                    // In picture mode the name th_zero matches the th_zero.png file that setimage
                    // and onResume look for, and the pick comes back to onActivityResult under
                    // RESULT_LOAD_IMAGE.
                    if (isnewtheme) {

                        ThemeModel.imagename = "th_zero";
                        startActivityForResult(
                                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                RESULT_LOAD_IMAGE);
                    }
                    // Written as a second if rather than an else. Nothing in the first branch
                    // changes isnewtheme, so exactly one of the two runs, as in the other nine
                    // cases.
                    if (!isnewtheme) {
                        password += "0";
                        typedDigits.add("0");
                        mEdtxtPassword.setText(password);
                    }

                    break;
                case R.id.img_one:

                    // The other keys follow the same order: record the digit in typedDigits,
                    // append it to password, then mirror password into the disabled EditText,
                    // which is the text exitActivity compares.
                    if (!isnewtheme) {
                        typedDigits.add("1");

                        password += "1";
                        mEdtxtPassword.setText(password);
                    } else {
                        ThemeModel.imagename = "th_one";

                        startActivityForResult(
                                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                RESULT_LOAD_IMAGE);
                    }
                    break;
                case R.id.img_two:


                    if (!isnewtheme) {
                        typedDigits.add("2");

                        password += "2";
                        mEdtxtPassword.setText(password);
                    } else {
                        ThemeModel.imagename = "th_two";

                        startActivityForResult(
                                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                RESULT_LOAD_IMAGE);
                    }
                    break;
                case R.id.img_three_new:

                    if (!isnewtheme) {
                        typedDigits.add("3");

                        password += "3";
                        mEdtxtPassword.setText(password);
                    } else {
                        ThemeModel.imagename = "th_three";

                        startActivityForResult(
                                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                RESULT_LOAD_IMAGE);
                    }
                    break;
                case R.id.img_four:

                    if (!isnewtheme) {
                        typedDigits.add("4");

                        password += "4";
                        mEdtxtPassword.setText(password);
                    } else {
                        ThemeModel.imagename = "th_four";

                        startActivityForResult(
                                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                RESULT_LOAD_IMAGE);
                    }
                    break;
                case R.id.img_five:

                    if (!isnewtheme) {
                        typedDigits.add("5");

                        password += "5";
                        mEdtxtPassword.setText(password);
                    } else {
                        ThemeModel.imagename = "th_five";

                        startActivityForResult(
                                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                RESULT_LOAD_IMAGE);
                    }
                    break;
                case R.id.img_six:

                    if (!isnewtheme) {
                        typedDigits.add("6");

                        password += "6";
                        mEdtxtPassword.setText(password);
                    } else {
                        ThemeModel.imagename = "th_six";

                        startActivityForResult(
                                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                RESULT_LOAD_IMAGE);
                    }
                    break;
                case R.id.img_seven:

                    if (!isnewtheme) {
                        typedDigits.add("7");
                        password += "7";
                        mEdtxtPassword.setText(password);
                    } else {
                        ThemeModel.imagename = "th_seven";

                        startActivityForResult(
                                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                RESULT_LOAD_IMAGE);
                    }
                    break;
                case R.id.img_eight:

                    if (!isnewtheme) {
                        typedDigits.add("8");
                        password += "8";
                        mEdtxtPassword.setText(password);
                    } else {
                        ThemeModel.imagename = "th_eight";

                        startActivityForResult(
                                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                RESULT_LOAD_IMAGE);
                    }
                    break;
                case R.id.img_nine:

                    if (!isnewtheme) {
                        typedDigits.add("9");
                        password += "9";
                        mEdtxtPassword.setText(password);
                    } else {
                        ThemeModel.imagename = "th_nine";

                        startActivityForResult(
                                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                RESULT_LOAD_IMAGE);
                    }
                    break;
            }
            // These run after every key tap in both modes. InsertDot first lights dots for the new
            // length, and exitActivity then acts only when the field holds exactly four
            // characters, so in picture mode, where password stays empty, neither changes
            // anything. After a wrong fourth digit, all four dots stay lit until the shake
            // animation ends and its listener calls InsertDot again with an empty password.
            InsertDot();
            exitActivity();
        }
    };
    boolean confirmpass = false;
    boolean newpass, oldpass;
    PanZoomViewDraw zero, one, two, three, four, five, six, seven, eight, nine;
    /**
     * Holds one entry per digit typed. The backspace handler tests this list, not password, to
     * decide whether anything can be removed.
     */
    ArrayList<String> typedDigits;
    /**
     * Stored PIN read from the "password" preference, with "123" as the default. Since
     * exitActivity compares only four-character entries, that three-character default can never
     * match.
     */
    String pass;
    /**
     * Starts true, but becomes false whenever the launch Intent carries extras without this key.
     */
    boolean isfromchange_pass = true;
    String tag = "war_main";
    int counter = 0;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    TextView title;
    private boolean doubleBackToExitPressedOnce;
    /**
     * Tells the interstitial close callbacks what to do next. Only the settings icon sets it,
     * always to 1, which routes to ForgateAndResetPassword once the ad is gone.
     */
    private int ad_id;

    /**
     * typedDigits is built here, before onCreate, so the digit listener and the backspace handler never
     * see it null.
     */
    public War_Applock2nd() {
        typedDigits = new ArrayList<String>();
    }

    /**
     * Builds a fresh ad request and loads it into the Google interstitial. It is called only
     * inside the ads-active block of onCreate, after setAdUnitId, and again from onAdClosed so
     * that another ad can be ready for the next settings tap.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while this screen is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.new_face_theme_layout);

        // The Google interstitial object is created even when ads are off, so the settings handler
        // can call isLoaded on it without a null check; if it was never loaded, that call returns
        // false.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        if (War_Const.is_Ads_Active) {
            try {
                mInterstitialAd.setAdUnitId(War_Const.ADMOB_INTRESTITIAL_AD_PUB_ID1);
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                    }

                    // Once the ad is dismissed, ad_id 1 continues to the reset screen and finishes
                    // this one. A new ad is requested in every case.
                    @Override
                    public void onAdClosed() {

                        if (ad_id == 1) {

                            startActivity(new Intent(War_Applock2nd.this, ForgateAndResetPassword.class));
                            finish();

                        } else if (ad_id == 2) {

                        } else if (ad_id == 3) {

                        }
                        requestNewInterstitial();
                    }


                });
                requestNewInterstitial();
            } catch (Exception e) {
            }
        }


        // The Facebook interstitial is also created unconditionally, from this context and a
        // placement id in War_Const. When ads are active, loading starts before the listener below
        // is attached.
        interstitialAd = new InterstitialAd(this, War_Const.FB_INTRESTITIAL_AD_PUB_ID1);
        if (War_Const.is_Ads_Active) {
            interstitialAd.loadAd();
            try {
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        // Mirrors the Google onAdClosed path, so whichever network showed the ad,
                        // ad_id 1 reaches ForgateAndResetPassword after dismissal and a new ad is
                        // loaded.
                        if (ad_id == 1) {

                            startActivity(new Intent(War_Applock2nd.this, ForgateAndResetPassword.class));
                            finish();

                        } else if (ad_id == 2) {

                        } else if (ad_id == 3) {

                        }

                        interstitialAd.loadAd();

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });
            } catch (Exception e) {
            }
        }


        Intent i = getIntent();
        check = true;

        ImageView setting = (ImageView) findViewById(R.id.setting);
        setting.setVisibility(View.VISIBLE);
        // Prefers a loaded Google interstitial, then a loaded Facebook one, and opens
        // ForgateAndResetPassword at once if neither is ready. All three paths reach the same
        // screen; an ad only delays it until the ad is dismissed.
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ad_id = 1;
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivity(new Intent(War_Applock2nd.this, ForgateAndResetPassword.class));
                    finish();
                }

            }
        });

        zeroLabel = (TextView) findViewById(R.id.tzero);
        oneLabel = (TextView) findViewById(R.id.tone);
        twoLabel = (TextView) findViewById(R.id.ttwo);
        threeLabel = (TextView) findViewById(R.id.tthree);
        fourLabel = (TextView) findViewById(R.id.tfour);
        fiveLabel = (TextView) findViewById(R.id.tfive);
        sixLabel = (TextView) findViewById(R.id.tsix);
        sevenLabel = (TextView) findViewById(R.id.tseven);
        eightLabel = (TextView) findViewById(R.id.teight);
        nineLabel = (TextView) findViewById(R.id.tnine);
        // Flags are read only when the Intent has extras. Otherwise each field keeps its initial
        // value: false, except isfromchange_pass, which stays true. doOpenAct falls back to true
        // when extras exist without it, but stays false when there are no extras at all.
        if (i.getExtras() != null) {
            isAnswered = i.getBooleanExtra("isAnswered", false);
            doOpenAct = i.getBooleanExtra("doOpenAct", true);
            isfromreset = i.getBooleanExtra("isfromreset_newface", false);
            isnewtheme = i.getBooleanExtra("isnewtheme", false);
            isfromchange_pass = i.getBooleanExtra("isfromchange_pass", false);
        }

        // In picture mode every key is marked with a plus sign, because a tap there sets the key's
        // image instead of entering a digit.
        if (isnewtheme) {

            zeroLabel.setText("+");
            oneLabel.setText("+");
            twoLabel.setText("+");
            threeLabel.setText("+");
            fourLabel.setText("+");
            fiveLabel.setText("+");
            sixLabel.setText("+");
            sevenLabel.setText("+");
            eightLabel.setText("+");
            nineLabel.setText("+");
        }
        // Allows up to ten simultaneous streams on the music stream; the listener below sets
        // loaded when a sample finishes loading.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                loaded = true;
            }
        });

        AssetManager am = getAssets();

        // fetch value from Shared Preference
        mSharedPreference = PreferenceManager.getDefaultSharedPreferences(War_Applock2nd.this);
        mEditor = mSharedPreference.edit();
        snap = mSharedPreference.getInt("snapshotss", 1);

        // set value to controls & variable
        face = Typeface.createFromAsset(am, "fonts/AvenirLTStd-Medium.otf");
        ll_date = (LinearLayout) findViewById(R.id.ll_date);
        mTextTime = (TextView) findViewById(R.id.rnd_theme_txt_time);
        mTextTime_AM_PM = (TextView) findViewById(R.id.rnd_theme_txt_AM_PM);
        mTextDate = (TextView) findViewById(R.id.rnd_theme_txt_date);

        title = (TextView) findViewById(R.id.rnd_theme_textview_titlelock);
        title.setTypeface(face);

        mTextTime.setTypeface(face);
        mTextDate.setTypeface(face);
        mTextTime_AM_PM.setTypeface(face);

        String pattern = "EEE, MMMM dd"; // short weekday, full month name, day of month
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        String date = sdf.format(Calendar.getInstance().getTime());
        mTextDate.setText(date);

        Calendar c = Calendar.getInstance();
        // hh gives a 12-hour clock with the default locale, so 14:05 shows as 02:05 with PM in the
        // separate field. Both values are taken once here and do not change while the screen stays
        // open.
        SimpleDateFormat timeformat = new SimpleDateFormat("hh:mm");
        String time = timeformat.format(c.getTime());
        String am_pm_formate = "aa";
        SimpleDateFormat amPmFormat = new SimpleDateFormat(am_pm_formate);
        String ampm = amPmFormat.format(c.getTime());
        // Uppercased, so the marker always appears in capitals whatever casing the locale's format
        // returns.
        ampm = ampm.toUpperCase();
        mTextTime.setText(time);
        mTextTime_AM_PM.setText(ampm);

        pass = mSharedPreference.getString("password", "123");
        mEditor = mSharedPreference.edit();

        mEdtxtPassword = (EditText) findViewById(R.id.lock_editText1);
        // Disabled so it cannot be typed into directly; it only mirrors password, and exitActivity
        // reads the PIN from this field.
        mEdtxtPassword.setEnabled(false);

        imgDeletePwd = (ImageButton) findViewById(R.id.ib_backspace);
        imgClearPwd = (ImageButton) findViewById(R.id.ib_clear);

        // Both buttons route to this activity's onClick, which handles them identically.
        imgClearPwd.setOnClickListener(this);
        imgDeletePwd.setOnClickListener(this);

        // InitViewResources needs mSharedPreference, which is already set above, and it assigns
        // the key views that onResume later decodes thumbnails into.
        InitViewResources();

        // Looks for a custom background picture and decodes it off the main thread. onPostExecute,
        // which runs on the main thread, applies it to the root layout only when the file exists,
        // so the layout keeps its own background otherwise.
        new AsyncTask<Void, Void, Void>() {

            Bitmap bmp;

            @Override
            protected Void doInBackground(Void... params) {
                // Prepares a Looper for the worker thread only when that thread does not have one
                // yet.
                Looper looper = Looper.myLooper();
                if (looper == null) {
                    Looper.prepare();
                }
                // The file sits under Android/data/<package>/Background on external storage. The
                // two path expressions use getApplicationContext().getPackageName() and
                // getPackageName(), which name the same package.
                bg = new File(Environment.getExternalStorageDirectory() + "/Android/data/"
                        + getApplicationContext().getPackageName() + "/Background/lock2_bg.jpg");
                if (bg.exists())
                    bmp = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()
                            + "/Android/data/" + getPackageName() + "/Background/lock2_bg" + ".jpg");

                return null;
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (bg.exists()) {
                    findViewById(R.id.rll_main_rnd)
                            .setBackground(new BitmapDrawable(bmp));
                }
            }
        }.execute();

    }

    /**
     * Looks up the ten image keys and gives them a shared mask, builds each key's thumbnail path,
     * paints the keys through setimage, then wires the keys, the dot toggles and the shake
     * animation. setimage has to come after the path fields are set, because it reads the File
     * objects built here.
     */
    private void InitViewResources() {
        pass = mSharedPreference.getString("password", "123");
        mEditor = mSharedPreference.edit();
        // wasNotSet marks a stored PIN of three characters or fewer, which includes the default
        // "123".
        if (pass.length() > 3) {
        } else
            wasNotSet = true;

        ImageButton btndotbutton = (ImageButton) findViewById(R.id.th_one);

        zero = (PanZoomViewDraw) findViewById(R.id.img_zero);
        one = (PanZoomViewDraw) findViewById(R.id.img_one);
        two = (PanZoomViewDraw) findViewById(R.id.img_two);
        three = (PanZoomViewDraw) findViewById(R.id.img_three_new);
        four = (PanZoomViewDraw) findViewById(R.id.img_four);
        five = (PanZoomViewDraw) findViewById(R.id.img_five);
        six = (PanZoomViewDraw) findViewById(R.id.img_six);
        seven = (PanZoomViewDraw) findViewById(R.id.img_seven);
        eight = (PanZoomViewDraw) findViewById(R.id.img_eight);
        nine = (PanZoomViewDraw) findViewById(R.id.img_nine);

        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout1);
        // mask is passed to all ten keys. mask1 is kept as a field because setimage draws it on
        // any key that has no thumbnail file.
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

        // Each key's picture lives at Android/data/<package>/th_<digit>.png on external storage,
        // the same names that onResume rebuilds; for example, the 7 key reads th_seven.png.
        zeroThumbPath = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/th_zero.png";
        zeroThumbFile = new File(zeroThumbPath);

        oneThumbPath = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/th_one.png";
        oneThumbFile = new File(oneThumbPath);

        twoThumbPath = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/th_two.png";
        twoThumbFile = new File(twoThumbPath);

        threeThumbPath = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/th_three.png";
        threeThumbFile = new File(threeThumbPath);

        fourThumbPath = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/th_four.png";
        fourThumbFile = new File(fourThumbPath);

        fiveThumbPath = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/th_five.png";
        fiveThumbFile = new File(fiveThumbPath);

        sixThumbPath = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/th_six.png";
        sixThumbFile = new File(sixThumbPath);

        sevenThumbPath = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/th_seven.png";
        sevenThumbFile = new File(sevenThumbPath);

        eightThumbPath = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/th_eight.png";
        eightThumbFile = new File(eightThumbPath);

        nineThumbPath = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/th_nine.png";
        nineThumbFile = new File(nineThumbPath);

        setimage();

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

        // The four toggles stand for the four PIN positions, and InsertDot checks them from left
        // to right.
        dotToggle1 = (ToggleButton) findViewById(R.id.tb1);
        dotToggle2 = (ToggleButton) findViewById(R.id.tb2);
        dotToggle3 = (ToggleButton) findViewById(R.id.tb3);
        dotToggle4 = (ToggleButton) findViewById(R.id.tb4);

        dotsLayout = (LinearLayout) findViewById(R.id.ll_dots);

        // The listener acts only when the animation ends: it redraws the dots from password, which
        // exitActivity has already emptied, so all four clear once the shake finishes.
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
     * Checks the first n toggles for a password of length n; for example, length 2 checks tb1 and
     * tb2 and unchecks tb3 and tb4. Lengths above 4 fall into the default branch, which changes
     * nothing, so the dots stay as last drawn.
     */
    void InsertDot() {

        switch (password.length()) {
            case 0:
                dotToggle1.setChecked(false);
                dotToggle2.setChecked(false);
                dotToggle3.setChecked(false);
                dotToggle4.setChecked(false);
                break;
            case 1:
                dotToggle1.setChecked(true);
                dotToggle2.setChecked(false);
                dotToggle3.setChecked(false);
                dotToggle4.setChecked(false);
                break;
            case 2:
                dotToggle1.setChecked(true);
                dotToggle2.setChecked(true);
                dotToggle3.setChecked(false);
                dotToggle4.setChecked(false);
                break;
            case 3:
                dotToggle1.setChecked(true);
                dotToggle2.setChecked(true);
                dotToggle3.setChecked(true);
                dotToggle4.setChecked(false);
                break;
            case 4:
                dotToggle1.setChecked(true);
                dotToggle2.setChecked(true);
                dotToggle3.setChecked(true);
                dotToggle4.setChecked(true);
                break;
            default:
                break;
        }
    }

    /**
     * For each key, decodes its thumbnail as ARGB_8888, which keeps transparency, and shows it
     * with setImageBitmap; when no file exists, the key gets the hexagon mask1 through setBitmap.
     * onResume only replaces images whose file exists, while this method sets every key one way or
     * the other.
     */
    public void setimage() {

        if (zeroThumbFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            thumb = BitmapFactory.decodeFile(zeroThumbPath, options);
            zero.setImageBitmap(thumb);
        } else
            zero.setBitmap(mask1);
        if (oneThumbFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            thumb = BitmapFactory.decodeFile(oneThumbPath, options);
            one.setImageBitmap(thumb);
        } else
            one.setBitmap(mask1);

        if (twoThumbFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            thumb = BitmapFactory.decodeFile(twoThumbPath, options);
            two.setImageBitmap(thumb);
        } else
            two.setBitmap(mask1);

        if (threeThumbFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            thumb = BitmapFactory.decodeFile(threeThumbPath, options);
            three.setImageBitmap(thumb);
        } else
            three.setBitmap(mask1);

        if (fourThumbFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            thumb = BitmapFactory.decodeFile(fourThumbPath, options);
            four.setImageBitmap(thumb);
        } else
            four.setBitmap(mask1);

        if (fiveThumbFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            thumb = BitmapFactory.decodeFile(fiveThumbPath, options);
            five.setImageBitmap(thumb);
        } else
            five.setBitmap(mask1);

        if (sixThumbFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            thumb = BitmapFactory.decodeFile(sixThumbPath, options);
            six.setImageBitmap(thumb);
        } else
            six.setBitmap(mask1);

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
     * Acts only when exactly four characters are shown. With snap at 0, failedAttempts starts at
     * 0; the first three wrong PINs shake the dots and raise it to 1, 2 and 3, and the fourth
     * wrong PIN sees 3, resets it to 0, opens War_Camera and finishes. With snap at its default of
     * 1, every wrong PIN takes the shake branch.
     */
    private void exitActivity() {
        if (mEdtxtPassword.getText().length() == 4) {
            // A matching PIN unlocks only when the service has both a current package and a locked
            // list; otherwise nothing changes here and the four digits stay entered.
            if (mEdtxtPassword.getText().toString().equals(pass)) {
                if (MyAppLockService.class != null && MyAppLockService.pack != null
                        && MyAppLockService.locked_list != null) {
                    MyAppLockService.locked_list.remove(MyAppLockService.pack);
                    // Takes the recorded package out of the service's locked list, then finishes
                    // this activity and those below it in the task that share its affinity.
                    finishAffinity();
                }
            } else if (!mEdtxtPassword.getText().toString().equals(pass)) {
                if (failedAttempts >= 3 && snap == 0) {
                    failedAttempts = 0;
                    // The entry is not cleared on this path, because the activity finishes right
                    // after starting the camera screen.
                    startActivityForResult(new Intent(War_Applock2nd.this, War_Camera.class), 999);
                    finish();

                } else {
                    // The field, password and typedDigits must be cleared together. The backspace handler
                    // checks typedDigits while the text is cut from password, so letting them drift would
                    // remove digits that are not shown.
                    mEdtxtPassword.setText("");
                    password = "";
                    typedDigits.clear();
                    dotsLayout.startAnimation(shake);
                    failedAttempts++;
                }
            }
        }
    }

    /**
     * In picture mode, back returns RESULT_CANCELED to the caller and finishes only this screen.
     * In PIN mode, finishAffinity also finishes the activities below it in the task that share its
     * affinity.
     */
    @Override
    public void onBackPressed() {

        if (isnewtheme) {

            setResult(Activity.RESULT_CANCELED);
            finish();
            super.onBackPressed();
        } else {

            finishAffinity();
            super.onBackPressed();

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_backspace:
            case R.id.ib_clear:
                if (!typedDigits.isEmpty()) {
                    // Both the backspace and the clear button remove only the last digit. ".$"
                    // matches the final character. The typedDigits.isEmpty() guard keeps an empty entry
                    // from reaching typedDigits.remove(-1).
                    password = password.replaceFirst(".$", "");
                    mEdtxtPassword.setText(password);
                    typedDigits.remove(typedDigits.size() - 1);

                    InsertDot();
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onPause() {
        // Reads the base activity of the front task. If its package name does not contain this
        // app's package, as after switching to another app, the lock screen finishes its affinity
        // group. contains() is a substring test, so any package whose name includes this one is
        // treated as this app.
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo frontTask = activityManager.getRunningTasks(1).get(0);
        @SuppressLint("RestrictedApi") ComponentName baseActivity = frontTask.baseActivity;
        String package_name = baseActivity.getPackageName();

        if (!package_name.contains(getPackageName())) {
            Log.d("asd", "ppp " + package_name);
            finishAffinity();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Frees the SoundPool created in onCreate; it is not touched after this point.
        soundPool.release();
        System.gc();
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only gallery picks under RESULT_LOAD_IMAGE that return RESULT_OK with data; a
        // cancelled pick leaves the keys unchanged.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            // Asks the content resolver for the file-path column of the picked image and reads it
            // from the first row into selectedpath.
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Get the cursor
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            // Move to first row
            cursor.moveToFirst();
            // The Uri is stored in ThemeModel next to the imagename set by the tapped key, while
            // the Intent below carries only two extras.
            ThemeModel.selectedImageUri = selectedImage;
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            selectedpath = cursor.getString(columnIndex);
            cursor.close();

            Intent intent = new Intent(War_Applock2nd.this, War_CropImgActivity.class);
            intent.putExtra("isFromMain", true);
            intent.putExtra("camera", "gallery");


            // Started without a result, so no callback returns here. onResume reloads any th_*.png
            // files when this screen comes back to the front.
            startActivity(intent);
        }

    }

    /**
     * Runs after onCreate and after every return to the screen, for example back from cropping,
     * and decodes each existing th_<digit>.png onto its key. Keys whose file is missing keep what
     * they already show, normally the mask1 picture from setimage. It relies on InitViewResources
     * having assigned the key fields.
     */
    @Override
    protected void onResume() {

        super.onResume();

        // A single options object requesting ARGB_8888 is reused for all ten decodes below.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        String pathzero = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/th_zero.png";
        File zeroFile = new File(pathzero);
        if (zeroFile.exists()) {

            thumb = BitmapFactory.decodeFile(pathzero, options);
            zero.setImageBitmap(thumb);

        }

        String pathone = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/th_one.png";
        File oneFile = new File(pathone);
        if (oneFile.exists()) {

            thumb = BitmapFactory.decodeFile(pathone, options);
            one.setImageBitmap(thumb);
        }

        String pathtwo = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/th_two.png";
        File twoFile = new File(pathtwo);

        if (twoFile.exists()) {

            thumb = BitmapFactory.decodeFile(pathtwo, options);
            two.setImageBitmap(thumb);
        }

        String paththree = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/th_three.png";
        File threeFile = new File(paththree);
        if (threeFile.exists()) {

            thumb = BitmapFactory.decodeFile(paththree, options);
            three.setImageBitmap(thumb);
        }

        String pathfour = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/th_four.png";
        File fourFile = new File(pathfour);
        if (fourFile.exists()) {

            thumb = BitmapFactory.decodeFile(pathfour, options);
            four.setImageBitmap(thumb);
        }

        String pathfive = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/th_five.png";
        File fiveFile = new File(pathfive);
        if (fiveFile.exists()) {

            thumb = BitmapFactory.decodeFile(pathfive, options);
            five.setImageBitmap(thumb);
        }

        String pathsix = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/th_six.png";
        File sixFile = new File(pathsix);
        if (sixFile.exists()) {

            thumb = BitmapFactory.decodeFile(pathsix, options);
            six.setImageBitmap(thumb);
        }

        String pathseven = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/th_seven.png";
        File sevenFile = new File(pathseven);
        if (sevenFile.exists()) {

            thumb = BitmapFactory.decodeFile(pathseven, options);
            seven.setImageBitmap(thumb);
        }

        String patheight = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/th_eight.png";
        File eightFile = new File(patheight);
        if (eightFile.exists()) {

            thumb = BitmapFactory.decodeFile(patheight, options);
            eight.setImageBitmap(thumb);
        }

        String pathnine = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getApplicationContext().getPackageName() + "/th_nine.png";
        File nineFile = new File(pathnine);
        if (nineFile.exists()) {

            thumb = BitmapFactory.decodeFile(pathnine, options);
            nine.setImageBitmap(thumb);
        }
    }
}
