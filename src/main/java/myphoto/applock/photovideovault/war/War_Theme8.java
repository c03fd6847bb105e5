/*
 * Shows a four-digit PIN lock screen whose keys are tiles cut from a stored background photo, laid
 * over a blurred copy of the same photo, and drives unlocking, PIN changing and theme preview from
 * one keypad handler. onCreate reads the intent extras and preferences, binds the views, and then
 * calls splitImage, which fills the shared chunk list the key backgrounds are taken from. Every
 * digit tap appends to password and typedDigits, mirrors the digits into the disabled edit text
 * and redraws the dots. It then hands the entry to reset, selectpass, passconfirm or exitActivity,
 * chosen by the isfromchange_pass, oldpass and newpass flags; each of these acts only once four
 * digits are present. The tile views, background path and bitmap are static so the static
 * setImageLinear can redraw them after a new background is chosen, which needs onCreate to have
 * run first.
 */
package myphoto.applock.photovideovault.war;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import applock.suport.act.MyAppLockService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import utils.ThemeModel;

@SuppressLint("WrongConstant")
public class War_Theme8 extends Activity implements OnClickListener {
    public static ImageView image;
    /**
     * Set to 1 only in exitActivity, right before War_Camera is started; this class never reads
     * it.
     */
    public static int cameraID = 0;
    public static boolean isBlack = true;
    /**
     * Assigned in onCreate to a file under the app's folder on external storage. setImageLinear
     * decodes from it, so it must be set before that static method runs.
     */
    static String backgroundPath;
    /**
     * Keypad tile views, static so setImageLinear can reach them; onCreate looks up only keyView1
     * to keyView18, so keyView19 to keyView21 stay null.
     */
    static TextView keyView1;
    static TextView keyView2;
    static TextView keyView3;
    static TextView keyView4;
    static TextView keyView5;
    static TextView keyView6;
    static TextView keyView7;
    static TextView keyView8;
    static TextView keyView9;
    static TextView keyView10;
    static TextView keyView11;
    static TextView keyView12;
    static TextView keyView13;
    static TextView keyView14;
    static TextView keyView15;
    static TextView keyView16;
    static TextView keyView17;
    /**
     * Root layout that receives the blurred full picture behind the tiles.
     */
    static LinearLayout backgroundLayout;
    static TextView keyView18;
    static TextView keyView19;
    static TextView keyView20;
    static TextView keyView21;
    /**
     * Decoded from backgroundPath and read by splitImage; the file must exist and decode, since
     * splitImage reads its width and height.
     */
    static Bitmap DefaultBitmap;
    /********************************* Variable Declare ***************************/
    private final int RESULT_LOAD_IMAGE = 200;
    Context context;
    String temp_pass;

    /********************************* Variable Declare ***************************/
    TextView title;
    private ImageButton imgDeletePwd, imgClearPwd;
    SharedPreferences mSharedPreference;
    Editor mEditor;
    EditText mEdtxtPassword;
    Typeface face;
    /**
     * Stored PIN, with "123" as the default when none is saved; a value of three characters or
     * fewer counts as not set.
     */
    String pass;
    private TextView mTextTime_AM_PM, mTextTime, mTextDate;
    SoundPool sp;
    /**
     * Read from "snapshotss" with a default of 1; the snapshot branch in exitActivity fires only
     * when it is 0.
     */
    int snap;
    boolean loaded;
    int screenHeight;
    int screenWidth;
    ImageView gallery, Apply, reset;
    Button btnglry;
    private LinearLayout ll_date;
    /**
     * oldpass becomes true once the old PIN has matched and newpass once the new PIN has been
     * typed the first time; isfromreset makes the next four digits the new PIN without a
     * comparison.
     */
    boolean oldpass, newpass, doOpenAct, isPhoto, isfromreset,
            isfromchange_pass;
    /**
     * Preview mode: the keypad ignores taps and the Apply, Reset and Gallery buttons are shown.
     */
    boolean isnewtheme;
    LinearLayout adlin;
    /********* dot lock pattern********/
    Animation shake;
    ToggleButton dotToggle1;
    ToggleButton dotToggle2;
    ToggleButton dotToggle3;
    ToggleButton dotToggle4;
    View dotsLayout;
    TextView cancel;
    /**
     * Counts wrong unlock PINs and is set back to 0 when the snapshot branch fires.
     */
    int failedAttempts = 0;
    /**
     * One shared listener for all digit tiles; the clear and delete tiles use this activity's
     * onClick instead.
     */
    OnClickListener btnClickListener = new KeypadClickListener();
    /**
     * Set by InitViewResources when the stored PIN is three characters or fewer.
     */
    private boolean wasNotSet;
    boolean isAnswered, confirmpass = false;

