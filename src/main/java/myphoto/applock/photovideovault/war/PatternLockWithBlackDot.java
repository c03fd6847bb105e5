/*
 * An activity where the user draws a lock pattern twice to confirm it, then applies it as lock
 * theme 9 together with a chosen background. Pattern callbacks and button clicks drive the
 * mCurrentStatus state machine, and SetLockPatternModel holds the first pattern until the second
 * matches. The background can be reset from a bundled asset or picked from the gallery and handed
 * to War_CropImgActivity. Two interstitial ad providers can be shown before the gallery and retry
 * actions; ad_id remembers which action to run once an ad closes. onCreate must build mModel and
 * mView before reset() runs, because reset uses both.
 */
package myphoto.applock.photovideovault.war;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import applock.suport.act.MyAppLockService;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.viyu.lockpattern.LockPatternUtils;
import com.viyu.lockpattern.LockpatternDotView;
import com.viyu.lockpattern.SetLockPatternModel;
import com.viyu.lockpattern.SetLockPatternView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

import myphoto.applock.photovideovault.war.ads.War_Const;

import utils.ThemeModel;

public class PatternLockWithBlackDot extends Activity implements
        LockpatternDotView.OnPatternListener, View.OnClickListener {
    /**
     * Tag for the debug logs written during pattern handling.
     */
    private static final String TAG = "LockPatternActivity";

    /**
     * First status. Starting status.
     */
    public static final int STATUS_FIRST_READY = 101;
    /**
     * user has started to input pattern. Do not change the value
     */
    public static final int STATUS_FIRST_STARTED = 102;
    /**
     * first pattern is not long enough
     */
    public static final int STATUS_TOO_SHORT = 103;
    /**
     * first pattern is ok
     */
    public static final int STATUS_FIRST_OK = 105;
    /**
     * second status. Listening for second pattern.
     */
    public static final int STATUS_SECOND_READY = 106;
    /**
     * user has started to input second pattern. Do not change the value
     */
    public static final int STATUS_SECOND_STARTED = 107;
    /**
     * second pattern is not matched
     */
    public static final int STATUS_SECOND_NOT_MATCHED = 108;
    /**
     * second pattern is ok
     */
    public static final int STATUS_SECOND_OK = 109;

    /**
     * Current status.
     */
    private int mCurrentStatus = STATUS_FIRST_READY;

    /**
     * The model in MVC patter which is responsible for data logic.
     */
    private SetLockPatternModel mModel = null;
    /**
     * The view in MVC patter which is responsible for ui.
     */
    private SetLockPatternView mView = null;
    /**
     * Default shared preferences; edit is kept so the process button can write the lock_theme key.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    /**
     * Static so the static setImageLinear can reach it; it holds the layout found by the most
     * recently created instance.
     */
    static LinearLayout backgroundLayout;
    private TextView mVideoStatus;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Counts gallery taps that skipped an ad: taps one and two raise it from 0 to 1 to 2 and open
     * the picker directly, tap three sees 2, tries an ad and sets it back to 0.
     */
    int counter = 0;
    private boolean doubleBackToExitPressedOnce;
    /**
     * Pending action for after an interstitial closes: 1 opens the gallery picker, 2 restarts
     * pattern entry, 3 does nothing.
     */
    private int ad_id;
    /**
     * Second interstitial provider, used when the first one has no ad loaded.
     */
    private InterstitialAd interstitialAd;

    /**
     * Loads a fresh ad; it runs at startup and again after every close, so the next show can find
     * one ready.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize an interstitial ad.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        // Ad units are configured only when ads are active; otherwise nothing is loaded here and
        // the click handlers fall through to their direct actions.
        if (War_Const.is_Ads_Active) {
            try {
                mInterstitialAd.setAdUnitId(War_Const.ADMOB_INTRESTITIAL_AD_PUB_ID1);
                mInterstitialAd.setAdListener(new AdListener() {

                                                  @Override
                                                  public void onAdClosed() {

                                                      // Requests the picker with code 1000, the code that
                                                      // onActivityResult checks, so a pick made after an
                                                      // ad is handled the same way as one made without.
                                                      if (ad_id == 1) {
                                                          Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                                          startActivityForResult(intent, 1000);
                                                      } else if (ad_id == 2) {
                                                          reset();
                                                      } else if (ad_id == 3) {

                                                      }

                                                      // Queues the next ad right after this one closes.
                                                      requestNewInterstitial();
                                                  }


                                                  @Override
                                                  public void onAdLoaded() {
                                                  }

                                                  @Override
                                                  public void onAdFailedToLoad(int errorCode) {
                                                      super.onAdFailedToLoad(errorCode);
                                                  }
                                              }
                );
                // Any exception during ad setup is swallowed so that the pattern screen below is
                // still built.
                requestNewInterstitial();
            } catch (Exception e) {

            }

        }

        // Created even when ads are off, so the field is never null after onCreate; loading starts
        // only when ads are active.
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

                        // Same dispatch as the other provider's close handler, so either ad
                        // resumes the same pending action.
                        if (ad_id == 1) {
                            Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, 1000);
                        } else if (ad_id == 2) {
                            reset();
                        } else if (ad_id == 3) {

                        }

                        // Reloads so this provider has another ad for the next show.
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


        // The model starts with no pattern, which makes the first detected pattern count as the
        // first entry.
        mModel = new SetLockPatternModel();
        mView = new SetLockPatternView(this);


        // Kept in the static field so setImageLinear and the reset button can change the
        // background.
        backgroundLayout = (LinearLayout) findViewById(R.id.rl);

        prefs = PreferenceManager.getDefaultSharedPreferences(PatternLockWithBlackDot.this);
        edit = prefs.edit();
        // Puts the screen in STATUS_FIRST_READY with an empty model and draws that state.
        reset();
    }


    /**
     * Turns the drawn cells into a sequence string. If the model has no pattern yet, a too-short
     * sequence is rejected and cleared; otherwise it is stored as the first pattern. Once a
     * pattern is stored, every later drawing is compared with it, whatever the status. A mismatch
     * clears the drawing but keeps the stored pattern so the user can try again; a match yields
     * STATUS_SECOND_OK.
     */
    private void dealLockPattern(Context context, List<LockpatternDotView.Cell> pattern1) {
        String sequence1 = LockPatternUtils.convertToSequence1(pattern1);
        if (mModel.getLockPattern() == null) {
            // first time, no pattern set before
            if (mModel.isTooShort(sequence1)) {
                // too short
                mCurrentStatus = STATUS_TOO_SHORT;
                Log.d(TAG, "is too short.");
                mView.clearPattern1();
            } else {
                // long enough, save it to model
                mModel.setLockPattern(sequence1);
                mCurrentStatus = STATUS_FIRST_OK;
                Log.d(TAG, "first pattern is ok.");
            }
        } else {
            // pattern has once been set before, and now matching
            if (!mModel.getLockPattern().equals(sequence1)) {
                // second pattern not matched
                mView.clearPattern1();
                mCurrentStatus = STATUS_SECOND_NOT_MATCHED;
                Log.d(TAG, "pattern is not matched.");
            } else {
                // second pattern matched
                mCurrentStatus = STATUS_SECOND_OK;
                Log.d(TAG, "pattern is matched and saved.");
            }

        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        // Next moves only STATUS_FIRST_OK on to STATUS_SECOND_READY; in any other status the view
        // is just redrawn unchanged.
        if (v.getId() == R.id.next) {
            if (mCurrentStatus == STATUS_FIRST_OK) {
                mCurrentStatus = STATUS_SECOND_READY;
            }
            mView.updateView1(mCurrentStatus);
        } else if (v.getId() == R.id.process_btn) {
            // Saves the model's pattern, which is the confirmed one in STATUS_SECOND_OK, then
            // records theme 9 in the service's static field and under lock_theme in preferences.
            LockPatternUtils.saveToPreferences(this, mModel.getLockPattern());
            MyAppLockService.theme_no = 9;
            overridePendingTransition(0, 0);
            setResult(android.app.Activity.RESULT_OK);

            edit.putInt("lock_theme", 9);
            // commit writes synchronously, so the value is stored before the main screen starts.
            edit.commit();
            Toast.makeText(PatternLockWithBlackDot.this, "Theme Applied", Toast.LENGTH_LONG).show();

            startActivity(new Intent(getApplicationContext(), War_MainActivity.class));
            finish();
        } else if (v.getId() == R.id.cancel_btn) {
            // During confirmation, cancel drops the first pattern and starts over; in any other
            // state it leaves for the main screen.
            if (mCurrentStatus == STATUS_FIRST_OK) {
                reset();
            } else {
                startActivity(new Intent(getApplicationContext(), War_MainActivity.class));
                finish();
            }
        } else if (v.getId() == R.id.cancel_btn) {
            if (mCurrentStatus == STATUS_FIRST_OK) {
                reset();
            } else {
                startActivity(new Intent(this, War_MainActivity.class));
                finish();
            }
        } else if (v.getId() == R.id.reset) {

            try {

                // Destination for the default background: lock9_bg.jpg in the app's Background
                // folder on external storage.
                File selected_img_file
                        = new File(Environment
                        .getExternalStorageDirectory()
                        + "/Android/data/"
                        + getPackageName()
                        + "/Background/"
                        + "lock" + 9 + "_bg.jpg");
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int height = metrics.heightPixels;
                int width = metrics.widthPixels;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                // The image is the tenth entry of the asset listing of set, so it depends on that
                // listing's order; this first decode fills options with the image's width and
                // height.
                InputStream probe = getAssets().open(
                                "set/"
                                        + getAssets().list("set")[9]);
                BitmapFactory.decodeStream(probe, new Rect(0, 0, 0, 0), options);
                probe.close();
                // The sample size is worked out against the screen width and the height minus 100
                // pixels, for example 1080 by 1820 on a 1080 by 1920 display.
                options.inSampleSize = BitmapHelper.calculateInSampleSize(
                        options, width, height - 100);
                options.inJustDecodeBounds = false;

                // The asset is opened again because the first stream was consumed and closed.
                InputStream in = getAssets().open("set/"
                                + getAssets().list("set")[9]);
                Bitmap bitmap = BitmapFactory.decodeStream(in,
                        new Rect(0, 0, 0, 0), options);
                in.close();

                FileOutputStream out = new FileOutputStream(selected_img_file);
                // Saved as JPEG at quality 70, and the same in-memory bitmap becomes the layout
                // background.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
                out.close();
                backgroundLayout
                        .setBackgroundDrawable(new BitmapDrawable(
                                bitmap));

            } catch (Exception io) {
                //Error in loading Pattern Lock Background
            }


        } else if (v.getId() == R.id.gallery) {
            // Marks the gallery picker as the action to run after any ad shown here.
            ad_id = 1;
            if (counter == 2) {
                // If an ad is shown, the picker opens from that ad's close callback instead of
                // here.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                } else {


                    Intent intent = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 1000);

                    // With no interstitial ready, the picker opens at once, and a third-party ad
                    // is also shown when its id is configured.
                    if (!War_Const.START_APP_ID.equals("")) {
                        StartAppAd.showAd(PatternLockWithBlackDot.this);
                    }

                }

                counter = 0;
            } else {
                counter++;
                Intent intent = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 1000);
            }
        } else if (v.getId() == R.id.retry) {
            // Retry restarts pattern entry, either straight away or, when an ad is shown, from
            // that ad's close callback.
            ad_id = 2;
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else {
                reset();
            }

        }
    }

    @Override
    public void onBackPressed() {


        // Back always goes to War_LockActivity, and finish removes this screen from the back
        // stack.
        startActivity(new Intent(this, War_LockActivity.class));
        finish();

    }

    /**
     * Clearing the model's pattern makes the next detected pattern count as a first entry in
     * dealLockPattern.
     */
    private void reset() {
        mCurrentStatus = STATUS_FIRST_READY;
        mModel.setLockPattern(null);
        mView.updateView1(mCurrentStatus);
    }

    /**
     * Finishes with RESULT_OK if a pattern was saved and RESULT_CANCELED otherwise.
     */
    public void closeActivity(boolean lockPatternSaved) {
        if (lockPatternSaved) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Moves only the two READY states to their STARTED state; any other status, such as
     * STATUS_TOO_SHORT, is left as it is and redrawn.
     */
    @Override
    public void onPatternStart() {
        Log.d(TAG, "onPatternStart");
        // update status

        if (mCurrentStatus == STATUS_FIRST_READY) {
            mCurrentStatus = STATUS_FIRST_STARTED;
        } else if (mCurrentStatus == STATUS_SECOND_READY) {
            mCurrentStatus = STATUS_SECOND_STARTED;
        }
        // update view
        mView.updateView1(mCurrentStatus);
    }

    @Override
    public void onPatternCleared() {
        // Only logs; clearing a drawing does not change the status.
        Log.d(TAG, "onPatternCleared");
    }

    @Override
    public void onPatternCellAdded1(List<LockpatternDotView.Cell> pattern) {
        // do nothing
    }

    /**
     * Evaluates the finished pattern first, so the view shows the status that results from it.
     */
    @Override
    public void onPatternDetected1(List<LockpatternDotView.Cell> pattern) {
        dealLockPattern(this, pattern);
        mView.updateView1(mCurrentStatus);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only successful returns from the picker started with request code 1000.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            // The user is picking an image from gallery
            if (data != null) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                // Reads the DATA column of the picked image, but the value is dropped; only the
                // URI is passed on.
                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                cursor.getString(columnIndex);
                cursor.close();

                // The chosen URI and two flags go to the crop screen through static ThemeModel
                // fields, not intent extras.
                ThemeModel.selectedImageUri = selectedImage;
                ThemeModel.cropimg = true;
                ThemeModel.patternLock1 = true;
                Intent i = new Intent(this, War_CropImgActivity.class);
                startActivity(i);

            }
        }
    }

    /**
     * Sets the background on the last stored layout; any exception, including one from a null
     * layout, is swallowed.
     */
    public static void setImageLinear(Bitmap bitmap) {
        try {
            backgroundLayout
                    .setBackgroundDrawable(new BitmapDrawable(
                            bitmap));
        } catch (Exception io) {

        }
    }
}
