/*
 * Runs a four-digit PIN lock screen whose ten digit buttons are masked image tiles that can also
 * be repurposed to pick custom pictures for each digit. A digit tap appends to `password`, redraws
 * the four dot toggles through `InsertDot`, then hands off to one of four mode handlers. Depending
 * on `isfromchange_pass`, `oldpass` and `newpass`, that handler verifies the old PIN (`reset`),
 * captures a new one (`selectpass`), confirms it (`passconfirm`), or unlocks (`exitActivity`).
 * Per-digit pictures live as th_*.png files under the app's external data folder and are read back
 * by `setimage` and `onResume`. The gallery and crop screens share the chosen image and slot name
 * with each other through static fields of `ThemeModel`.
 */
package myphoto.applock.photovideovault.war;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore.Images.Media;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import applock.suport.act.MyAppLockService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import utils.ThemeModel;

/**
 * Activity that also acts as its own click listener for the backspace and clear buttons; the digit
 * tiles use the separate `btnClickListener` so the two input paths stay apart.
 */
@SuppressLint("WrongConstant") public class War_New_Photo_Activity extends Activity implements OnClickListener {
    /**
     * Static flag that `onCreate` sets to true; nothing in this class resets it, so once set it
     * stays true for the process.
     */
    public static boolean check = false;
    /**
     * Set to 1 just before `War_Camera` is started after the failed-entry limit; read by code
     * outside this class.
     */
    public static int cameraID = 0;
    /**
     * Static handle to the root layout, assigned in `onCreate` so the static `setImageLinear` can
     * reach it without an instance.
     */
    static LinearLayout rll_main_rnd;

    public static ImageView image;
    public static boolean isBlack = true;
    ImageView Apply;
    LinearLayout adlin;
    File bg;
    boolean doOpenAct;
    File eightFile;
    File fiveFile;
    File fourFile;
    Typeface face;
    ImageView gallery;
    ImageView imageigt;
    String imagename;
    ImageView imageseven;
    File nineFile;
    File oneFile;
    File sevenFile;
    File sixFile;
    File threeFile;
    File twoFile;


    private ImageButton imgClearPwd, imgDeletePwd;
    private Button imgForgetPwd;

    ImageView imgfive;
    ImageView imgfour;
    ImageView imgnine;
    ImageView imgone;
    ImageView imgsix;
    ImageView imgthree;
    ImageView imgtwo;
    ImageView imgzero;
    boolean isAnswered;
    boolean isPhoto = false;
    /**
     * Launch flags read from the starting intent; `isfromreset` makes the next four digits become
     * the stored PIN, and `isnewtheme` switches digit taps from PIN entry to picture selection.
     */
    boolean isfromreset;
    boolean isnewtheme;
    View dotsLayout;
    private LinearLayout ll_date;
    boolean loaded = false;
    SharedPreferences.Editor mEditor;
    EditText mEdtxtPassword;
    SharedPreferences mSharedPreference;
    private TextView mTextDate;
    private TextView mTextTime;
    private TextView mTextTime_AM_PM;
    Bitmap mask1;
    /**
     * `oldpass` means the old PIN has been verified and the next four digits are the new PIN;
     * `newpass` means the next four digits must repeat it.
     */
    boolean newpass;
    Bitmap thumb;
    boolean oldpass;
    String onePath;
    String sevenPath;
    String sixPath;
    /**
     * First entry of the new PIN, held between `selectpass` and `passconfirm` so the second entry
     * can be compared with it.
     */
    String temp_pass;
    TextView threeLabel;
    String twoPath;
    TextView twoLabel;
    TextView title;
    TextView txtAppName;
    /**
     * True when the stored PIN has three characters or fewer (the default "123" included), so any
     * four digits then go straight to question setup instead of being checked.
     */
    private boolean wasNotSet;
    RelativeLayout rel;
    ImageView reset;
    /**
     * Request code for the per-digit gallery pick; it equals 1 and must stay distinct from 1000
     * (background pick) and 999 (camera) for `onActivityResult` to route results correctly.
     */
    private final int RESULT_LOAD_IMAGE = 1;
    String selectedpath;
    ImageView setting;
    Animation shake;
    /**
     * Read from the "snapshotss" preference with default 1; while it is nonzero, wrong PINs only
     * shake and never reach the camera branch in `exitActivity`.
     */
    int snap;
    SoundPool sp;
    TextView zeroLabel;
    TextView oneLabel;
    TextView fourLabel;
    TextView fiveLabel;
    TextView sixLabel;
    TextView sevenLabel;
    TextView eightLabel;
    TextView nineLabel;

    ToggleButton tb1;
    ToggleButton tb2;
    ToggleButton tb3;
    ToggleButton tb4;

    /**
     * Marks `loaded` once SoundPool finishes loading a sample; it is registered in `onCreate` on
     * the pool created there.
     */
    class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
        SoundLoadListener() {
        }