    @SuppressLint({"NewApi", "Range"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.war_activity_theme8th);
        // Defaults to change-PIN mode, but it stays true only when the intent carries no extras,
        // because the extras read below default it to false.
        isfromchange_pass = true;

        Intent it = getIntent();

        adlin = (LinearLayout) findViewById(R.id.adlin);

        // Defaults when a key is absent: doOpenAct is true, and every other flag is false.
        if (it.getExtras() != null) {
            Bundle extras = it.getExtras();
            isAnswered = extras.getBoolean("isAnswered", false);
            doOpenAct = extras.getBoolean("doOpenAct", true);
            isnewtheme = extras.getBoolean("isnewtheme", false);

            // The "theme_8" extra turns the next four-digit entry into a PIN reset that
            // exitActivity saves without checking.
            isfromreset = extras.getBoolean("theme_8", false);
            isfromchange_pass = extras.getBoolean("isfromchange_pass", false);


        }

        AssetManager asset = getAssets();

        mSharedPreference = PreferenceManager
                .getDefaultSharedPreferences(this);
        mEditor = mSharedPreference.edit();
        snap = mSharedPreference.getInt("snapshotss", 1);
        face = Typeface.createFromAsset(asset, "fonts/AvenirLTStd-Medium.otf");
        Apply = (ImageView) findViewById(R.id.apply);
        reset = (ImageView) findViewById(R.id.reset);
        gallery = (ImageView) findViewById(R.id.gallery);
        ll_date = (LinearLayout) findViewById(R.id.ll_date);

        ImageView setting = (ImageView) findViewById(R.id.setting);

        mTextTime = (TextView) findViewById(R.id.rnd_theme_txt_time);
        mTextTime_AM_PM = (TextView) findViewById(R.id.rnd_theme_txt_AM_PM);
        mTextDate = (TextView) findViewById(R.id.rnd_theme_txt_date);
        title = (TextView) findViewById(R.id.rnd_theme_textview_titlelock);

        mTextTime.setTypeface(face);
        mTextDate.setTypeface(face);

        title.setTypeface(face);
        mTextTime_AM_PM.setTypeface(face);

        // The date uses the device locale; the time is 12-hour "hh:mm" with the AM/PM marker in
        // its own view, and both are set once and not refreshed.
        mTextDate.setText(new SimpleDateFormat("EEE, MMMM dd", Locale
                .getDefault()).format(Calendar.getInstance().getTime()));

        Calendar cTime = Calendar.getInstance();
        final String timeformat = new SimpleDateFormat("hh:mm").format(cTime
                .getTime());
        final String timeAM_PM = new SimpleDateFormat("aa").format(cTime
                .getTime());
        mTextTime.setText(timeformat);

        mTextTime_AM_PM.setText(timeAM_PM);

        pass = mSharedPreference.getString("password", "123");
        mEditor = mSharedPreference.edit();
        mEdtxtPassword = (EditText) findViewById(R.id.lock_editText1);
        // Disabled so that input comes only from the tile keypad; its text is what every
        // four-digit check reads.
        mEdtxtPassword.setEnabled(false);
        // In change-PIN mode the clock and date are hidden and the title asks for the old PIN.
        if (isfromchange_pass) {
            title.setText("Please Enter Old Password");
            mTextTime.setVisibility(View.INVISIBLE);
            mTextTime_AM_PM.setVisibility(View.INVISIBLE);
            mTextDate.setVisibility(View.INVISIBLE);

        }
        setting.setOnClickListener(new SettingClickListener());

        backgroundLayout = (LinearLayout) findViewById(R.id.rel1);


        keyView1 = (TextView) findViewById(R.id.textView1);
        keyView2 = (TextView) findViewById(R.id.textView2);
        keyView3 = (TextView) findViewById(R.id.textView3);
        keyView4 = (TextView) findViewById(R.id.textView4);
        keyView5 = (TextView) findViewById(R.id.textView5);
        keyView6 = (TextView) findViewById(R.id.textView6);
        keyView7 = (TextView) findViewById(R.id.textView7);
        keyView8 = (TextView) findViewById(R.id.textView8);
        keyView9 = (TextView) findViewById(R.id.textView9);
        keyView10 = (TextView) findViewById(R.id.textView10);
        keyView11 = (TextView) findViewById(R.id.textView11);
        keyView12 = (TextView) findViewById(R.id.textView12);
        keyView13 = (TextView) findViewById(R.id.textView13);
        keyView14 = (TextView) findViewById(R.id.textView14);
        keyView15 = (TextView) findViewById(R.id.textView15);
        keyView16 = (TextView) findViewById(R.id.textView16);
        keyView17 = (TextView) findViewById(R.id.textView17);
        keyView18 = (TextView) findViewById(R.id.textView18);

        // Must follow the keyView lookups, since it attaches listeners to those views.
        InitViewResources();

        // Runs LooperPrepareTask, which prepares a Looper on its background thread and does
        // nothing else.
        new LooperPrepareTask().execute();


        Apply.setOnClickListener(new ApplyClickListener());

        reset.setOnClickListener(new ResetImageClickListener());
        gallery.setOnClickListener(new GalleryClickListener());

        // Preview mode disables the settings button, hides adlin and shows the theme editing
        // buttons.
        if (isnewtheme) {
            setting.setEnabled(false);
            adlin.setVisibility(View.GONE);
            Apply.setVisibility(View.VISIBLE);
            reset.setVisibility(View.VISIBLE);
            gallery.setVisibility(View.VISIBLE);
        }

        backgroundPath = Environment.getExternalStorageDirectory() + "/Android/data/"
                + getPackageName() + "/Background/" + "lock7_bg.jpg";

        DefaultBitmap = BitmapFactory.decodeFile(backgroundPath);
        // splitImage yields 18 chunks in row-major order over a 3 by 6 grid, and keyViewN takes
        // chunk N-1. keyView6 and keyView13 get no chunk background, so chunks 5 and 12 are not
        // shown.
        splitImage();
        final ArrayList<Bitmap> imageChunks = Util.chunkedImages;
        keyView1.setBackgroundDrawable(new BitmapDrawable(imageChunks.get(0)));
        keyView2.setBackgroundDrawable(new BitmapDrawable(imageChunks.get(1)));
        keyView3.setBackgroundDrawable(new BitmapDrawable(imageChunks.get(2)));
        keyView4.setBackgroundDrawable(new BitmapDrawable(imageChunks.get(3)));
        keyView5.setBackgroundDrawable(new BitmapDrawable(imageChunks.get(4)));
        keyView5.setAlpha(50f);
        keyView7.setBackgroundDrawable(new BitmapDrawable(imageChunks.get(6)));
        keyView8.setBackgroundDrawable(new BitmapDrawable(imageChunks.get(7)));
        keyView9.setBackgroundDrawable(new BitmapDrawable(imageChunks.get(8)));
        keyView10.setBackgroundDrawable(new BitmapDrawable(imageChunks.get(9)));
        keyView11.setBackgroundDrawable(new BitmapDrawable(imageChunks.get(10)));
        keyView12.setBackgroundDrawable(new BitmapDrawable(imageChunks.get(11)));
        keyView14.setBackgroundDrawable(new BitmapDrawable(imageChunks.get(13)));
        keyView15.setBackgroundDrawable(new BitmapDrawable(imageChunks.get(14)));
        keyView16.setBackgroundDrawable(new BitmapDrawable(imageChunks.get(15)));
        keyView17.setBackgroundDrawable(new BitmapDrawable(imageChunks.get(16)));
        keyView18.setBackgroundDrawable(new BitmapDrawable(imageChunks.get(17)));
        // The full picture is blurred and set behind the tiles; the gaps between tiles show it.
        backgroundLayout.setBackgroundDrawable(new BitmapDrawable(blurImage(DefaultBitmap)));


    }

