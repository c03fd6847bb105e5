/*
 * Gives a locked-out user two ways forward: Reset opens the lock screen of the saved theme in
 * change-password mode, and Forget opens War_QAByActivity to answer the recovery question. When
 * War_Const.is_Ads_Active is set, onCreate prepares a Google Mobile Ads interstitial and a
 * Facebook interstitial, then reads lock_theme into theme_no and attaches the two click listeners.
 * Forget may show an interstitial first, and the ad's close callback then finishes the same jump
 * to War_QAByActivity, with ad_id telling it to do so. Both paths write a flag to the default
 * SharedPreferences before leaving, and the screen finishes after each jump.
 */
package myphoto.applock.photovideovault.war;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import myphoto.applock.photovideovault.war.ads.War_Const;

public class ForgateAndResetPassword extends Activity {

    Button reset, forget;
    SharedPreferences prefs;
    SharedPreferences.Editor edit;
    SharedPreferences myPrefs2;
    /**
     * Counts Forget clicks on this instance. An ad is tried only when it is 1, after which it
     * returns to 0, so with a start value of 0 the first click on a fresh screen always goes
     * straight on.
     */
    int counter = 0;
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private TextView mVideoStatus;
    /**
     * Static, so the value read in onCreate is shared by every instance and by the listeners; the
     * initializer 2 only holds until onCreate overwrites it with lock_theme, whose default is 0.
     */
    static int theme_no = 2;
    /**
     * Set to 1 by the Forget click. Either ad's close callback continues to War_QAByActivity only
     * for 1, and for 0, 2 or 3 it only reloads the ad.
     */
    private int ad_id = 0;

