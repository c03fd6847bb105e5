/*
 * Turns the app-lock PIN pad into a theme's PIN screen: the start extras pick a mode, and the
 * overridden exitActivity runs a small state machine on each 4-digit entry. A PIN change goes old
 * PIN, then a new PIN held in temp_pass, then a confirmation, and ends in War_SetQuestionActivity;
 * so does the first PIN when none is stored. In new-theme mode entries are ignored, and the Apply,
 * gallery and reset buttons choose, replace or restore the theme's background. A gallery pick goes
 * through War_CropImgActivity, which shows the result through setImageLinear.
 */
package myphoto.applock.photovideovault.war;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;

import applock.suport.act.MyAppLockService;
import utils.ThemeModel;

/**
 * Base of the keypad PIN theme screens (themes 0, 1 and 5) on War_AppLockScreen's keypad: first
 * PIN, unlock, change and reset of the PIN, and new-theme mode (Apply, gallery and reset of the
 * background).
 */
public abstract class War_PinThemeActivity extends War_AppLockScreen {
    /**
     * Theme number: it picks the background file name, the crop flag and the bundled asset, and
     * becomes MyAppLockService.theme_no on Apply.
     */
    final int themeNo;
    /**
     * Name of the extra that marks a PIN reset; each theme passes its own.
     */
    final String resetExtra;
    /**
     * oldpass and newpass mark the second and third steps of a PIN change; wasNotSet means no
     * 4-digit PIN is stored.
     */
    boolean doOpenAct, isnewtheme, isfromchange_pass, isfromreset, wasNotSet, oldpass, newpass;
    String temp_pass;
    TextView title;

    War_PinThemeActivity(int layoutId, int themeNo, String resetExtra) {
        // Theme 0's file has no number, lock_bg.jpg, while theme 5 gets lock5_bg.jpg.
        super(layoutId, themeNo == 0 ? "lock_bg.jpg" : "lock" + themeNo + "_bg.jpg");
        this.themeNo = themeNo;
        this.resetExtra = resetExtra;
    }