    /********************************
     * Code For Initialize Click Event, Animation
     ************************************/

    private void InitViewResources() {
        // With the "123" default, the length of 3 sets wasNotSet, so the first four-digit entry
        // goes to War_SetQuestionActivity instead of being checked.
        pass = mSharedPreference.getString("password", "123");
        mEditor = mSharedPreference.edit();
        if (pass.length() <= 3) {
            wasNotSet = true;
        }

        // Digit tiles map to 1 to 4 (keyView1 to keyView4), 5 to 8 (keyView8 to keyView11), 9
        // (keyView15) and 0 (keyView17). keyView16 clears and keyView18 deletes. keyView5, 6, 7,
        // 12, 13 and 14 get no listener.
        keyView1.setOnClickListener(btnClickListener);
        keyView2.setOnClickListener(btnClickListener);
        keyView3.setOnClickListener(btnClickListener);
        keyView4.setOnClickListener(btnClickListener);
        keyView16.setOnClickListener(this);
        keyView18.setOnClickListener(this);
        keyView8.setOnClickListener(btnClickListener);
        keyView9.setOnClickListener(btnClickListener);
        keyView10.setOnClickListener(btnClickListener);
        keyView11.setOnClickListener(btnClickListener);
        keyView15.setOnClickListener(btnClickListener);
        keyView17.setOnClickListener(btnClickListener);

        /***************** 4 Dots of Password************************/

        dotToggle1 = (ToggleButton) findViewById(R.id.tb1);
        dotToggle2 = (ToggleButton) findViewById(R.id.tb2);
        dotToggle3 = (ToggleButton) findViewById(R.id.tb3);
        dotToggle4 = (ToggleButton) findViewById(R.id.tb4);
        dotsLayout = (LinearLayout) findViewById(R.id.ll_dots);
        /************** Shake Event *******************/
        shake = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.shake);
        // After a failed-entry shake, the dots are redrawn only when the animation ends, so the
        // filled dots stay visible while the dots shake.
        shake.setAnimationListener(new ShakeEndListener());
    }

    /**
     * Kept in step with password: each tap appends to both, clear empties both, and delete removes
     * the last item of each.
     */
    ArrayList<String> typedDigits = new ArrayList<String>();
    String password = "";

    /**
     * First step of a PIN change: compares four digits with the stored PIN. On a match it empties
     * the entry, sets oldpass and clears isfromchange_pass, so the keypad sends the next entry to
     * selectpass. On a mismatch it clears and shakes with no attempt counter; the dots empty when
     * the shake ends.
     */
    private void reset() {

        if (mEdtxtPassword.getText().length() == 4){
            if (mEdtxtPassword.getText().toString().equals(pass)) {

                password = "";
                mEdtxtPassword.setText("");
                typedDigits.clear();
                InsertDot();
                oldpass = true;
                isfromchange_pass = false;
                title.setText("Please Enter New Password");
            } else {
                mEdtxtPassword.setText("");
                password = "";
                typedDigits.clear();
                dotsLayout.startAnimation(shake);

            }
        }
    }

    /**
     * Accepts any four digits as the first entry of the new PIN and keeps it in temp_pass. It then
     * switches to the confirm step by clearing oldpass and setting newpass.
     */
    private void selectpass() {
        if (mEdtxtPassword.getText().length() == 4) {

            temp_pass = mEdtxtPassword.getText().toString();
            password = "";
            mEdtxtPassword.setText("");
            typedDigits.clear();
            InsertDot();
            oldpass = false;
            newpass = true;
            title.setText("Please Confirm Passowrd");
            newpass = true;
        }
    }

    /**
     * On a match with temp_pass it passes the PIN as "pwd", plus doOpenAct, to
     * War_SetQuestionActivity and finishes; nothing is written to preferences here. On a mismatch
     * temp_pass is kept and newpass stays set, so only the confirmation has to be retyped.
     */
    private void passconfirm() {
        if (mEdtxtPassword.getText().length() == 4) {
            if (mEdtxtPassword.getText().toString().equals(temp_pass)) {

                Intent itQue = new Intent(War_Theme8.this,
                        War_SetQuestionActivity.class);
                itQue.putExtra("pwd", mEdtxtPassword.getText().toString()
                        .trim());
                itQue.putExtra("doOpenAct", doOpenAct);
                startActivity(itQue);

                finish();
            } else {
                Toast.makeText(getApplicationContext(),
                        "Password is Not Match", 2000).show();
                mEdtxtPassword.setText("");
                password = "";
                typedDigits.clear();
                dotsLayout.startAnimation(shake);

            }
        }
    }

    /****************************
     * Checks the 4 password dots according to the entered length
     ***********************/
    void InsertDot() {

        // The length of password decides how many leading dots are checked; for example "12"
        // checks the first two. Lengths above 4 reach the default case and leave the dots
        // unchanged.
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


    /*****************************
     * Checks the entered password and closes the Activity
     *******************************/


    private void exitActivity() {
        // Acts only at exactly four digits. The checks run in order: first wasNotSet, then
        // isfromreset, then comparison with the stored PIN.
        if (mEdtxtPassword.getText().length() == 4) {

            // No real PIN is stored yet, so the entry becomes the new PIN and is passed on to the
            // security question screen.
            if (wasNotSet) {
                Intent itQue = new Intent(this,
                        War_SetQuestionActivity.class);
                itQue.putExtra("pwd", mEdtxtPassword.getText().toString()
                        .trim());
                itQue.putExtra("doOpenAct", doOpenAct);
                startActivity(itQue);
                finish();
            } else {

                // Reset path: the entry is saved as the PIN without comparison, the "default" and
                // "pin" flags are set to true, and everything is committed before finishing.
                if (isfromreset) {
                    pass = mEdtxtPassword.getText().toString();
                    Intent main = new Intent(getApplicationContext(),
                            War_MainActivity.class);
                    startActivity(main);
                    overridePendingTransition(0, 0);
                    setResult(Activity.RESULT_OK);
                    mEditor.putString("password", pass);
                    mEditor.putBoolean("default", true);
                    mEditor.putBoolean("pin", true);
                    mEditor.commit();
                    Toast.makeText(getApplicationContext(),
                            "Your Password Reset To" + pass,
                            2000).show();
                    finish();
                    return;

                }

                // On a correct PIN, War_MainActivity opens only when doOpenAct is true; in both
                // cases the result is RESULT_OK and the activity finishes.
                if (mEdtxtPassword.getText().toString().equals(pass)) {

                    if (doOpenAct) {
                        Intent main = new Intent(getApplicationContext(),
                                War_MainActivity.class);
                        startActivity(main);
                        overridePendingTransition(0, 0);
                        setResult(Activity.RESULT_OK);

                    }
                    setResult(Activity.RESULT_OK);
                    finish();

                } else if (!mEdtxtPassword.getText().toString().equals(temp_pass)
                        && failedAttempts >= 3 && snap == 0) {
                    // too many wrong attempts: take a snapshot of the intruder
                    failedAttempts = 0;
                    // With snap at 0, wrong PINs one to three raise failedAttempts to 3 through
                    // the final branch, so the fourth wrong PIN lands here. The counter resets and
                    // War_Camera starts with request code 999 just before finishing.
                    cameraID = 1;
                    startActivityForResult(new Intent(War_Theme8.this,
                            War_Camera.class), 999);
                    finish();
                } else {

                    // A wrong PIN clears the entry and shakes the dots; the dots go blank when the
                    // shake ends, and the miss is counted.
                    mEdtxtPassword.setText("");
                    password = "";
                    typedDigits.clear();
                    dotsLayout.startAnimation(shake);
                    failedAttempts++;

                }
            }

        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.textView16:

                // Clear acts only when something has been typed; the dots are emptied at once, and
                // again when the shake ends.
                if (!typedDigits.isEmpty()) {
                    mEdtxtPassword.setText("");
                    password = "";
                    typedDigits.clear();
                    dotsLayout.startAnimation(shake);
                    InsertDot();
                }

                break;

            case R.id.textView18:
                if (!typedDigits.isEmpty()) {

                    // The regex ".$" removes the last character, so "123" becomes "12", and
                    // typedDigits drops its last item so both stay the same length.
                    password = password.replaceFirst(".$", "");
                    typedDigits.remove(typedDigits.size() - 1);
                    InsertDot();
                }
                break;
        }

    }

    /**
     * Opens ForgateAndResetPassword and closes the lock screen.
     */
    class SettingClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            startActivity(new Intent(War_Theme8.this,
                    ForgateAndResetPassword.class));
            finish();
        }
    }


    class KeypadClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            // In preview mode taps are ignored entirely, so no digits build up and no check runs.
            if (!isnewtheme) {
                switch (view.getId()) {
                    case R.id.textView1:
                        typedDigits.add("1");
                        password = password + "1";
                        mEdtxtPassword.setText(password);
                        break;
                    case R.id.textView2:
                        typedDigits.add("2");
                        password = password + "2";
                        mEdtxtPassword.setText(password);

                        break;
                    case R.id.textView3:
                        typedDigits.add("3");
                        password = password + "3";
                        mEdtxtPassword.setText(password);

                        break;
                    case R.id.textView4:
                        typedDigits.add("4");
                        password = password + "4";
                        mEdtxtPassword.setText(password);
                        break;
                    case R.id.textView8:
                        typedDigits.add("5");
                        password = password + "5";
                        mEdtxtPassword.setText(password);
                        break;
                    case R.id.textView9:
                        typedDigits.add("6");
                        password = password + "6";
                        mEdtxtPassword.setText(password);
                        break;
                    case R.id.textView10:
                        typedDigits.add("7");
                        password = password + "7";
                        mEdtxtPassword.setText(password);
                        break;
                    case R.id.textView11:
                        typedDigits.add("8");
                        password = password + "8";
                        mEdtxtPassword.setText(password);
                        break;
                    case R.id.textView15:
                        typedDigits.add("9");
                        password = password + "9";
                        mEdtxtPassword.setText(password);

                        break;

                    case R.id.textView17:
                        password = password + "0";
                        typedDigits.add("0");
                        mEdtxtPassword.setText(password);
                        break;
                    default:
                        break;

                }

                // The dots are redrawn before dispatch, so the fourth dot shows even when the
                // check then clears the entry. Dispatch order matters: change-PIN mode first, then
                // the confirm steps, then a normal unlock.
                InsertDot();
                if (isfromchange_pass) {
                    reset();
                } else if (oldpass) {
                    selectpass();
                } else if (newpass) {
                    passconfirm();
                } else {
                    exitActivity();
                }

            }
        }

    } /********************************* Keypad Click Event End ************************************/

    /********************************* Animation Shake End ************************************/
    class ShakeEndListener implements AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

            // The failing branch has already emptied password, so this call leaves all four dots
            // unchecked.
            InsertDot();
        }

    }

    /**************************
     * Restores the default background from the assets
     ************************/
    class ResetImageClickListener implements OnClickListener {
        /**
         * Replaces the stored background with the entry at index 7 of the "set" asset folder, then
         * redraws the tiles and blur.
         */
        @Override
        public void onClick(View v) {


            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            try {
                // This is the same file that backgroundPath points to, so the next decode of that
                // path picks up the restored picture.
                File f = new File(Environment.getExternalStorageDirectory()
                        + "/Android/data/" + getPackageName()
                        + "/Background/" + "lock7_bg.jpg");

                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int height = metrics.heightPixels;
                int width = metrics.widthPixels;

                BitmapFactory.Options options2 = new BitmapFactory.Options();
                options2.inJustDecodeBounds = false;
                // The first decode fills outWidth and outHeight in options2. calculateInSampleSize
                // receives these with a target of screen width by screen height minus 100, for
                // example 1080 by 1820 on a 1080 by 1920 screen.
                InputStream probe = getAssets().open(
                                "set/" + getAssets().list("set")[7]);
                BitmapFactory.decodeStream(probe, new Rect(0, 0, 0, 0), options2);
                probe.close();
                options2.inSampleSize = BitmapHelper.calculateInSampleSize(options2,
                        width, height - 100);

                options2.inJustDecodeBounds = false;

                InputStream in = getAssets()
                                .open("set/"
                                        + getAssets().list("set")[7]);
                Bitmap imgbmp = BitmapFactory.decodeStream(in,
                        new Rect(0, 0, 0, 0), options2);
                in.close();
                // Overwrites the background file as JPEG at quality 70. This must come before
                // setImageLinear, which decodes the tiles from that file rather than from imgbmp.
                FileOutputStream fOut = new FileOutputStream(f);
                imgbmp.compress(Bitmap.CompressFormat.JPEG, 70, fOut);
                fOut.close();

                setImageLinear(imgbmp);


            } catch (IOException e) {
                // Any failure to read the asset or write the file is only logged, and the current
                // background stays in place.
                e.printStackTrace();
            }
        }

    }

    /**
     * Cuts DefaultBitmap into 3 rows by 6 columns. A 1080 by 1920 picture gives chunks 180 wide
     * and 640 high, and chunk 8 (row 1, column 2) starts at (360, 640). Integer division drops
     * leftover pixels: a width of 1085 still gives 180-pixel chunks, and the right 5 pixels are in
     * no chunk.
     */
    private static void splitImage() {
        final ArrayList<Bitmap> chunkedImages = new ArrayList<Bitmap>();
        BitmapDrawable puzzleBitmapDrawable;

        puzzleBitmapDrawable = new BitmapDrawable(DefaultBitmap);

        Bitmap backgroundBitmap = puzzleBitmapDrawable
                .getBitmap();

        // Scaled to its own width and height, so the chunks are cut from a copy the same size as
        // the source.
        Bitmap scaledBackground = Bitmap
                .createScaledBitmap(backgroundBitmap,
                        backgroundBitmap.getWidth(),
                        backgroundBitmap.getHeight(), true);
        int rows = (int) Math.sqrt(9.0);
        int cols = (int) Math.sqrt(36.0);
        // Split the bitmap into a grid of rows x cols equal sized chunks.
        final int dividedImageHeight = backgroundBitmap.getHeight() / rows;
        final int dividedImageWidth = backgroundBitmap.getWidth() / cols;
        int xCoord = 0;
        int yCoord = 0;
        for (int x = 0; x < rows; x++) {
            xCoord = 0;
            for (int y = 0; y < cols; y++) {
                Bitmap tmpBitMap = Bitmap.createBitmap(
                        scaledBackground, xCoord, yCoord,
                        dividedImageWidth, dividedImageHeight);
                chunkedImages.add(tmpBitMap);
                // Util.chunkedImages points at the same list being filled, so it holds all 18
                // chunks after the loop.
                Util.chunkedImages = chunkedImages;
                xCoord += dividedImageWidth;
            }
            yCoord += dividedImageHeight;
        }


    }

    /**
     * Draws the picture at one eighth size with bitmap filtering, blurs that with radius 1, and
     * scales it back to the original size. For example, 1080 by 1920 becomes 135 by 240 and then
     * 1080 by 1920 again.
     */
    private static Bitmap blurImage(Bitmap bkg) {

        int w = bkg.getWidth();
        int h = bkg.getHeight();

        // Truncation sets the size; a side under 8 pixels gives 0, and Bitmap.createBitmap rejects
        // a zero width or height with an IllegalArgumentException.
        Bitmap overlay = Bitmap.createBitmap((int) (w / 8.0f),
                (int) (h / 8.0f), Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        canvas.scale(1 / 8.0f, 1 / 8.0f);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg, 0, 0, paint);
        Bitmap b = BlurView.doBlur(overlay, 1, true);
        return getResizedBitmap(b, h, w, true);

    }

    /**
     * Scales by newWidth over width and newHeight over height through a Matrix. Height comes
     * before width in the parameters: a 135 by 240 input with targets 1920 and 1080 gets a factor
     * of 8 on both axes.
     */
    public static Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth,
                                          boolean willDelete) {
        int width = bm.getWidth();
        int height = bm.getHeight();

        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();

        float scaleWidth = newWidth / (float) width;
        float scaleHeight = newHeight / (float) height;
        matrix.postScale(scaleWidth, scaleHeight);

        // RECREATE THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
                matrix, true);

        return resizedBitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        switch (requestCode) {
            // A picked image is loaded into Util.image, its Uri is stored in ThemeModel, and the
            // crop screen opens while this activity finishes.
            case RESULT_LOAD_IMAGE:
                if (resultCode == RESULT_OK && null != imageReturnedIntent) {

                    Uri selectedImage = imageReturnedIntent.getData();
                    try {
                        Util.image = MediaStore.Images.Media.getBitmap(
                                this.getContentResolver(), selectedImage);
                        ThemeModel.selectedImageUri = selectedImage;
                        startActivity(new Intent(getApplicationContext(),
                                War_CropImgActivity.class));
                        finish();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            // Result of the gallery button: the Uri and the cropimg and lockTheme8 flags go into
            // ThemeModel for War_CropImgActivity, and this activity stays open.
            case 1000:
                if (resultCode == RESULT_OK && null != imageReturnedIntent) {

                    Uri selectedImage = imageReturnedIntent.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(
                            selectedImage, filePathColumn, null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor
                            .getColumnIndex(filePathColumn[0]);
                    cursor.getString(columnIndex);
                    cursor.close();
                    ThemeModel.selectedImageUri = selectedImage;
                    ThemeModel.cropimg = true;
                    ThemeModel.lockTheme8 = true;
                    startActivity(new Intent(War_Theme8.this, War_CropImgActivity.class));
                }
        }

    }

    @Override
    public void onBackPressed() {
        // finish is called before the default back handling, which also finishes the activity.
        finish();
        super.onBackPressed();
    }

    @SuppressLint("Range")
    public static void setImageLinear(Bitmap imgbmp) {
        DefaultBitmap = BitmapFactory.decodeFile(backgroundPath);
        splitImage();
        final ArrayList<Bitmap> imageChunks = Util.chunkedImages;
        keyView1.setBackgroundDrawable(new BitmapDrawable(imageChunks.get(0)));
        keyView2.setBackgroundDrawable(new BitmapDrawable(imageChunks.get(1)));
        keyView3.setBackgroundDrawable(new BitmapDrawable(imageChunks.get(2)));
        keyView4.setBackgroundDrawable(new BitmapDrawable(imageChunks.get(3)));
        keyView5.setBackgroundDrawable(new BitmapDrawable(imageChunks.get(4)));
        keyView5.setAlpha(50f);
        keyView7.setBackgroundDrawable(new BitmapDrawable(imageChunks.get(6)));
        keyView8.setBackgroundDrawable(new BitmapDrawable(imageChunks.get(7)));
        keyView9.setBackgroundDrawable(new BitmapDrawable(imageChunks.get(8)));
        keyView10.setBackgroundDrawable(new BitmapDrawable(imageChunks.get(9)));
        keyView11.setBackgroundDrawable(new BitmapDrawable(imageChunks.get(10)));
        keyView12.setBackgroundDrawable(new BitmapDrawable(imageChunks.get(11)));
        keyView14.setBackgroundDrawable(new BitmapDrawable(imageChunks.get(13)));
        keyView15.setBackgroundDrawable(new BitmapDrawable(imageChunks.get(14)));
        keyView16.setBackgroundDrawable(new BitmapDrawable(imageChunks.get(15)));
        keyView17.setBackgroundDrawable(new BitmapDrawable(imageChunks.get(16)));
        keyView18.setBackgroundDrawable(new BitmapDrawable(imageChunks.get(17)));
        backgroundLayout.setBackgroundDrawable(new BitmapDrawable(blurImage(imgbmp)));

    }

    /**************************
     * clicklistener for select image from gallery
     *******************************/

    class GalleryClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            startActivityForResult(new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1000);


        }

    }

    /**
     * With doOpenAct set, it stores 7 in MyAppLockService.theme_no before returning RESULT_OK.
     * Either way the activity finishes, and no preference is written here.
     */
    class ApplyClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {

            if (doOpenAct) {

                MyAppLockService.theme_no = 7;
                overridePendingTransition(0, 0);
                setResult(Activity.RESULT_OK);

            }
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Checks for a Looper on its own worker thread and prepares one if none exists; it returns no
     * result, and onPostExecute adds nothing.
     */
    class LooperPrepareTask extends AsyncTask<Void, Void, Void> {
        Bitmap bmp;

        @Override
        protected Void doInBackground(Void... params) {

            if (Looper.myLooper() == null) {
                Looper.prepare();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }
    }

}