        @Override
        public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
            War_New_Photo_Activity.this.loaded = true;
        }
    }

    String zeroPath;
    String fourPath;
    String fivePath;
    String threePath;
    String eightPath;
    String ninePath;

    File zeroFile;
    String pathtocopy;

    /**
     * Count of wrong four-digit entries in `exitActivity`; it is reset to 0 only when the camera
     * branch is taken.
     */
    int failedAttempts = 0;

    /**
     * Prepares a Looper on the AsyncTask worker thread if that thread lacks one; it does no other
     * work and returns null.
     */
    class LooperInitTask extends AsyncTask<Void, Void, Void> {
        Bitmap bmp;

        LooperInitTask() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            // `Looper.prepare` throws if the thread already has a Looper, so the check keeps a
            // reused pool thread from failing on a second run.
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

    /**
     * Opens the system image picker with request code 1000, whose result `onActivityResult` sends
     * to the crop screen as a new lock background.
     */
    class GalleryClickListener implements OnClickListener {
        GalleryClickListener() {
        }

        @Override
        public void onClick(View v) {
            War_New_Photo_Activity.this.startActivityForResult(new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI), 1000);
        }
    }

    /**
     * Ties the shake to the dot display: failing handlers clear `password` before starting the
     * shake, so the redraw at the end turns all four dots off.
     */
    class ShakeAnimationListener implements AnimationListener {
        ShakeAnimationListener() {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // `DigitClickListener` lit the fourth dot before the mode handler ran, so the wrong
            // PIN stays visible as four dots during the shake and is cleared only here.
            War_New_Photo_Activity.this.InsertDot();
        }
    }

    /**
     * Leaves the lock screen for the forgot/reset password flow and finishes this activity, so
     * pressing back there does not return here.
     */
    class SettingClickListener implements OnClickListener {
        SettingClickListener() {
        }

        @Override
        public void onClick(View v) {
            War_New_Photo_Activity.this.startActivity(new Intent(War_New_Photo_Activity.this, ForgateAndResetPassword.class));
            War_New_Photo_Activity.this.finish();
        }
    }

    /**
     * Registered only in theme-edit mode; it ends the screen with RESULT_OK, and when `doOpenAct`
     * is set it first records theme number 2 in `MyAppLockService.theme_no`.
     */
    class ApplyThemeListener implements OnClickListener {
        ApplyThemeListener() {
        }

        @Override
        public void onClick(View v) {
            if (War_New_Photo_Activity.this.doOpenAct) {
                MyAppLockService.theme_no = 2;
                War_New_Photo_Activity.this.overridePendingTransition(0, 0);
                War_New_Photo_Activity.this.setResult(RESULT_OK);
            }
            War_New_Photo_Activity.this.setResult(RESULT_OK);
            War_New_Photo_Activity.this.finish();
        }
    }

    /**
     * Restores the default look: it rebuilds lock2_bg.jpg from a bundled asset, puts the hex image
     * back on every digit tile, and deletes all custom th_*.png digit pictures.
     */
    class ResetBackgroundListener implements OnClickListener {
        ResetBackgroundListener() {
        }

        @Override
        public void onClick(View v) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = false;
            try {
                // Same background path that `onCreate` decodes, so the rewritten file is what the
                // next launch shows.
                File f = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + War_New_Photo_Activity.this.getPackageName() + "/Background/lock2_bg.jpg");
                DisplayMetrics metrics = new DisplayMetrics();
                War_New_Photo_Activity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // Screen size in pixels; the target height is reduced by 100 before the sample
                // size is computed.
                int h = metrics.heightPixels;
                int w = metrics.widthPixels;
                BitmapFactory.Options opts1 = new BitmapFactory.Options();
                opts1.inJustDecodeBounds = false;
                // Picks the entry at index 2 of the "set" asset folder as listed by AssetManager;
                // fewer than three entries throws ArrayIndexOutOfBoundsException, which the
                // IOException catch does not handle.
                InputStream probe = War_New_Photo_Activity.this.getAssets().open("set/" + War_New_Photo_Activity.this.getAssets().list("set")[2]);
                // First decode of the asset, used only so `opts1` carries the image's width and
                // height into the sample-size calculation.
                BitmapFactory.decodeStream(probe, new Rect(0, 0, 0, 0), opts1);
                probe.close();
                // `BitmapHelper.calculateInSampleSize` turns those dimensions and the screen
                // target into a power-of-two style reduction; the stream is then reopened because
                // the first one was consumed.
                opts1.inSampleSize = BitmapHelper.calculateInSampleSize(opts1, w, h - 100);
                opts1.inJustDecodeBounds = false;
                InputStream in = War_New_Photo_Activity.this.getAssets().open("set/" + War_New_Photo_Activity.this.getAssets().list("set")[2]);
                Bitmap bmp = BitmapFactory.decodeStream(in, new Rect(0, 0, 0, 0), opts1);
                in.close();
                // Overwrites lock2_bg.jpg with the resampled image at JPEG quality 70; a missing
                // Background folder makes the FileOutputStream constructor throw, which the
                // IOException catch handles.
                FileOutputStream out = new FileOutputStream(f);
                bmp.compress(CompressFormat.JPEG, 70, out);
                out.close();
                // Shows the freshly decoded bitmap at once so the user does not have to reopen the
                // screen to see the reset background.
                War_New_Photo_Activity.this.findViewById(R.id.rll_main_rnd).setBackground(new BitmapDrawable(bmp));
                Bitmap mask = BitmapFactory.decodeResource(War_New_Photo_Activity.this.getResources(), R.drawable.mask_2);
                // Reloads `mask1` so later calls to `setimage` use the same default tile image
                // that is set on the views here.
                War_New_Photo_Activity.this.mask1 = BitmapFactory.decodeResource(War_New_Photo_Activity.this.getResources(), R.drawable.hex_image);
                War_New_Photo_Activity.this.zero.setImageBitmap(War_New_Photo_Activity.this.mask1);
                War_New_Photo_Activity.this.one.setImageBitmap(War_New_Photo_Activity.this.mask1);
                War_New_Photo_Activity.this.two.setImageBitmap(War_New_Photo_Activity.this.mask1);
                War_New_Photo_Activity.this.three.setImageBitmap(War_New_Photo_Activity.this.mask1);
                War_New_Photo_Activity.this.four.setImageBitmap(War_New_Photo_Activity.this.mask1);
                War_New_Photo_Activity.this.five.setImageBitmap(War_New_Photo_Activity.this.mask1);
                War_New_Photo_Activity.this.six.setImageBitmap(War_New_Photo_Activity.this.mask1);
                War_New_Photo_Activity.this.seven.setImageBitmap(War_New_Photo_Activity.this.mask1);
                War_New_Photo_Activity.this.eight.setImageBitmap(War_New_Photo_Activity.this.mask1);
                War_New_Photo_Activity.this.nine.setImageBitmap(War_New_Photo_Activity.this.mask1);
                // Deletion runs only if at least one custom picture exists, but then every slot's
                // delete is attempted; delete on a missing file just returns false.
                if (War_New_Photo_Activity.this.zeroFile.exists() || War_New_Photo_Activity.this.oneFile.exists() || War_New_Photo_Activity.this.twoFile.exists() || War_New_Photo_Activity.this.threeFile.exists() || War_New_Photo_Activity.this.fourFile.exists() || War_New_Photo_Activity.this.fiveFile.exists() || War_New_Photo_Activity.this.sixFile.exists() || War_New_Photo_Activity.this.sevenFile.exists() || War_New_Photo_Activity.this.eightFile.exists() || War_New_Photo_Activity.this.nineFile.exists()) {
                    War_New_Photo_Activity.this.zeroFile.delete();
                    War_New_Photo_Activity.this.oneFile.delete();
                    War_New_Photo_Activity.this.twoFile.delete();
                    War_New_Photo_Activity.this.threeFile.delete();
                    War_New_Photo_Activity.this.fourFile.delete();
                    War_New_Photo_Activity.this.fiveFile.delete();
                    War_New_Photo_Activity.this.sixFile.delete();
                    War_New_Photo_Activity.this.sevenFile.delete();
                    War_New_Photo_Activity.this.eightFile.delete();
                    War_New_Photo_Activity.this.nineFile.delete();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared handler for all ten digit tiles, mapping each view id to one digit in normal mode or
     * to a th_* slot name in theme-edit mode.
     */
    private class DigitClickListener implements OnClickListener {
        private DigitClickListener() {
        }

        @Override
        public void onClick(View view) {
            // Each case either appends its digit to both `typedDigits` and `password` and mirrors
            // it into the disabled EditText, or records the slot name in `ThemeModel.imagename`
            // and opens the gallery with RESULT_LOAD_IMAGE.
            switch (view.getId()) {
                case R.id.img_eight:
                    // Tap on the 8 tile; in theme-edit mode it selects slot "th_eight" for the
                    // next gallery pick instead of adding a digit.
                    if (!War_New_Photo_Activity.this.isnewtheme) {
                        War_New_Photo_Activity.this.typedDigits.add("8");
                        War_New_Photo_Activity.this.password = War_New_Photo_Activity.this.password + "8";
                        War_New_Photo_Activity.this.mEdtxtPassword.setText(War_New_Photo_Activity.this.password);
                        break;
                    } else {
                        ThemeModel.imagename = "th_eight";
                        War_New_Photo_Activity.this.startActivityForResult(new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
                        break;
                    }
                case R.id.img_five:
                    if (!War_New_Photo_Activity.this.isnewtheme) {
                        War_New_Photo_Activity.this.typedDigits.add("5");
                        War_New_Photo_Activity.this.password = War_New_Photo_Activity.this.password + "5";
                        War_New_Photo_Activity.this.mEdtxtPassword.setText(War_New_Photo_Activity.this.password);
                        break;
                    } else {
                        ThemeModel.imagename = "th_five";
                        War_New_Photo_Activity.this.startActivityForResult(new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
                        break;
                    }
                case R.id.img_four:
                    if (!War_New_Photo_Activity.this.isnewtheme) {
                        War_New_Photo_Activity.this.typedDigits.add("4");
                        War_New_Photo_Activity.this.password = War_New_Photo_Activity.this.password + "4";
                        War_New_Photo_Activity.this.mEdtxtPassword.setText(War_New_Photo_Activity.this.password);
                        break;
                    } else {
                        ThemeModel.imagename = "th_four";
                        War_New_Photo_Activity.this.startActivityForResult(new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
                        break;
                    }
                case R.id.img_nine:
                    if (!War_New_Photo_Activity.this.isnewtheme) {
                        War_New_Photo_Activity.this.typedDigits.add("9");
                        War_New_Photo_Activity.this.password = War_New_Photo_Activity.this.password + "9";
                        War_New_Photo_Activity.this.mEdtxtPassword.setText(War_New_Photo_Activity.this.password);
                        break;
                    } else {
                        ThemeModel.imagename = "th_nine";
                        War_New_Photo_Activity.this.startActivityForResult(new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
                        break;
                    }
                case R.id.img_one:
                    if (!War_New_Photo_Activity.this.isnewtheme) {
                        War_New_Photo_Activity.this.typedDigits.add("1");
                        War_New_Photo_Activity.this.password = War_New_Photo_Activity.this.password + "1";
                        War_New_Photo_Activity.this.mEdtxtPassword.setText(War_New_Photo_Activity.this.password);
                        break;
                    } else {
                        ThemeModel.imagename = "th_one";
                        War_New_Photo_Activity.this.startActivityForResult(new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
                        break;
                    }
                case R.id.img_seven:
                    if (!War_New_Photo_Activity.this.isnewtheme) {
                        War_New_Photo_Activity.this.typedDigits.add("7");
                        War_New_Photo_Activity.this.password = War_New_Photo_Activity.this.password + "7";
                        War_New_Photo_Activity.this.mEdtxtPassword.setText(War_New_Photo_Activity.this.password);
                        break;
                    } else {
                        ThemeModel.imagename = "th_seven";
                        War_New_Photo_Activity.this.startActivityForResult(new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
                        break;
                    }
                case R.id.img_six:
                    if (!War_New_Photo_Activity.this.isnewtheme) {
                        War_New_Photo_Activity.this.typedDigits.add("6");
                        War_New_Photo_Activity.this.password = War_New_Photo_Activity.this.password + "6";
                        War_New_Photo_Activity.this.mEdtxtPassword.setText(War_New_Photo_Activity.this.password);
                        break;
                    } else {
                        ThemeModel.imagename = "th_six";
                        War_New_Photo_Activity.this.startActivityForResult(new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
                        break;
                    }
                case R.id.img_three_new:
                    if (!War_New_Photo_Activity.this.isnewtheme) {
                        War_New_Photo_Activity.this.typedDigits.add("3");
                        War_New_Photo_Activity.this.password = War_New_Photo_Activity.this.password + "3";
                        War_New_Photo_Activity.this.mEdtxtPassword.setText(War_New_Photo_Activity.this.password);
                        break;
                    } else {
                        ThemeModel.imagename = "th_three";
                        War_New_Photo_Activity.this.startActivityForResult(new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
                        break;
                    }
                case R.id.img_two:
                    if (!War_New_Photo_Activity.this.isnewtheme) {
                        War_New_Photo_Activity.this.typedDigits.add("2");
                        War_New_Photo_Activity.this.password = War_New_Photo_Activity.this.password + "2";
                        War_New_Photo_Activity.this.mEdtxtPassword.setText(War_New_Photo_Activity.this.password);
                        break;
                    } else {
                        ThemeModel.imagename = "th_two";
                        War_New_Photo_Activity.this.startActivityForResult(new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
                        break;
                    }
                // The zero case tests `isnewtheme` twice instead of using if/else, with the same
                // outcome: one gallery pick in theme mode, or one appended "0" otherwise.
                case R.id.img_zero:
                    if (War_New_Photo_Activity.this.isnewtheme) {
                        ThemeModel.imagename = "th_zero";
                        War_New_Photo_Activity.this.startActivityForResult(new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI), RESULT_LOAD_IMAGE);
                    }
                    if (!War_New_Photo_Activity.this.isnewtheme) {
                        War_New_Photo_Activity.this.password = War_New_Photo_Activity.this.password + "0";
                        War_New_Photo_Activity.this.typedDigits.add("0");
                        War_New_Photo_Activity.this.mEdtxtPassword.setText(War_New_Photo_Activity.this.password);
                        break;
                    }
                    break;
                default:
                    break;
            }
            // Runs for every tap, theme mode included; in theme mode nothing was appended, so
            // `password` stays empty and every mode handler's four-digit check fails.
            War_New_Photo_Activity.this.InsertDot();
            // Exactly one mode handler runs per tap, and `isfromchange_pass` wins over `oldpass`
            // and `newpass`; each handler does nothing until the EditText holds four characters.
            if (War_New_Photo_Activity.this.isfromchange_pass) {
                War_New_Photo_Activity.this.reset();
            } else if (War_New_Photo_Activity.this.oldpass) {
                War_New_Photo_Activity.this.selectpass();
            } else if (War_New_Photo_Activity.this.newpass) {
                War_New_Photo_Activity.this.passconfirm();
            } else {
                War_New_Photo_Activity.this.exitActivity();
            }
        }
    }

    /**
     * Parallel record of the digits in `password`; backspace and clear edit both together so the
     * list and the string keep the same length.
     */
    ArrayList<String> typedDigits = new ArrayList<>();
    /**
     * One listener instance is set on all ten tiles in `InitViewResources`.
     */
    OnClickListener btnClickListener = new DigitClickListener();
    boolean confirmpass = false;
    PanZoomViewDraw eight = null;
    PanZoomViewDraw five = null;
    PanZoomViewDraw four = null;
    /**
     * Defaults to true, so a launch whose intent has no extras starts in "enter old password"
     * mode; `onCreate` overwrites it only when extras are present.
     */
    boolean isfromchange_pass = true;
    PanZoomViewDraw nine = null;
    PanZoomViewDraw one = null;
    /**
     * Digits typed so far; its length (0 to 4) drives `InsertDot`, and every handler empties it
     * after acting on four digits.
     */
    String password = "";
    PanZoomViewDraw seven = null;
    PanZoomViewDraw six = null;
    String tag = "war_main";
    PanZoomViewDraw three = null;
    PanZoomViewDraw two = null;
    PanZoomViewDraw zero = null;

    /**
     * First step of changing the PIN: at four digits it compares the entry with the stored `pass`.
     * On a match it clears input, sets `oldpass`, drops `isfromchange_pass`, and prompts for the
     * new PIN.
     */
    private void reset() {
        // With fewer than four digits nothing happens, so the user keeps typing without feedback.
        if (this.mEdtxtPassword.getText().length() == 4) {
            // A four-digit entry can never equal the default "123", so this step passes only after
            // a four-digit PIN has been saved.
            if (this.mEdtxtPassword.getText().toString().equals(this.pass)) {
                this.password = "";
                this.mEdtxtPassword.setText("");
                this.typedDigits.clear();
                // On success the dots are cleared here directly, since no shake runs to clear
                // them.
                InsertDot();
                this.oldpass = true;
                this.isfromchange_pass = false;
                this.title.setText("Please Enter New Password");
                return;
            }
            // A wrong old PIN clears input and shakes; the mode flags stay unchanged, so the next
            // four digits are checked against `pass` again.
            this.mEdtxtPassword.setText("");
            this.password = "";
            this.typedDigits.clear();
            this.dotsLayout.startAnimation(this.shake);
        }
    }

    /**
     * Second step: stores the first four-digit entry in `temp_pass`, clears input, and moves to
     * confirmation by clearing `oldpass` and setting `newpass`; it does not check the new PIN at
     * all.
     */
    private void selectpass() {
        if (this.mEdtxtPassword.getText().length() == 4) {
            this.temp_pass = this.mEdtxtPassword.getText().toString();
            this.password = "";
            this.mEdtxtPassword.setText("");
            this.typedDigits.clear();
            InsertDot();
            this.oldpass = false;
            this.newpass = true;
            this.title.setText("Please Confirm Passowrd");
            this.newpass = true;
        }
    }

    /**
     * Final step: when the repeated entry equals `temp_pass`, it passes the PIN as the "pwd" extra
     * to `War_SetQuestionActivity` and finishes, leaving the save to that screen.
     */
    private void passconfirm() {
        if (this.mEdtxtPassword.getText().length() == 4) {
            if (this.mEdtxtPassword.getText().toString().equals(this.temp_pass)) {
                Intent itQue = new Intent(this, War_SetQuestionActivity.class);
                itQue.putExtra("pwd", this.mEdtxtPassword.getText().toString().trim());
                itQue.putExtra("doOpenAct", this.doOpenAct);
                startActivity(itQue);
                finish();
                return;
            }
            Toast.makeText(getApplicationContext(), "Password is Not Match", 2000).show();
            // On a mismatch only the input is cleared; `temp_pass` and `newpass` stay, so the user
            // retries the confirmation rather than choosing the PIN again.
            this.mEdtxtPassword.setText("");
            this.password = "";
            this.typedDigits.clear();
            this.dotsLayout.startAnimation(this.shake);
        }
    }

    /**
     * Loads each digit tile from its th_*.png file when the file exists, decoded as ARGB_8888, and
     * otherwise hands the tile the default `mask1` through `setBitmap`. The paths and `mask1` must
     * already be set by `InitViewResources`.
     */
    public void setimage() {
        if (this.zeroFile.exists()) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Config.ARGB_8888;
            // `thumb` is shared across the slots and ends up holding the last custom picture
            // decoded.
            this.thumb = BitmapFactory.decodeFile(this.zeroPath, opt);
            this.zero.setImageBitmap(this.thumb);
        } else {
            // Default branch: the tile gets the shared `mask1` bitmap, so all empty slots show the
            // same image.
            this.zero.setBitmap(this.mask1);
        }
        if (this.oneFile.exists()) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Config.ARGB_8888;
            this.thumb = BitmapFactory.decodeFile(this.onePath, opt);
            this.one.setImageBitmap(this.thumb);
        } else {
            this.one.setBitmap(this.mask1);
        }
        if (this.twoFile.exists()) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Config.ARGB_8888;
            this.thumb = BitmapFactory.decodeFile(this.twoPath, opt);
            this.two.setImageBitmap(this.thumb);
        } else {
            this.two.setBitmap(this.mask1);
        }
        if (this.threeFile.exists()) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Config.ARGB_8888;
            this.thumb = BitmapFactory.decodeFile(this.threePath, opt);
            this.three.setImageBitmap(this.thumb);
        } else {
            this.three.setBitmap(this.mask1);
        }
        if (this.fourFile.exists()) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Config.ARGB_8888;
            this.thumb = BitmapFactory.decodeFile(this.fourPath, opt);
            this.four.setImageBitmap(this.thumb);
        } else {
            this.four.setBitmap(this.mask1);
        }
        if (this.fiveFile.exists()) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Config.ARGB_8888;
            this.thumb = BitmapFactory.decodeFile(this.fivePath, opt);
            this.five.setImageBitmap(this.thumb);
        } else {
            this.five.setBitmap(this.mask1);
        }
        if (this.sixFile.exists()) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Config.ARGB_8888;
            this.thumb = BitmapFactory.decodeFile(this.sixPath, opt);
            this.six.setImageBitmap(this.thumb);
        } else {
            this.six.setBitmap(this.mask1);
        }
        if (this.sevenFile.exists()) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Config.ARGB_8888;
            this.thumb = BitmapFactory.decodeFile(this.sevenPath, opt);
            this.seven.setImageBitmap(this.thumb);
        } else {
            this.seven.setBitmap(this.mask1);
        }
        if (this.eightFile.exists()) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Config.ARGB_8888;
            this.thumb = BitmapFactory.decodeFile(this.eightPath, opt);
            this.eight.setImageBitmap(this.thumb);
        } else {
            this.eight.setBitmap(this.mask1);
        }
        if (this.nineFile.exists()) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Config.ARGB_8888;
            this.thumb = BitmapFactory.decodeFile(this.ninePath, opt);
            this.nine.setImageBitmap(this.thumb);
            // The early return replaces an else for the last slot, so nine gets either its file or
            // `mask1`, never both.
            return;
        }
        this.nine.setBitmap(this.mask1);
    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while the lock screen is in front so it does not time out
        // mid-entry.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.new_face_theme_layout);
        this.adlin = (LinearLayout) findViewById(R.id.adlin);
        // `bg` names the same lock2_bg.jpg that the reset listener rewrites; the background is
        // decoded from that path on the next line.
        this.bg = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/Background/lock2_bg.jpg");
        findViewById(R.id.rll_main_rnd).setBackground(new BitmapDrawable(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/lock2_bg.jpg")));
        Intent it = getIntent();
        check = true;
        this.Apply = (ImageView) findViewById(R.id.apply);
        this.reset = (ImageView) findViewById(R.id.reset);
        this.gallery = (ImageView) findViewById(R.id.gallery);
        this.setting = (ImageView) findViewById(R.id.setting);
        rll_main_rnd = (LinearLayout) findViewById(R.id.rll_main_rnd);
        this.zeroLabel = (TextView) findViewById(R.id.tzero);
        this.oneLabel = (TextView) findViewById(R.id.tone);
        this.twoLabel = (TextView) findViewById(R.id.ttwo);
        this.threeLabel = (TextView) findViewById(R.id.tthree);
        this.fourLabel = (TextView) findViewById(R.id.tfour);
        this.fiveLabel = (TextView) findViewById(R.id.tfive);
        this.sixLabel = (TextView) findViewById(R.id.tsix);
        this.sevenLabel = (TextView) findViewById(R.id.tseven);
        this.eightLabel = (TextView) findViewById(R.id.teight);
        this.nineLabel = (TextView) findViewById(R.id.tnine);
        // Without extras every flag keeps its field default: `doOpenAct` false and
        // `isfromchange_pass` true. With extras, a missing `doOpenAct` reads as true.
        if (it.getExtras() != null) {
            this.isAnswered = it.getBooleanExtra("isAnswered", false);
            this.doOpenAct = it.getBooleanExtra("doOpenAct", true);
            this.isfromreset = it.getBooleanExtra("isfromreset_newface", false);
            this.isnewtheme = it.getBooleanExtra("isnewtheme", false);
            this.isfromchange_pass = it.getBooleanExtra("isfromchange_pass", false);
        }
        // Theme-edit mode disables the settings button, hides `adlin`, shows the
        // apply/reset/gallery controls, and labels every tile "+" to mark it as a picture slot.
        if (this.isnewtheme) {
            this.setting.setEnabled(false);
            this.adlin.setVisibility(View.GONE);
            this.Apply.setVisibility(View.VISIBLE);
            this.reset.setVisibility(View.VISIBLE);
            this.gallery.setVisibility(View.VISIBLE);
            this.zeroLabel.setText("+");
            this.oneLabel.setText("+");
            this.twoLabel.setText("+");
            this.threeLabel.setText("+");
            this.fourLabel.setText("+");
            this.fiveLabel.setText("+");
            this.sixLabel.setText("+");
            this.sevenLabel.setText("+");
            this.eightLabel.setText("+");
            this.nineLabel.setText("+");
        }
        this.setting.setOnClickListener(new SettingClickListener());
        // Pool of up to 10 streams on the music stream; `onDestroy` releases it.
        this.sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        this.sp.setOnLoadCompleteListener(new SoundLoadListener());
        AssetManager asset = getAssets();
        this.mSharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
        this.face = Typeface.createFromAsset(asset, "fonts/AvenirLTStd-Medium.otf");
        this.ll_date = (LinearLayout) findViewById(R.id.ll_date);
        this.mTextTime = (TextView) findViewById(R.id.rnd_theme_txt_time);
        this.mTextTime_AM_PM = (TextView) findViewById(R.id.rnd_theme_txt_AM_PM);
        this.mTextDate = (TextView) findViewById(R.id.rnd_theme_txt_date);
        this.title = (TextView) findViewById(R.id.rnd_theme_textview_titlelock);
        this.mTextTime.setTypeface(this.face);
        this.mTextDate.setTypeface(this.face);
        this.mTextTime_AM_PM.setTypeface(this.face);
        this.title.setTypeface(this.face);
        this.mEditor = this.mSharedPreference.edit();
        // A missing "snapshotss" preference reads as 1, which keeps the camera branch of
        // `exitActivity` off.
        this.snap = this.mSharedPreference.getInt("snapshotss", 1);
        // Uses the device locale for day and month names; the time below uses the default-locale
        // formatter with 12-hour "hh", so 14:05 shows as "02:05" with "PM".
        this.mTextDate.setText(new SimpleDateFormat("EEE, MMMM dd", Locale.getDefault()).format(Calendar.getInstance().getTime()));
        Calendar cTime = Calendar.getInstance();
        String timeformat = new SimpleDateFormat("hh:mm").format(cTime.getTime());
        String timeAM_PM = new SimpleDateFormat("aa").format(cTime.getTime()).toUpperCase();
        this.mTextTime.setText(timeformat);
        this.mTextTime_AM_PM.setText(timeAM_PM);
        // A missing "password" preference yields "123"; `InitViewResources` reads the same key
        // again and derives `wasNotSet` from its length.
        this.pass = this.mSharedPreference.getString("password", "123");
        // Change-password mode hides the clock and date and asks for the old PIN first, matching
        // the dispatch order in `DigitClickListener`.
        if (this.isfromchange_pass) {
            this.title.setText("Please Enter Old Password");
            this.mTextTime.setVisibility(View.INVISIBLE);
            this.mTextTime_AM_PM.setVisibility(View.INVISIBLE);
            this.mTextDate.setVisibility(View.INVISIBLE);
        }
        this.mEditor = this.mSharedPreference.edit();
        mEdtxtPassword = (EditText) findViewById(R.id.lock_editText1);
        // The EditText is disabled so the soft keyboard cannot edit it; only the tiles and the
        // backspace and clear buttons change its text.
        mEdtxtPassword.setEnabled(false);
        imgDeletePwd = (ImageButton) findViewById(R.id.ib_backspace);
        imgClearPwd = (ImageButton) findViewById(R.id.ib_clear);

        // Backspace and clear go to this activity's own `onClick`, not to `btnClickListener`.
        imgClearPwd.setOnClickListener(this);
        imgDeletePwd.setOnClickListener(this);

        InitViewResources();
        // Runs `LooperInitTask` once on a background thread.
        new LooperInitTask().execute(new Void[0]);
    }


    /**
     * Stored PIN loaded from preferences; compared in `reset` and `exitActivity`, and replaced in
     * memory and saved in the `isfromreset` branch.
     */
    String pass;

    /**
     * Looks up the tiles and dot toggles, builds the ten th_*.png paths, paints the tiles and
     * wires listeners. `onCreate` calls it after `mSharedPreference`, `mEdtxtPassword` and the
     * apply/reset/gallery views exist.
     */
    private void InitViewResources() {
        this.pass = this.mSharedPreference.getString("password", "123");
        this.mEditor = this.mSharedPreference.edit();
        // A stored value of three characters or fewer marks the PIN as unset, e.g. the default
        // "123" has length 3.
        if (this.pass.length() <= 3) {
            this.wasNotSet = true;
        }
        ImageButton bt = (ImageButton) findViewById(R.id.th_one);
        this.zero = (PanZoomViewDraw) findViewById(R.id.img_zero);
        this.one = (PanZoomViewDraw) findViewById(R.id.img_one);
        this.two = (PanZoomViewDraw) findViewById(R.id.img_two);
        this.three = (PanZoomViewDraw) findViewById(R.id.img_three_new);
        this.four = (PanZoomViewDraw) findViewById(R.id.img_four);
        this.five = (PanZoomViewDraw) findViewById(R.id.img_five);
        this.six = (PanZoomViewDraw) findViewById(R.id.img_six);
        this.seven = (PanZoomViewDraw) findViewById(R.id.img_seven);
        this.eight = (PanZoomViewDraw) findViewById(R.id.img_eight);
        this.nine = (PanZoomViewDraw) findViewById(R.id.img_nine);
        this.rel = (RelativeLayout) findViewById(R.id.relativeLayout1);
        Bitmap mask = BitmapFactory.decodeResource(getResources(), R.drawable.mask_2);
        this.mask1 = BitmapFactory.decodeResource(getResources(), R.drawable.hex_image);
        // Every tile gets the same mask_2 bitmap through `setMask`, while `mask1` (hex_image) is
        // the fallback picture used by `setimage`.
        this.zero.setMask(mask);
        this.one.setMask(mask);
        this.two.setMask(mask);
        this.three.setMask(mask);
        this.four.setMask(mask);
        this.five.setMask(mask);
        this.six.setMask(mask);
        this.seven.setMask(mask);
        this.eight.setMask(mask);
        this.nine.setMask(mask);
        // Slot files follow the pattern <external storage>/Android/data/<package>/th_<digit>.png;
        // `ThemeModel.imagename` uses the same th_<digit> names, and `onResume` rebuilds the same
        // paths.
        this.zeroPath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/th_zero.png";
        this.zeroFile = new File(this.zeroPath);
        this.onePath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/th_one.png";
        this.oneFile = new File(this.onePath);
        this.twoPath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/th_two.png";
        this.twoFile = new File(this.twoPath);
        this.threePath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/th_three.png";
        this.threeFile = new File(this.threePath);
        this.fourPath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/th_four.png";
        this.fourFile = new File(this.fourPath);
        this.fivePath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/th_five.png";
        this.fiveFile = new File(this.fivePath);
        this.sixPath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/th_six.png";
        this.sixFile = new File(this.sixPath);
        this.sevenPath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/th_seven.png";
        this.sevenFile = new File(this.sevenPath);
        this.eightPath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/th_eight.png";
        this.eightFile = new File(this.eightPath);
        this.ninePath = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/th_nine.png";
        this.nineFile = new File(this.ninePath);
        // Must follow the path setup above, because `setimage` dereferences every *File and *Path
        // field.
        setimage();
        // The apply button gets a listener only in theme-edit mode; reset and gallery are wired in
        // both modes.
        if (this.isnewtheme) {
            this.Apply.setOnClickListener(new ApplyThemeListener());
        }
        this.reset.setOnClickListener(new ResetBackgroundListener());
        this.gallery.setOnClickListener(new GalleryClickListener());
        this.zero.setOnClickListener(this.btnClickListener);
        this.one.setOnClickListener(this.btnClickListener);
        this.two.setOnClickListener(this.btnClickListener);
        this.three.setOnClickListener(this.btnClickListener);
        this.four.setOnClickListener(this.btnClickListener);
        this.five.setOnClickListener(this.btnClickListener);
        this.six.setOnClickListener(this.btnClickListener);
        this.seven.setOnClickListener(this.btnClickListener);
        this.eight.setOnClickListener(this.btnClickListener);
        this.nine.setOnClickListener(this.btnClickListener);


        tb1 = (ToggleButton) findViewById(R.id.tb1);
        tb2 = (ToggleButton) findViewById(R.id.tb2);
        tb3 = (ToggleButton) findViewById(R.id.tb3);
        tb4 = (ToggleButton) findViewById(R.id.tb4);
        // The four toggles stand for the four digits, and `dotsLayout` is the view that shakes on
        // a wrong entry.
        dotsLayout = (LinearLayout) findViewById(R.id.ll_dots);

        // The listener set here redraws the dots when the shake ends, see
        // `ShakeAnimationListener`.
        this.shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        this.shake.setAnimationListener(new ShakeAnimationListener());
    }


    /**
     * Shows entry progress by checking the first N toggles for a `password` of length N, e.g. "57"
     * checks tb1 and tb2 only. Lengths above 4 match no case and leave the toggles as they were.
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
     * Normal unlock path, reached when no change-password step is active; it acts only once four
     * digits are in the EditText. The checks run in this order: unset PIN, reset mode, then
     * compare with `pass`.
     */
    private void exitActivity() {
        if (this.mEdtxtPassword.getText().length() == 4) {
            // With no real PIN stored, the entry itself becomes the new PIN and is sent to
            // question setup, in the same way `passconfirm` does it.
            if (this.wasNotSet) {
                Intent itQue = new Intent(this, War_SetQuestionActivity.class);
                itQue.putExtra("pwd", this.mEdtxtPassword.getText().toString().trim());
                itQue.putExtra("doOpenAct", this.doOpenAct);
                startActivity(itQue);
                finish();
                return;
            }
            // Reset mode accepts any four digits: it saves them as "password", sets the "default"
            // and "pin" flags, opens `War_MainActivity`, and shows the new PIN in a toast.
            if (this.isfromreset) {
                this.pass = this.mEdtxtPassword.getText().toString();
                startActivity(new Intent(getApplicationContext(), War_MainActivity.class));
                overridePendingTransition(0, 0);
                setResult(RESULT_OK);
                // The commit runs after `startActivity` but before `finish`, and `commit` is
                // synchronous, so the preference is written before this activity closes.
                this.mEditor.putString("password", this.pass);
                this.mEditor.putBoolean("default", true);
                this.mEditor.putBoolean("pin", true);
                this.mEditor.commit();
                Toast.makeText(getApplicationContext(), "Your Password Reset To" + this.pass, 2000).show();
                finish();
                return;
            }
            // Correct PIN: the main screen opens only when `doOpenAct` is set; in every case the
            // activity finishes with RESULT_OK for the caller.
            if (this.mEdtxtPassword.getText().toString().equals(this.pass)) {
                if (this.doOpenAct) {
                    startActivity(new Intent(getApplicationContext(), War_MainActivity.class));
                    overridePendingTransition(0, 0);
                    setResult(RESULT_OK);
                }
                setResult(RESULT_OK);
                finish();
            } else if (this.mEdtxtPassword.getText().toString().equals(this.temp_pass) || this.failedAttempts < 3 || this.snap != 0) {
                this.mEdtxtPassword.setText("");
                this.password = "";
                this.typedDigits.clear();
                this.dotsLayout.startAnimation(this.shake);
                this.failedAttempts++;
            } else {
                // after repeated wrong entries, hand over to the camera screen
                this.failedAttempts = 0;
                // `cameraID` is set before `War_Camera` starts so that screen can read it;
                // `finish` follows at once, so this activity is gone when the result for 999 would
                // return.
                cameraID = 1;
                startActivityForResult(new Intent(this, War_Camera.class), 999);
                finish();
            }
        }
    }

    /**
     * Finishes explicitly, then lets the default back handling run.
     */
    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }


    /**
     * Handles the backspace and clear buttons registered in `onCreate`; each edits `password`, the
     * EditText and `typedDigits` together, then redraws the dots.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ib_backspace:
                if (!typedDigits.isEmpty()) {
                    // ".$" matches the final character, so "4821" becomes "482"; the empty check
                    // above keeps it from running on an empty string.
                    password = password.replaceFirst(".$", "");
                    mEdtxtPassword.setText(password);
                    // Removes the last entry so the list stays in step with the shortened
                    // `password`.
                    typedDigits.remove(typedDigits.size() - 1);
                    InsertDot();
                }
                break;
            case R.id.ib_clear:
                mEdtxtPassword.setText("");
                password = "";
                typedDigits.clear();
                InsertDot();
                break;
        }
    }


    /**
     * Logs the package of the top task's base activity when it is not this app's package; it
     * changes no state.
     */
    @Override
    protected void onPause() {
        // Takes the first entry of `getRunningTasks(1)`; an empty list would make `get(0)` throw.
        String basePackage = ((ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).baseActivity.getPackageName();
        if (!basePackage.contains(getPackageName())) {
            Log.d("asd", "ppp " + basePackage);
        }
        super.onPause();
    }

    /**
     * Frees the SoundPool created in `onCreate` before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        this.sp.release();
        System.gc();
        super.onDestroy();
    }

    /**
     * Routes picker results: code 1 (digit slot) and code 1000 (background) both open
     * `War_CropImgActivity`, handing over the chosen image through `ThemeModel`. Cancelled picks
     * and null data are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Digit-slot pick; the slot name was already stored in `ThemeModel.imagename` by
        // `DigitClickListener`, so only the image URI has to be shared.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            // Reads the MediaStore DATA column of the first row into `selectedpath`; a null cursor
            // or a missing column is not handled.
            cursor.moveToFirst();
            ThemeModel.selectedImageUri = selectedImage;
            this.selectedpath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
            cursor.close();
            Intent intent = new Intent(this, War_CropImgActivity.class);
            // The "isFromMain" and "camera" = "gallery" extras tell the crop screen where the
            // image came from; unlike the background path, `ThemeModel.cropimg` and `locknewface`
            // are not set.
            intent.putExtra("isFromMain", true);
            intent.putExtra("camera", "gallery");
            startActivity(intent);
        }
        // Background pick from `GalleryClickListener`; the file path is read and dropped, and the
        // crop screen gets the URI plus the `cropimg` and `locknewface` flags instead.
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            String[] filePathColumn = {Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
            cursor.moveToFirst();
            cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
            cursor.close();
            ThemeModel.selectedImageUri = selectedImage;
            // These static flags stay set after the crop screen opens; nothing in this class
            // clears them.
            ThemeModel.cropimg = true;
            ThemeModel.locknewface = true;
            startActivity(new Intent(this, War_CropImgActivity.class));
        }
    }

    /**
     * Replaces the root layout's background with the given bitmap; it needs `onCreate` to have run
     * first, since `rll_main_rnd` is null until then.
     */
    public static void setImageLinear(Bitmap bm) {
        rll_main_rnd.setBackgroundDrawable(new BitmapDrawable(bm));
    }

    /**
     * Reloads any custom digit pictures whenever the screen comes back, e.g. after the crop screen
     * saves a th_*.png. Slots without a file keep their current image, so a tile picked earlier
     * stays as it was.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Config.ARGB_8888;
        // Rebuilds the same path as `zeroPath`; the cached File fields are not reused, so each
        // check reflects the file system as it is now.
        String pathzero = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/th_zero.png";
        if (new File(pathzero).exists()) {
            this.thumb = BitmapFactory.decodeFile(pathzero, opt);
            this.zero.setImageBitmap(this.thumb);
        }
        String pathone = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/th_one.png";
        if (new File(pathone).exists()) {
            this.thumb = BitmapFactory.decodeFile(pathone, opt);
            this.one.setImageBitmap(this.thumb);
        }
        String pathtwo = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/th_two.png";
        if (new File(pathtwo).exists()) {
            this.thumb = BitmapFactory.decodeFile(pathtwo, opt);
            this.two.setImageBitmap(this.thumb);
        }
        String paththree = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/th_three.png";
        if (new File(paththree).exists()) {
            this.thumb = BitmapFactory.decodeFile(paththree, opt);
            this.three.setImageBitmap(this.thumb);
        }
        String pathfour = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/th_four.png";
        if (new File(pathfour).exists()) {
            this.thumb = BitmapFactory.decodeFile(pathfour, opt);
            this.four.setImageBitmap(this.thumb);
        }
        String pathfive = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/th_five.png";
        if (new File(pathfive).exists()) {
            this.thumb = BitmapFactory.decodeFile(pathfive, opt);
            this.five.setImageBitmap(this.thumb);
        }
        String pathsix = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/th_six.png";
        if (new File(pathsix).exists()) {
            this.thumb = BitmapFactory.decodeFile(pathsix, opt);
            this.six.setImageBitmap(this.thumb);
        }
        String pathseven = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/th_seven.png";
        if (new File(pathseven).exists()) {
            this.thumb = BitmapFactory.decodeFile(pathseven, opt);
            this.seven.setImageBitmap(this.thumb);
        }
        String patheight = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/th_eight.png";
        if (new File(patheight).exists()) {
            this.thumb = BitmapFactory.decodeFile(patheight, opt);
            this.eight.setImageBitmap(this.thumb);
        }
        String pathnine = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/th_nine.png";
        if (new File(pathnine).exists()) {
            this.thumb = BitmapFactory.decodeFile(pathnine, opt);
            this.nine.setImageBitmap(this.thumb);
        }
    }

}