    /** The background of the theme screen shown last, for setImageLinear. */
    static View rll_main_rnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent it = getIntent();
        // Without any extras every flag stays false, so doOpenAct is false rather than its extra
        // default of true.
        if (it.getExtras() != null) {
            doOpenAct = it.getBooleanExtra("doOpenAct", true);
            isnewtheme = it.getBooleanExtra("isnewtheme", false);
            isfromchange_pass = it.getBooleanExtra("isfromchange_pass", false);
            isfromreset = it.getBooleanExtra(resetExtra, false);
        }
        // The stored default "123" has 3 characters, so a missing PIN counts as not set, while any
        // 4-digit PIN passes.
        wasNotSet = pass.length() <= 3;
        rll_main_rnd = findViewById(R.id.rll_main_rnd);
        title = (TextView) findViewById(R.id.rnd_theme_textview_titlelock);
        if (isfromchange_pass) {
            title.setText("Please Enter Old Password");
            findViewById(R.id.ll_date).setVisibility(View.INVISIBLE);
        }
        if (isnewtheme) {
            // In new-theme mode the settings icon is disabled, so it cannot leave the preview.
            findViewById(R.id.setting).setEnabled(false);
            showButton(R.id.apply, new ApplyClickListener());
            showButton(R.id.gallery, new GalleryClickListener());
            showButton(R.id.reset, new ResetBackgroundListener());
        }
    }

    private void showButton(int id, View.OnClickListener listener) {
        View v = findViewById(id);
        v.setVisibility(View.VISIBLE);
        v.setOnClickListener(listener);
    }

    /** At 4 digits: the step of the change of PIN, the first PIN, the reset, or the unlock. */
    @Override
    void exitActivity() {
        if (mEdtxtPassword.getText().length() != 4) {
            return;
        }
        String entered = mEdtxtPassword.getText().toString();
        // The order of the branches sets priority: preview, the change steps, the first PIN, the
        // reset, and then unlock with wrong-PIN counting.
        if (isnewtheme) {
            clearEntry();
        } else if (isfromchange_pass) {
            if (entered.equals(pass)) {
                isfromchange_pass = false;
                oldpass = true;
                nextStep("Please Enter New Password");
            } else {
                // A wrong old PIN clears the entry but does not count toward the camera.
                clearEntry();
            }
        } else if (oldpass) {
            // The first new entry is kept without a check; the next entry must equal it.
            temp_pass = entered;
            oldpass = false;
            newpass = true;
            nextStep("Please Confirm Password");
        } else if (newpass) {
            if (entered.equals(temp_pass)) {
                // The confirmed PIN goes to War_SetQuestionActivity as "pwd"; this branch does not
                // store it.
                openQuestion(entered);
            } else {
                Toast.makeText(getApplicationContext(), "Password is Not Match", Toast.LENGTH_SHORT).show();
                clearEntry();
            }
        } else if (wasNotSet) {
            // With no PIN stored, the first 4 digits are taken without a confirmation step.
            openQuestion(entered);
        } else if (isfromreset) {
            // A reset stores the entry at once, with "default" and "pin" set, and needs neither
            // the old PIN nor a confirmation; commit writes synchronously.
            mSharedPreference.edit().putString("password", entered).putBoolean("default", true)
                    .putBoolean("pin", true).commit();
            Toast.makeText(getApplicationContext(), "Your Password Reset To" + entered, Toast.LENGTH_SHORT).show();
            startActivity(new Intent(getApplicationContext(), War_MainActivity.class));
            setResult(RESULT_OK);
            finish();
        } else if (entered.equals(pass)) {
            // doOpenAct decides whether an unlock also opens the main screen or only returns
            // RESULT_OK to the caller.
            if (doOpenAct) {
                startActivity(new Intent(getApplicationContext(), War_MainActivity.class));
                overridePendingTransition(0, 0);
            }
            setResult(RESULT_OK);
            finish();
        } else if (failedAttempts >= 3 && snap == 0) {
            failedAttempts = 0;
            War_LActivity_Cir.cameraID = 1;
            startActivityForResult(new Intent(this, War_Camera.class), 999);
            finish();
        } else {
            clearEntry();
            failedAttempts++;
        }
    }

    /**
     * Clears the entry like clearEntry but without the shake, since the entry was accepted, and
     * shows the next prompt.
     */
    private void nextStep(String text) {
        password = "";
        typedDigits.clear();
        mEdtxtPassword.setText("");
        InsertDot();
        title.setText(text);
    }

    private void openQuestion(String pin) {
        // Hands the PIN and doOpenAct to War_SetQuestionActivity, then closes this screen.
        Intent itQue = new Intent(this, War_SetQuestionActivity.class);
        itQue.putExtra("pwd", pin);
        itQue.putExtra("doOpenAct", doOpenAct);
        startActivity(itQue);
        finish();
    }

    /** Called by the crop screen (as War_LActivity_Cir/War_LockActivity_wdrund/War_Them6.setImageLinear). */
    public static void setImageLinear(Bitmap bm) {
        // Sets the background of whichever theme screen ran onCreate last.
        rll_main_rnd.setBackgroundDrawable(new BitmapDrawable(bm));
    }

    @Override
    public void onBackPressed() {
        // Back closes only this screen, not the whole task as in War_AppLockScreen, so the caller
        // shows again.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the gallery request; a cancelled or empty pick does nothing.
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            ThemeModel.selectedImageUri = data.getData();
            ThemeModel.cropimg = true;
            // The flag tells the crop screen whose background it makes.
            if (themeNo == 0) {
                ThemeModel.lockRound = true;
            } else if (themeNo == 1) {
                ThemeModel.lockwithoutRound = true;
            } else {
                // Any theme other than 0 and 1, here 5, uses lockTheme6, which targetTheme maps
                // back to 5.
                ThemeModel.lockTheme6 = true;
            }
            startActivity(new Intent(this, War_CropImgActivity.class));
        }
    }

    class ApplyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (doOpenAct) {
                // Apply changes the service's theme only when doOpenAct is set; either way it
                // returns RESULT_OK.
                MyAppLockService.theme_no = themeNo;
            }
            setResult(RESULT_OK);
            finish();
        }
    }

    class GalleryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1000);
        }
    }

    /** Puts the theme's bundled background (assets set/[theme]) back. */
    class ResetBackgroundListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            try {
                // The asset is picked by position in the listing of assets/set, so theme n takes
                // the entry at index n of that list.
                String asset = "set/" + getAssets().list("set")[themeNo];
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(getAssets().open(asset), null, opts);
                // Bounds are read first; the decode is then sampled for the screen's width and its
                // height less 100 pixels.
                opts.inSampleSize = BitmapHelper.calculateInSampleSize(opts, metrics.widthPixels, metrics.heightPixels - 100);
                opts.inJustDecodeBounds = false;
                Bitmap bmp = BitmapFactory.decodeStream(getAssets().open(asset), null, opts);
                // Overwrites the theme's stored background with the bundled picture and shows it
                // at once.
                FileOutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory() + "/Android/data/"
                        + getPackageName() + "/Background/" + backgroundName);
                bmp.compress(Bitmap.CompressFormat.JPEG, 70, out);
                out.close();
                showBackground(bmp);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