    /**
     * Loads the next Google interstitial. It is called once during setup and again after each
     * close, so an ad may be ready for the next Forget click.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID").build();
        mInterstitialAd.loadAd(adRequest);
    }

    private boolean doubleBackToExitPressedOnce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.war_activity_forgate_and_reset_password);
        // Hides the status bar for this screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Created even when ads are off, so the isLoaded check in ForgetClickListener has an
        // object to ask; an ad that was never loaded does not report loaded, and the click takes
        // the plain path.
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);

        if (War_Const.is_Ads_Active) {
            try {
                mInterstitialAd.setAdUnitId(War_Const.ADMOB_INTRESTITIAL_AD_PUB_ID1);

                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Runs the same jump as the plain Forget path once the user has closed the
                        // ad: set resetPasscode, pick the theme extra, open War_QAByActivity and
                        // finish.
                        if (ad_id == 1) {
                            edit.putBoolean("resetPasscode", true);
                            edit.commit();
                            Intent it = new Intent(ForgateAndResetPassword.this, War_QAByActivity.class);
                            // One boolean extra names the theme for the question screen: 0
                            // isFromReset_round, 1 isFromReset_without_round, 2 new_face, 3
                            // hert_activity, 4 round_round, 5 tile_activity, 6 and 7 both theme_7,
                            // and 8 theme_8. Any other value adds no extra.
                            if (theme_no == 0) {
                                it.putExtra("isFromReset_round", true);
                            }
                            if (theme_no == 1) {
                                it.putExtra("isFromReset_without_round", true);
                            }
                            if (theme_no == 2) {
                                it.putExtra("new_face", true);
                            }
                            if (theme_no == 3) {
                                it.putExtra("hert_activity", true);
                            }
                            if (theme_no == 4) {
                                it.putExtra("round_round", true);
                            }
                            if (theme_no == 5) {
                                it.putExtra("tile_activity", true);
                            }
                            if (theme_no == 6) {
                                it.putExtra("theme_7", true);
                            }
                            if (theme_no == 7) {
                                it.putExtra("theme_7", true);
                            }
                            if (theme_no == 8) {
                                it.putExtra("theme_8", true);
                            }
                            startActivity(it);
                            finish();
                        } else {
                            if (ad_id == 2) {

                            } else if (ad_id == 3) {
                            }
                        }

                        // Reloads after every close, whatever ad_id was, so the next click can
                        // show a fresh ad.
                        requestNewInterstitial();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                    }

                    @Override
                    public void onAdLoaded() {
                    }
                });
                // First load. Any failure in this setup is swallowed below, which leaves the ad
                // unloaded so Forget falls back to the plain path.
                requestNewInterstitial();
            } catch (Exception e) {

            }

        }
        // The Facebook ad object is always built, because ForgetClickListener asks it isAdLoaded,
        // but it is only loaded when ads are active.
        interstitialAd = new InterstitialAd(this, War_Const.FB_INTRESTITIAL_AD_PUB_ID1);
        if (War_Const.is_Ads_Active) {

            interstitialAd.loadAd();
            try {
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError ade) {
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Same continuation as the Google ad's onAdClosed, driven by the same
                        // ad_id and theme_no; a change here belongs in onAdClosed and in
                        // ForgetClickListener as well.
                        if (ad_id == 1) {
                            edit.putBoolean("resetPasscode", true);
                            edit.commit();
                            Intent it = new Intent(ForgateAndResetPassword.this, War_QAByActivity.class);
                            if (theme_no == 0) {
                                it.putExtra("isFromReset_round", true);
                            }
                            if (theme_no == 1) {
                                it.putExtra("isFromReset_without_round", true);
                            }
                            if (theme_no == 2) {
                                it.putExtra("new_face", true);
                            }
                            if (theme_no == 3) {
                                it.putExtra("hert_activity", true);
                            }
                            if (theme_no == 4) {
                                it.putExtra("round_round", true);
                            }
                            if (theme_no == 5) {
                                it.putExtra("tile_activity", true);
                            }
                            if (theme_no == 6) {
                                it.putExtra("theme_7", true);
                            }
                            if (theme_no == 7) {
                                it.putExtra("theme_7", true);
                            }
                            if (theme_no == 8) {
                                it.putExtra("theme_8", true);
                            }
                            startActivity(it);
                            finish();
                        } else {
                            if (ad_id == 2) {

                            } else if (ad_id == 3) {
                            }
                        }
                        // Loads again so a later Forget click can show a new Facebook ad.
                        interstitialAd.loadAd();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                };
                interstitialAd.setAdListener(interstitialAdListener);
            } catch (Exception e) {

            }

        }

        // edit is assigned only here, after the ad listeners are set. They use it only when an ad
        // closes, which needs a Forget click first, and a click can only come once the listeners
        // below are attached.
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        edit = prefs.edit();

        // lock_theme selects both the lock screen Reset opens and the extra Forget sends; a
        // missing key gives 0.
        theme_no = prefs.getInt("lock_theme", 0);
        TextView txt = (TextView) findViewById(R.id.textView1);

        // Loads the font from assets on each onCreate and applies it to the heading text.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Medium.otf");
        txt.setTypeface(tf);

        forget = (Button) findViewById(R.id.Forgate);
        reset = (Button) findViewById(R.id.reset);

        reset.setOnClickListener(new ResetClickListener());
        forget.setOnClickListener(new ForgetClickListener());
    }

    /**
     * Marks forgatePass in preferences, then opens the lock screen that matches theme_no in
     * change-password mode and finishes. Each branch passes isAnswered and doOpenAct as false and
     * isfromchange_pass as true, plus the sound, vibration and hide settings read from sound_chap
     * (default true), vib_chap and hide_chap (default false).
     */
    class ResetClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Committed before any branch is tested, so for theme_no 8 or any value outside 0 to 7
            // the flag is stored, but no screen opens and this one stays.
            edit.putBoolean("forgatePass", true);
            edit.commit();
            // Theme to screen: 0 War_LActivity_Cir, 1 War_LockActivity_wdrund, 2
            // War_New_Photo_Activity, 3 War_HeartActivity, 4 War_Round_theme_Activity, 5
            // War_Them6, 6 War_Theme7, 7 War_Theme8. The if tests are independent, but only one
            // can match a given theme_no.
            if (theme_no == 0) {
                Intent it = new Intent(getApplicationContext(), War_LActivity_Cir.class);
                it.putExtra("isAnswered", false);
                it.putExtra("doOpenAct", false);
                it.putExtra("s_flag", prefs.getBoolean("sound_chap", true));
                it.putExtra("vib_flag", prefs.getBoolean("vib_chap", false));
                it.putExtra("hide_flag", prefs.getBoolean("hide_chap", false));
                it.putExtra("isfromchange_pass", true);
                edit.commit();
                startActivity(it);
                finish();
            }
            if (theme_no == 1) {
                Intent it = new Intent(getApplicationContext(), War_LockActivity_wdrund.class);
                it.putExtra("isAnswered", false);
                it.putExtra("doOpenAct", false);
                it.putExtra("s_flag", prefs.getBoolean("sound_chap", true));
                it.putExtra("vib_flag", prefs.getBoolean("vib_chap", false));
                it.putExtra("hide_flag", prefs.getBoolean("hide_chap", false));
                it.putExtra("isfromchange_pass", true);
                startActivity(it);
                finish();
            }
            if (theme_no == 2) {
                Intent it = new Intent(getApplicationContext(), War_New_Photo_Activity.class);
                it.putExtra("isAnswered", false);
                it.putExtra("doOpenAct", false);
                it.putExtra("s_flag", prefs.getBoolean("sound_chap", true));
                it.putExtra("vib_flag", prefs.getBoolean("vib_chap", false));
                it.putExtra("hide_flag", prefs.getBoolean("hide_chap", false));
                it.putExtra("isfromchange_pass", true);
                startActivity(it);
                finish();
            }
            if (theme_no == 3) {
                Intent it = new Intent(getApplicationContext(), War_HeartActivity.class);
                it.putExtra("isAnswered", false);
                it.putExtra("doOpenAct", false);
                it.putExtra("s_flag", prefs.getBoolean("sound_chap", true));
                it.putExtra("vib_flag", prefs.getBoolean("vib_chap", false));
                it.putExtra("hide_flag", prefs.getBoolean("hide_chap", false));
                it.putExtra("isfromchange_pass", true);
                startActivity(it);
                finish();
            }
            if (theme_no == 4) {
                Intent it = new Intent(getApplicationContext(), War_Round_theme_Activity.class);
                it.putExtra("isAnswered", false);
                it.putExtra("doOpenAct", false);
                it.putExtra("s_flag", prefs.getBoolean("sound_chap", true));
                it.putExtra("vib_flag", prefs.getBoolean("vib_chap", false));
                it.putExtra("hide_flag", prefs.getBoolean("hide_chap", false));
                it.putExtra("isfromchange_pass", true);
                startActivity(it);
                finish();
            }
            if (theme_no == 5) {
                Intent it = new Intent(getApplicationContext(), War_Them6.class);
                it.putExtra("isAnswered", false);
                it.putExtra("doOpenAct", false);
                it.putExtra("s_flag", prefs.getBoolean("sound_chap", true));
                it.putExtra("vib_flag", prefs.getBoolean("vib_chap", false));
                it.putExtra("hide_flag", prefs.getBoolean("hide_chap", false));
                it.putExtra("isfromchange_pass", true);
                startActivity(it);
                finish();
            }
            if (theme_no == 6) {

                Intent it = new Intent(getApplicationContext(), War_Theme7.class);
                it.putExtra("isAnswered", false);
                it.putExtra("doOpenAct", false);
                it.putExtra("s_flag", prefs.getBoolean("sound_chap", true));
                it.putExtra("vib_flag", prefs.getBoolean("vib_chap", false));
                it.putExtra("hide_flag", prefs.getBoolean("hide_chap", false));
                it.putExtra("isfromchange_pass", true);
                startActivity(it);
                finish();
            }
            if (theme_no == 7) {
                Intent it = new Intent(getApplicationContext(), War_Theme8.class);
                it.putExtra("isAnswered", false);
                it.putExtra("doOpenAct", false);
                it.putExtra("s_flag", prefs.getBoolean("sound_chap", true));
                it.putExtra("vib_flag", prefs.getBoolean("vib_chap", false));
                it.putExtra("hide_flag", prefs.getBoolean("hide_chap", false));
                it.putExtra("isfromchange_pass", true);
                startActivity(it);
                finish();
            }
        }
    }

    /**
     * Sends the user to War_QAByActivity with resetPasscode set, showing an interstitial first
     * when counter is 1.
     */
    class ForgetClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            // Set before any ad is shown, so the close callback knows to continue to the question
            // screen.
            ad_id = 1;
            // Ad path: the Google ad is tried first and the Facebook ad next. If neither is
            // loaded, the jump happens at once, so this branch either shows an ad or moves on.
            if (counter == 1) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    interstitialAd.show();

                } else {
                    // No ad is ready, so this runs the same steps the close callbacks run.
                    edit.putBoolean("resetPasscode", true);
                    edit.commit();
                    Intent it = new Intent(ForgateAndResetPassword.this, War_QAByActivity.class);
                    if (theme_no == 0) {
                        it.putExtra("isFromReset_round", true);
                    }
                    if (theme_no == 1) {
                        it.putExtra("isFromReset_without_round", true);
                    }
                    if (theme_no == 2) {
                        it.putExtra("new_face", true);
                    }
                    if (theme_no == 3) {
                        it.putExtra("hert_activity", true);
                    }
                    if (theme_no == 4) {
                        it.putExtra("round_round", true);
                    }
                    if (theme_no == 5) {
                        it.putExtra("tile_activity", true);
                    }
                    if (theme_no == 6) {
                        it.putExtra("theme_7", true);
                    }
                    if (theme_no == 7) {
                        it.putExtra("theme_7", true);
                    }
                    if (theme_no == 8) {
                        it.putExtra("theme_8", true);
                    }
                    startActivity(it);
                    finish();

                }

                // Back to 0 so the following click takes the plain path again.
                counter = 0;
            } else {
                // Plain path: counter goes to 1, then the jump runs directly. Example: counter 0
                // on the first click gives the plain path and leaves counter at 1; a second click
                // on the same instance then tries an ad and resets counter to 0.
                counter++;
                edit.putBoolean("resetPasscode", true);
                edit.commit();
                Intent it = new Intent(ForgateAndResetPassword.this, War_QAByActivity.class);
                if (theme_no == 0) {
                    it.putExtra("isFromReset_round", true);
                }
                if (theme_no == 1) {
                    it.putExtra("isFromReset_without_round", true);
                }
                if (theme_no == 2) {
                    it.putExtra("new_face", true);
                }
                if (theme_no == 3) {
                    it.putExtra("hert_activity", true);
                }
                if (theme_no == 4) {
                    it.putExtra("round_round", true);
                }
                if (theme_no == 5) {
                    it.putExtra("tile_activity", true);
                }
                if (theme_no == 6) {
                    it.putExtra("theme_7", true);
                }
                if (theme_no == 7) {
                    it.putExtra("theme_7", true);
                }
                if (theme_no == 8) {
                    it.putExtra("theme_8", true);
                }
                startActivity(it);
                finish();
            }
        }
    }

    /**
     * Back does not return to the previous screen. It sends the user to the home screen in a new
     * task and closes every activity of this task with finishAffinity, before the default back
     * handling runs.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finishAffinity();
        super.onBackPressed();
    }
}
