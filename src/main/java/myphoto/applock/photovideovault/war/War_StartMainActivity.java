/*
 * On launch, copies ten bundled background images into an app folder on external storage, then
 * opens whichever lock screen the saved theme number selects. Each image is written only when its
 * target file is missing, so the decoding and JPEG writing happen on the first run and again only
 * if a file is deleted. Every image is decoded twice: once to read its size, then again scaled
 * down to roughly screen size. After that, the integer stored under "lock_theme" is mapped to one
 * of the activities in cls or to one of two pattern-verification screens. The pattern screens
 * report back through onActivityResult, which opens War_MainActivity or simply closes this screen.
 */
package myphoto.applock.photovideovault.war;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;

import com.viyu.lockpattern.VerifyLockPatternActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class War_StartMainActivity extends Activity {
    /**
     * Screen size holder. The second through tenth copy blocks overwrite it each time they run,
     * while the first block uses a local instead, so nothing reads it outside the block that just
     * filled it.
     */
    private DisplayMetrics metrics;
    /**
     * Lock screens for theme values 0 to 7, indexed by the theme number itself. Themes 8 and 9 do
     * not use this array; they open pattern-verification activities instead.
     */
    final Class[] cls = {
            War_LActivity_Cir.class,
            War_LockActivity_wdrund.class,
            War_New_Photo_Activity.class,
            War_HeartActivity.class,
            War_Round_theme_Activity.class,
            War_Them6.class,
            War_Theme7.class,
            War_Theme8.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.war_activity_starter);

        // Every background file below is written into this folder, so it has to exist before any
        // FileOutputStream is opened.
        File file = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background");

        // The boolean result of mkdirs is ignored. If the folder cannot be made, each later write
        // throws IOException, which its catch block swallows.
        if (!file.exists()) {
            file.mkdirs();
        }

        // File N of these ten is filled from entry N of the "set" asset listing; for example
        // lock3_bg.jpg comes from getAssets().list("set")[3] and lock_bg.jpg from entry 0.
        File lockBgFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/lock_bg.jpg");
        File lock1BgFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/lock1_bg.jpg");
        File lock2BgFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/lock2_bg.jpg");
        File lock3BgFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/lock3_bg.jpg");
        File lock4BgFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/lock4_bg.jpg");
        File lock5BgFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/lock5_bg.jpg");
        File lock6BgFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/lock6_bg.jpg");
        File lock7BgFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/lock7_bg.jpg");
        File lock8BgFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/lock8_bg.jpg");
        File lock9BgFile = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/lock9_bg.jpg");

        // Existence is the only check, so a file left behind by an earlier run is never rewritten
        // even if the asset changes.
        if (!lockBgFile.exists()) {
            try {
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                // Width and height come from the default display in pixels and are the target size
                // for downsampling.
                int height = displaymetrics.heightPixels;

                int width = displaymetrics.widthPixels;
                BitmapFactory.Options options = new BitmapFactory.Options();

                // With inJustDecodeBounds set, decodeStream returns no bitmap and only fills
                // options.outWidth and outHeight, which the sample-size call on the next lines
                // reads.
                options.inJustDecodeBounds = true;
                // The empty Rect is passed as the outPadding argument and its contents are not
                // used afterwards.
                BitmapFactory.decodeStream(getAssets().open("set/" + getAssets().list("set")[0]), new Rect(0, 0, 0, 0), options);
                // The target height is reduced by 100 pixels from the display height, for example
                // 1920 becomes 1820. BitmapHelper turns the image and target sizes into the
                // inSampleSize factor.
                options.inSampleSize = BitmapHelper.calculateInSampleSize(options, width, height - 100);

                // Clearing the flag makes the next decode produce real pixels at the sample size
                // chosen above.
                options.inJustDecodeBounds = false;
                // The asset is opened a second time because the stream from the bounds pass has
                // already been read. The bitmap is then written as JPEG at quality 70 straight
                // into the target file.
                BitmapFactory.decodeStream(getAssets().open("set/" + getAssets().list("set")[0]), new Rect(0, 0, 0, 0), options).compress(Bitmap.CompressFormat.JPEG, 70, new FileOutputStream(lockBgFile));

            } catch (IOException ignored) {
            }
        }

        // Same two-pass copy as above, taking the second asset entry into lock1_bg.jpg.
        if (!lock1BgFile.exists()) {
            try {
                // From here on each block refills the shared metrics field rather than a local,
                // reading the display again each time.
                this.metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
                int height = this.metrics.heightPixels;
                int width = this.metrics.widthPixels;

                BitmapFactory.Options options = new BitmapFactory.Options();

                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(getAssets().open("set/" + getAssets().list("set")[1]), new Rect(0, 0, 0, 0), options);
                // The same target as the first block: screen width by screen height minus 100.
                options.inSampleSize = BitmapHelper.calculateInSampleSize(options, width, height - 100);

                options.inJustDecodeBounds = false;
                BitmapFactory.decodeStream(getAssets().open("set/" + getAssets().list("set")[1]), new Rect(0, 0, 0, 0), options).compress(Bitmap.CompressFormat.JPEG, 70, new FileOutputStream(lock1BgFile));
            } catch (IOException ignored) {
            }
        }

        // Asset entry 2 goes to lock2_bg.jpg.
        if (!lock2BgFile.exists()) {
            try {
                this.metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
                int height = this.metrics.heightPixels;
                int width = this.metrics.widthPixels;

                BitmapFactory.Options options = new BitmapFactory.Options();

                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(getAssets().open("set/" + getAssets().list("set")[2]), new Rect(0, 0, 0, 0), options);
                options.inSampleSize = BitmapHelper.calculateInSampleSize(options, width, height - 100);

                options.inJustDecodeBounds = false;
                // Any IOException, whether from listing, opening or writing, skips just this file;
                // the remaining blocks still run.
                BitmapFactory.decodeStream(getAssets().open("set/" + getAssets().list("set")[2]), new Rect(0, 0, 0, 0), options).compress(Bitmap.CompressFormat.JPEG, 70, new FileOutputStream(lock2BgFile));
            } catch (IOException ignored) {
            }
        }

        // Asset entry 3 goes to lock3_bg.jpg.
        if (!lock3BgFile.exists()) {
            try {
                this.metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
                int height = this.metrics.heightPixels;
                int width = this.metrics.widthPixels;

                BitmapFactory.Options options = new BitmapFactory.Options();

                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(getAssets().open("set/" + getAssets().list("set")[3]), new Rect(0, 0, 0, 0), options);
                options.inSampleSize = BitmapHelper.calculateInSampleSize(options, width, height - 100);

                options.inJustDecodeBounds = false;
                BitmapFactory.decodeStream(getAssets().open("set/" + getAssets().list("set")[3]), new Rect(0, 0, 0, 0), options).compress(Bitmap.CompressFormat.JPEG, 70, new FileOutputStream(lock3BgFile));
            } catch (IOException ignored) {
            }
        }

        // Asset entry 4 goes to lock4_bg.jpg.
        if (!lock4BgFile.exists()) {
            try {
                this.metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
                int height = this.metrics.heightPixels;
                int width = this.metrics.widthPixels;

                BitmapFactory.Options options = new BitmapFactory.Options();

                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(getAssets().open("set/" + getAssets().list("set")[4]), new Rect(0, 0, 0, 0), options);
                options.inSampleSize = BitmapHelper.calculateInSampleSize(options, width, height - 100);

                options.inJustDecodeBounds = false;
                BitmapFactory.decodeStream(getAssets().open("set/" + getAssets().list("set")[4]), new Rect(0, 0, 0, 0), options).compress(Bitmap.CompressFormat.JPEG, 70, new FileOutputStream(lock4BgFile));

            } catch (IOException ignored) {
            }
        }

        // Asset entry 5 goes to lock5_bg.jpg.
        if (!lock5BgFile.exists()) {
            try {
                this.metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
                int height = this.metrics.heightPixels;
                int width = this.metrics.widthPixels;

                BitmapFactory.Options options = new BitmapFactory.Options();

                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(getAssets().open("set/" + getAssets().list("set")[5]), new Rect(0, 0, 0, 0), options);
                options.inSampleSize = BitmapHelper.calculateInSampleSize(options, width, height - 100);

                options.inJustDecodeBounds = false;
                BitmapFactory.decodeStream(getAssets().open("set/" + getAssets().list("set")[5]), new Rect(0, 0, 0, 0), options).compress(Bitmap.CompressFormat.JPEG, 70, new FileOutputStream(lock5BgFile));
            } catch (IOException ignored) {
            }
        }

        // Asset entry 6 goes to lock6_bg.jpg.
        if (!lock6BgFile.exists()) {
            try {
                this.metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
                int height = this.metrics.heightPixels;
                int width = this.metrics.widthPixels;

                BitmapFactory.Options options = new BitmapFactory.Options();

                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(getAssets().open("set/" + getAssets().list("set")[6]), new Rect(0, 0, 0, 0), options);
                options.inSampleSize = BitmapHelper.calculateInSampleSize(options, width, height - 100);

                options.inJustDecodeBounds = false;
                BitmapFactory.decodeStream(getAssets().open("set/" + getAssets().list("set")[6]), new Rect(0, 0, 0, 0), options).compress(Bitmap.CompressFormat.JPEG, 70, new FileOutputStream(lock6BgFile));
            } catch (IOException ignored) {
            }
        }

        // Asset entry 7 goes to lock7_bg.jpg.
        if (!lock7BgFile.exists()) {
            try {
                this.metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
                int height = this.metrics.heightPixels;
                int width = this.metrics.widthPixels;

                BitmapFactory.Options options = new BitmapFactory.Options();

                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(getAssets().open("set/" + getAssets().list("set")[7]), new Rect(0, 0, 0, 0), options);
                options.inSampleSize = BitmapHelper.calculateInSampleSize(options, width, height - 100);

                options.inJustDecodeBounds = false;
                BitmapFactory.decodeStream(getAssets().open("set/" + getAssets().list("set")[7]), new Rect(0, 0, 0, 0), options).compress(Bitmap.CompressFormat.JPEG, 70, new FileOutputStream(lock7BgFile));
            } catch (IOException ignored) {
            }
        }

        // Asset entry 8 goes to lock8_bg.jpg.
        if (!lock8BgFile.exists()) {
            try {
                this.metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
                int height = this.metrics.heightPixels;
                int width = this.metrics.widthPixels;

                BitmapFactory.Options options = new BitmapFactory.Options();

                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(getAssets().open("set/" + getAssets().list("set")[8]), new Rect(0, 0, 0, 0), options);
                options.inSampleSize = BitmapHelper.calculateInSampleSize(options, width, height - 100);

                options.inJustDecodeBounds = false;
                BitmapFactory.decodeStream(getAssets().open("set/" + getAssets().list("set")[8]), new Rect(0, 0, 0, 0), options).compress(Bitmap.CompressFormat.JPEG, 70, new FileOutputStream(lock8BgFile));
            } catch (IOException ignored) {
            }
        }

        // Asset entry 9 goes to lock9_bg.jpg. This is the last copy, so the listing must hold at
        // least ten entries for every index used here.
        if (!lock9BgFile.exists()) {
            try {
                this.metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(this.metrics);
                int height = this.metrics.heightPixels;
                int width = this.metrics.widthPixels;
                BitmapFactory.Options options = new BitmapFactory.Options();

                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(getAssets().open("set/" + getAssets().list("set")[9]), new Rect(0, 0, 0, 0), options);
                options.inSampleSize = BitmapHelper.calculateInSampleSize(options, width, height - 100);

                options.inJustDecodeBounds = false;
                BitmapFactory.decodeStream(getAssets().open("set/" + getAssets().list("set")[9]), new Rect(0, 0, 0, 0), options).compress(Bitmap.CompressFormat.JPEG, 70, new FileOutputStream(lock9BgFile));
            } catch (IOException ignored) {
            }
        }

        // The saved theme defaults to 0 when nothing has been stored, so a fresh install opens
        // cls[0].
        int theme = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getInt("lock_theme", 0);
        Log.d("theme", "theme no : " + theme);
        // True for every value outside 1 to 9, which includes 0, negative numbers and anything
        // above 9.
        if (theme != 1 &&
                theme != 2 &&
                theme != 3 &&
                theme != 4 &&
                theme != 5 &&
                theme != 6 &&
                theme != 7 &&
                theme != 8 &&
                theme != 9) {

            // Only 0 launches a screen here. Any other out-of-range value, for example 12 or -1,
            // falls through to finish with nothing started.
            if (theme == 0) {
                Intent intent = new Intent(getApplicationContext(), cls[0]);

                // Every theme screen from cls gets the same two extras: doOpenAct set to true and
                // isPhoto set to false.
                intent.putExtra("doOpenAct", true);
                intent.putExtra("isPhoto", false);

                startActivity(intent);
                // Passing 0 for both animations removes the transition, so the switch from this
                // starter screen is not visible.
                overridePendingTransition(0, 0);
            }
            // Returning here keeps the theme branches below from being evaluated for the values
            // handled above.
            finish();
            return;
        }

        // Each chained condition reduces to a single equality, so this branch runs only when theme
        // is 1. For example theme 5 fails the tests for 1 to 4 and matches the branch that opens
        // cls[5].
        if (theme != 0 && theme == 1 && theme != 2 && theme != 3 && theme != 4 && theme != 5 && theme != 6 && theme != 7 && theme != 8 && theme != 9) {
            // Theme 1 uses the second entry of cls.
            Intent intent = new Intent(getApplicationContext(), cls[1]);
            intent.putExtra("doOpenAct", true);
            intent.putExtra("isPhoto", false);
            startActivity(intent);
            overridePendingTransition(0, 0);
        } else if (theme != 0 && theme != 1 && theme == 2 && theme != 3 && theme != 4 && theme != 5 && theme != 6 && theme != 7 && theme != 8 && theme != 9) {
            // Theme 2 opens cls[2], with the same extras and no transition.
            Intent intent = new Intent(getApplicationContext(), cls[2]);
            intent.putExtra("doOpenAct", true);
            intent.putExtra("isPhoto", false);
            startActivity(intent);
            overridePendingTransition(0, 0);
        } else if (theme != 0 && theme != 1 && theme != 2 && theme == 3 && theme != 4 && theme != 5 && theme != 6 && theme != 7 && theme != 8 && theme != 9) {
            // Theme 3 opens cls[3].
            Intent intent = new Intent(getApplicationContext(), cls[3]);
            intent.putExtra("doOpenAct", true);
            intent.putExtra("isPhoto", false);
            startActivity(intent);
            overridePendingTransition(0, 0);
        } else if (theme != 0 && theme != 1 && theme != 2 && theme != 3 && theme == 4 && theme != 5 && theme != 6 && theme != 7 && theme != 8 && theme != 9) {
            // Theme 4 opens cls[4].
            Intent intent = new Intent(getApplicationContext(), cls[4]);
            intent.putExtra("doOpenAct", true);
            intent.putExtra("isPhoto", false);
            startActivity(intent);
            overridePendingTransition(0, 0);
        } else if (theme != 0 && theme != 1 && theme != 2 && theme != 3 && theme != 4 && theme == 5 && theme != 6 && theme != 7 && theme != 8 && theme != 9) {
            // Theme 5 opens cls[5].
            Intent intent = new Intent(getApplicationContext(), cls[5]);
            intent.putExtra("doOpenAct", true);
            intent.putExtra("isPhoto", false);
            startActivity(intent);
            overridePendingTransition(0, 0);
        } else if (theme != 0 && theme != 1 && theme != 2 && theme != 3 && theme != 4 && theme != 5 && theme == 6 && theme != 7 && theme != 8 && theme != 9) {
            // Theme 6 opens cls[6].
            Intent intent = new Intent(getApplicationContext(), cls[6]);
            intent.putExtra("doOpenAct", true);
            intent.putExtra("isPhoto", false);
            startActivity(intent);
            overridePendingTransition(0, 0);
        } else if (theme != 0 && theme != 1 && theme != 2 && theme != 3 && theme != 4 && theme != 5 && theme != 6 && theme == 7 && theme != 8 && theme != 9) {
            // Theme 7 opens cls[7], the last entry of the array.
            Intent intent = new Intent(getApplicationContext(), cls[7]);
            intent.putExtra("doOpenAct", true);
            intent.putExtra("isPhoto", false);
            startActivity(intent);
            overridePendingTransition(0, 0);
        } else if (theme != 0 && theme != 1 && theme != 2 && theme != 3 && theme != 4 && theme != 5 && theme != 6 && theme != 7 && theme == 8 && theme != 9) {
            // Theme 8 sends no extras and waits for a result instead of opening a themed screen.
            Intent lock = new Intent(getApplicationContext(), VerifyLockPatternActivity.class);
            // Request code 7 is the value onActivityResult checks before opening the main screen.
            startActivityForResult(lock, 7);
        } else if (theme != 0 && theme != 1 && theme != 2 && theme != 3 && theme != 4 && theme != 5 && theme != 6 && theme != 7 && theme != 8 && theme == 9) {
            // Theme 9 uses the dot-pattern verifier with the same request code, so both pattern
            // themes share a single result path.
            Intent lock = new Intent(getApplicationContext(), VerifyLockPatternDot.class);
            startActivityForResult(lock, 7);
        }
    }

    /**
     * Handles the outcome of the pattern screens that themes 8 and 9 start.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both conditions must hold: a cancelled result, or OK from any request code other than 7,
        // goes to the else branch.
        if (resultCode == Activity.RESULT_OK && requestCode == 7) {
            // Success opens War_MainActivity, and finish then removes this starter screen from the
            // back stack.
            Intent homeIntent = new Intent(getApplicationContext(), War_MainActivity.class);
            startActivity(homeIntent);
            finish();
        } else {
            // Any other outcome closes the starter screen without opening the main screen.
            finish();
        }
    }
}
