/*
 * Shows a four-digit PIN pad whose ten keys are heart-masked image views placed around a heart,
 * and runs several PIN flows through the same keys: unlocking, first-time setup, changing the PIN
 * and resetting it. Every key tap goes through PadClickListener. It appends a digit to password,
 * refreshes the four dot toggles with InsertDot, then hands off to reset, selectpass, passconfirm
 * or exitActivity according to the flags isfromchange_pass, oldpass and newpass. Each of those
 * acts only once exactly four digits are typed. The stored PIN lives in default SharedPreferences
 * under "password". When the intent sets isnewtheme, the keys instead pick gallery images, which
 * setimage and onResume read back from he_*.png files in the app's external folder.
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
import android.graphics.BitmapFactory;
import android.graphics.Rect;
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
import android.widget.Toast;
import android.widget.ToggleButton;

import applock.suport.act.MyAppLockService;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import myphoto.applock.photovideovault.war.ads.War_Const;

import utils.ThemeModel;

@SuppressLint("WrongConstant")
public class War_HeartActivity extends Activity implements OnClickListener {  

	/**
	 * Apply, reset and gallery are the theme-editing controls that isnewtheme makes visible;
	 * setting leads to ForgateAndResetPassword, possibly after an interstitial.
	 */
	ImageView Apply, reset, gallery,setting;
	File bg;
	
	LinearLayout adlin;
	
	/**
	 * When true, a correct unlock also starts War_MainActivity, and ApplyThemeClickListener sets
	 * MyAppLockService.theme_no. It stays false unless the intent carries extras; with extras, a
	 * missing "doOpenAct" gives true.
	 */
	boolean doOpenAct;
	private boolean doubleBackToExitPressedOnce;

	/**
	 * Chooses what happens when an interstitial closes; only 1, set by AdGateClickListener, leads
	 * anywhere, opening ForgateAndResetPassword.
	 */
	private int ad_id;

	/**
	 * Per-key theme image files he_zero.png to he_nine.png, built in InitViewResources from the
	 * matching *Path strings.
	 */
	File zeroFile, oneFile, twoFile, threeFile, fourFile, fiveFile, sixFile,
	sevenFile, eightFile, nineFile;

	Typeface face;

	ImageView imgzero, imgone, imgtwo, imgthree, imgfour,
	imgfive, imgsix, imgseven, imgnine, imgigt;

	
	private ImageButton imgClearPwd, imgDeletePwd;

	private InterstitialAd interstitialAd;
	boolean isAnswered;
	boolean isPhoto;
	/**
	 * isfromreset makes the next four digits the new stored PIN; isnewtheme switches the keys from
	 * digit entry to image picking.
	 */
	boolean isfromreset,isnewtheme;
	/**
	 * Starts true, so an intent with no extras opens in change-password mode; with extras it takes
	 * "isfromchange_pass", defaulting to false. reset clears it once the old PIN matches.
	 */
	boolean isfromchange_pass = true;
	LinearLayout lin;
	View dotsLayout;
	private LinearLayout ll_date;
	/**
	 * Set by SoundLoadListener when the SoundPool finishes loading a sample.
	 */
	boolean loaded;

	/**
	 * Mirrors password; the flow methods read its text and act only when its length is exactly 4.
	 */
	EditText mEdtxtPassword;
	private TextView mTextDate;
	private TextView mTextTime, mTextTime_AM_PM, mVideoStatus;
	/**
	 * Stored PIN; "123" when none is saved, which is three characters and so marks wasNotSet.
	 */
	String pass;
	/**
	 * Digits typed so far; cleared together with typedDigits and the text field at each accepted
	 * or rejected stage.
	 */
	String password = "";
	DisplayMetrics displayMetrics;
	String selectedpath;

	SoundPool sp;
	/**
	 * Read from the "snapshotss" preference with default 1; only 0 lets exitActivity open
	 * War_Camera after repeated failures.
	 */
	int snap;
	ToggleButton tb1, tb2, tb3, tb4;
	/**
	 * New PIN captured by selectpass and compared by passconfirm; it stays null in the plain
	 * unlock flow.
	 */
	String temp_pass;
	TextView title;


	TextView txt_eight, txt_zero, txt_five, txt_seven, txt_one, txt_nine,
	txt_three, txt_two, txt_four, txt_six;
	
	/**
	 * oldpass routes the entry after a matched old PIN to selectpass; newpass routes the entry
	 * after that to passconfirm.
	 */
	boolean newpass,oldpass;
	SharedPreferences mSharedPreference;
	SharedPreferences.Editor mEditor;

	/**
	 * Request code for a per-key image pick. The background pick uses RESULT_LOAD_IMAGE + 999,
	 * that is 1000, so onActivityResult can tell them apart.
	 */
	private final int RESULT_LOAD_IMAGE = 1;
	 Animation shake;
	/**
	 * Static so setImageLinear can reach it from other classes; it is only assigned in onCreate.
	 */
	static LinearLayout rll_main_rnd;

	public static boolean isBlack = true;
	/**
	 * Set to 1 just before exitActivity starts War_Camera.
	 */
	public static int cameraID = 0;
	private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
	Bitmap thumb, mask1;

	public static ImageView image;
	
	/**
	 * Counts wrong unlock entries since the last camera launch; a correct entry finishes the
	 * activity, so it is never reset there.
	 */
	int failedAttempts = 0;
	/**
	 * One listener serves all ten keys and tells them apart by view id.
	 */
	View.OnClickListener btnClickListener = new PadClickListener();

	public War_HeartActivity() {
		this.wasNotSet = false;
	}

	/**
	 * The ten key views; their positions and masks are set in the pre-draw listener in
	 * InitViewResources.
	 */
	PanZoomViewDraw zero = null, one = null, two = null, three = null,
			four = null, five = null, six = null, seven = null, eight = null,
			nine = null;
	/**
	 * True when the stored PIN has three or fewer characters, meaning none is set; exitActivity
	 * then takes the first four digits as the new PIN without checking them.
	 */
	private boolean wasNotSet;

	/**
	 * Loads the next Google interstitial. It is called at setup and again after each close,
	 * because a shown interstitial must be loaded again before it can show another time.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
				.build();
		mInterstitialAd.loadAd(adRequest);
	}

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.war_heart_layout);

		// Created even when ads are off, so AdGateClickListener can always call isLoaded, which
		// then stays false.
		mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);

		// Ad setup runs only when War_Const.is_Ads_Active is true; any exception during it is
		// swallowed.
		if (War_Const.is_Ads_Active == true) {
			try {
				mInterstitialAd.setAdUnitId(War_Const.ADMOB_INTRESTITIAL_AD_PUB_ID1);
				mInterstitialAd.setAdListener(new AdListener() {
					// ad_id 1 means the settings tap showed this ad, so closing it continues to
					// the recovery screen and ends this one; other values only reload.
					public void onAdClosed() {
						if (ad_id == 1) {
							startActivity(new Intent(War_HeartActivity.this,
									ForgateAndResetPassword.class));
							finish();

						} else if (ad_id == 2) {

						} else if (ad_id == 3) {

						}
						requestNewInterstitial();
					}

					public void onAdLoaded() {

					}

					@Override
					public void onAdFailedToLoad(int errorCode) {

						super.onAdFailedToLoad(errorCode);
					}
				});
				requestNewInterstitial();
			} catch (Exception e) {
			}
		}

		// Created in every case, but loadAd runs only when ads are active, so isAdLoaded stays
		// false otherwise.
		this.interstitialAd = new InterstitialAd(this,
				War_Const.FB_INTRESTITIAL_AD_PUB_ID1);

		if (War_Const.is_Ads_Active == true) {

			this.interstitialAd.loadAd();


			try {
				this.interstitialAd
				.setAdListener(new InterstitialAdListener() {

					public void onError(Ad ad, AdError adError) {

					}

					public void onAdLoaded(Ad ad) {

					}

					public void onAdClicked(Ad ad) {
					}

					@Override
					public void onInterstitialDismissed(Ad ad) {
						// Same routing as the Google listener: a close after the settings tap
						// opens ForgateAndResetPassword, then a new ad is loaded.
						if (ad_id == 1) {
							startActivity(new Intent(War_HeartActivity.this,
									ForgateAndResetPassword.class));
							finish();

						} else if (ad_id == 2) {

						} else if (ad_id == 3) {

						}

						// Loads a fresh ad after each dismissal so a later settings tap can show
						// one.
						interstitialAd.loadAd();

					}

					@Override
					public void onInterstitialDisplayed(Ad ad) {

					}

					@Override
					public void onLoggingImpression(Ad ad) {

					}
				});
			
			} catch (Exception e) {
			}
		}
		
		adlin = (LinearLayout) findViewById(R.id.adlin);
		
		
		
		bg = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/Background/lock1_bg.jpg");
		// Draws lock3_bg.jpg from the app's external folder as the root background; when the file
		// is missing, decodeFile returns null and the drawable has no bitmap.
		findViewById(R.id.rll_main_rnd).setBackground(new BitmapDrawable(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/Background/lock3_bg.jpg")));
	
		
		// Screen size in pixels, read later by the pre-draw listener to scale the key positions.
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		Intent it = getIntent();
		War_New_Photo_Activity.check = true;
		rll_main_rnd = (LinearLayout) findViewById(R.id.rll_main_rnd);
		Apply = (ImageView) findViewById(R.id.apply);
		reset = (ImageView) findViewById(R.id.reset);
		gallery = (ImageView) findViewById(R.id.gallery);
		setting=(ImageView) findViewById(R.id.setting);
		
		txt_zero = (TextView) findViewById(R.id.zerotxt);
		txt_one = (TextView) findViewById(R.id.onetxt);
		txt_two = (TextView) findViewById(R.id.twotxt);

		txt_three = (TextView) findViewById(R.id.threetxt);
		
		txt_four = (TextView) findViewById(R.id.fourtxt);
		txt_five = (TextView) findViewById(R.id.fivetxt);
		
		txt_six = (TextView) findViewById(R.id.sixtxt);
		txt_seven = (TextView) findViewById(R.id.seventxt);
		
		txt_eight = (TextView) findViewById(R.id.eighttxt);
		txt_nine = (TextView) findViewById(R.id.ninetxt);

		// Extras are read only when present; without them the fields keep their initial values,
		// notably doOpenAct false and isfromchange_pass true.
		if (it.getExtras() != null) {
			isAnswered = it.getBooleanExtra("isAnswered", false);
			doOpenAct = it.getBooleanExtra("doOpenAct", true);
			isfromreset = it.getBooleanExtra("isfromreset_heart", false);
			isfromchange_pass = it.getBooleanExtra("isfromchange_pass", false);
			isnewtheme=it.getBooleanExtra("isnewtheme", false);
		}

		// Theme-edit mode hides the ad row, shows the edit controls and marks every key with "+".
		// Setting is disabled, so the ad gate cannot be reached.
		if(isnewtheme){
			setting.setEnabled(false);
			adlin.setVisibility(View.GONE);
			Apply.setVisibility(View.VISIBLE);
			reset.setVisibility(View.VISIBLE);
			gallery.setVisibility(View.VISIBLE);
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
		setting.setOnClickListener(new AdGateClickListener());

		// Up to 10 simultaneous streams on the music channel; onDestroy releases it.
		sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		sp.setOnLoadCompleteListener(new SoundLoadListener());

		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		float actualVolume = (float) audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		float maxVolume = (float) audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);



		AssetManager asset = getAssets();
		mSharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
		mEditor = mSharedPreference.edit();
		snap = mSharedPreference.getInt("snapshotss", 1);
		face = Typeface.createFromAsset(asset, "fonts/AvenirLTStd-Medium.otf");
		ll_date = (LinearLayout) findViewById(R.id.ll_date);
		mTextTime = (TextView) findViewById(R.id.rnd_theme_txt_time);
		mTextTime_AM_PM = (TextView) findViewById(R.id.rnd_theme_txt_AM_PM);
		mTextDate = (TextView) findViewById(R.id.rnd_theme_txt_date);
		title = (TextView) findViewById(R.id.rnd_theme_textview_titlelock);
		mTextTime.setTypeface(face);
		mTextDate.setTypeface(face);
		mTextTime_AM_PM.setTypeface(face);
		title.setTypeface(face);
		mTextDate.setText(new SimpleDateFormat("EEE, MMMM dd", Locale
				.getDefault()).format(Calendar.getInstance().getTime()));
		Calendar cTime = Calendar.getInstance();
		// hh gives 12-hour time, so 14:05 shows as 02:05, and the upper-cased "aa" pattern puts PM
		// in its own label.
		String timeformat = new SimpleDateFormat("hh:mm").format(cTime
				.getTime());
		String timeAM_PM = new SimpleDateFormat("aa").format(cTime.getTime())
				.toUpperCase();
		mTextTime.setText(timeformat);
		mTextTime_AM_PM.setText(timeAM_PM);
		pass = mSharedPreference.getString("password","123");
		// Change-password mode hides the clock and date and asks for the old PIN first.
		if (isfromchange_pass) {
			title.setText("Please Enter Old Password");
			mTextTime.setVisibility(View.INVISIBLE);
			mTextTime_AM_PM.setVisibility(View.INVISIBLE);
			mTextDate.setVisibility(View.INVISIBLE);
		}
		mEditor = mSharedPreference.edit();
		mEdtxtPassword = (EditText) findViewById(R.id.lock_editText1);
		// Disabled so the system keyboard never opens and only the pad writes to it.
		mEdtxtPassword.setEnabled(false);
		// Must follow the preference and displayMetrics setup above, since InitViewResources and
		// its pre-draw listener read both.
		InitViewResources();
		// Runs PrepareLooperTask on a pool thread; its result is not used by the PIN flows.
		new War_HeartActivity.PrepareLooperTask().execute(new Void[0]);



	}

	private void InitViewResources() {
	
		pass = mSharedPreference.getString("password","123");
		mEditor = mSharedPreference.edit();

		// With no saved PIN the default "123" has length 3, so wasNotSet becomes true.
		if (this.pass.length() <= 3) {
			this.wasNotSet = true;

		}
		/******************************* Set Button *********************************/

		this.zero = (PanZoomViewDraw) findViewById(R.id.img_zero);
		this.one = (PanZoomViewDraw) findViewById(R.id.img_one);
		this.two = (PanZoomViewDraw) findViewById(R.id.img_two);
		this.three = (PanZoomViewDraw) findViewById(R.id.img_three);

		this.four = (PanZoomViewDraw) findViewById(R.id.img_four);
		this.five = (PanZoomViewDraw) findViewById(R.id.img_five);

		this.six = (PanZoomViewDraw) findViewById(R.id.img_six);
		this.seven = (PanZoomViewDraw) findViewById(R.id.img_seven);

		War_HeartActivity.this.eight = (PanZoomViewDraw) findViewById(R.id.img_eight);
		War_HeartActivity.this.nine = (PanZoomViewDraw) findViewById(R.id.img_niniee);
		
		
		lin = (LinearLayout) findViewById(R.id.hertlin);
		
		// mask goes to each key's setMask. mask1 is the image placed on keys that have no he_*.png
		// file, and on every key after a theme reset.
		final Bitmap mask = BitmapFactory.decodeResource(getResources(), R.drawable.heart_mask);
		mask1 = BitmapFactory.decodeResource(getResources(), R.drawable.mask_heart);

		// Places the ten keys around the heart, scaled from a 720x1280 reference layout
		lin.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					public boolean onPreDraw() {
						// Removed on the first call so the margins are computed once, after lin is
						// measured, rather than before every frame.
						lin.getViewTreeObserver().removeOnPreDrawListener(this);

						int dh = displayMetrics.heightPixels;
						// Scales the 608-pixel-tall heart area of the reference layout to this
						// screen; on a 1080x1920 display fl_h = 1920*608/1280 = 912.
						int fl_h = (dh * 608) / 1280;
						int dw = displayMetrics.widthPixels;

						// The 720/720 factor leaves fl_w equal to the screen width, for example
						// 1080.
						int fl_w = (dw * 720) / 720;
						FrameLayout.LayoutParams param0 = new FrameLayout.LayoutParams(
								mask.getWidth(), mask.getHeight());
						// Margins scale reference offsets by fl_w/720 and fl_h/608. On 1080x1920,
						// key 0 gets left 303*1080/720 = 454 (integer division) and top 85*912/608
						// = 127.
						param0.leftMargin = ((303 * fl_w) / 720);
						param0.topMargin = ((85 * fl_h) / 608);

						zero.setLayoutParams(param0);
						zero.setMask(mask);
						// The label reuses its key's params, so the digit or "+" sits exactly over
						// the key.
						txt_zero.setLayoutParams(param0);
						FrameLayout.LayoutParams param1 = new FrameLayout.LayoutParams(
								mask.getWidth(), mask.getHeight());

						param1.leftMargin = ((425 * fl_w) / 720);
						param1.topMargin = ((55 * fl_h) / 608);

						one.setLayoutParams(param1);
						one.setMask(mask);
						txt_one.setLayoutParams(param1);

						FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams(
								mask.getWidth(), mask.getHeight());

						param2.leftMargin = ((503 * fl_w) / 720);
						param2.topMargin = ((140 * fl_h) / 608);

						two.setLayoutParams(param2);
						two.setMask(mask);
						txt_two.setLayoutParams(param2);

						FrameLayout.LayoutParams param3 = new FrameLayout.LayoutParams(
								mask.getWidth(), mask.getHeight());
						param3.leftMargin = ((487 * fl_w) / 720);
						param3.topMargin = ((255 * fl_h) / 608);

						three.setLayoutParams(param3);
						three.setMask(mask);
						txt_three.setLayoutParams(param3);

						FrameLayout.LayoutParams param4 = new FrameLayout.LayoutParams(
								mask.getWidth(), mask.getHeight());
						param4.leftMargin = ((408 * fl_w) / 720);
						param4.topMargin = ((350 * fl_h) / 608);

						four.setLayoutParams(param4);
						four.setMask(mask);
						txt_four.setLayoutParams(param4);

						FrameLayout.LayoutParams param5 = new FrameLayout.LayoutParams(
								mask.getWidth(), mask.getHeight());

						param5.leftMargin = ((306 * fl_w) / 720);
						param5.topMargin = ((440 * fl_h) / 608);

						five.setLayoutParams(param5);
						five.setMask(mask);
						txt_five.setLayoutParams(param5);

						FrameLayout.LayoutParams param6 = new FrameLayout.LayoutParams(
								mask.getWidth(), mask.getHeight());

						param6.leftMargin = ((206 * fl_w) / 720);
						param6.topMargin = ((350 * fl_h) / 608);

						six.setLayoutParams(param6);
						six.setMask(mask);
						txt_six.setLayoutParams(param6);

						FrameLayout.LayoutParams param7 = new FrameLayout.LayoutParams(
								mask.getWidth(), mask.getHeight());

						param7.leftMargin = ((124 * fl_w) / 720);
						param7.topMargin = ((255 * fl_h) / 608);

						seven.setLayoutParams(param7);
						seven.setMask(mask);
						txt_seven.setLayoutParams(param7);

						FrameLayout.LayoutParams param8 = new FrameLayout.LayoutParams(
								mask.getWidth(), mask.getHeight());

						param8.leftMargin = ((109 * fl_w) / 720);
						param8.topMargin = ((140 * fl_h) / 608);

						eight.setLayoutParams(param8);
						eight.setMask(mask);
						txt_eight.setLayoutParams(param8);

						FrameLayout.LayoutParams param9 = new FrameLayout.LayoutParams(
								mask.getWidth(), mask.getHeight());

						param9.leftMargin = ((189 * fl_w) / 720);
						param9.topMargin = ((55 * fl_h) / 608);

						nine.setLayoutParams(param9);
						nine.setMask(mask);
						txt_nine.setLayoutParams(param9);
						return true;
					}
				});

		// The base names match the ThemeModel.imagename values set in PadClickListener; setimage,
		// onResume and the theme reset use these same locations.
		zeroPath = Environment.getExternalStorageDirectory() + "/Android/data/"
				+ getApplicationContext().getPackageName() + "/he_zero.png";
		zeroFile = new File(zeroPath);

		onePath = Environment.getExternalStorageDirectory() + "/Android/data/"
				+ getApplicationContext().getPackageName() + "/he_one.png";
		oneFile = new File(onePath);

		twoPath = Environment.getExternalStorageDirectory() + "/Android/data/"
				+ getApplicationContext().getPackageName() + "/he_two.png";
		twoFile = new File(twoPath);

		threePath = Environment.getExternalStorageDirectory() + "/Android/data/"
				+ getApplicationContext().getPackageName() + "/he_three.png";
		threeFile = new File(threePath);

		fourPath = Environment.getExternalStorageDirectory() + "/Android/data/"
				+ getApplicationContext().getPackageName() + "/he_four.png";
		fourFile = new File(fourPath);

		fivePath = Environment.getExternalStorageDirectory() + "/Android/data/"
				+ getApplicationContext().getPackageName() + "/he_five.png";
		fiveFile = new File(fivePath);

		sixPath = Environment.getExternalStorageDirectory() + "/Android/data/"
				+ getApplicationContext().getPackageName() + "/he_six.png";
		sixFile = new File(sixPath);

		sevenPath = Environment.getExternalStorageDirectory() + "/Android/data/"
				+ getApplicationContext().getPackageName() + "/he_seven.png";
		sevenFile = new File(sevenPath);

		eightPath = Environment.getExternalStorageDirectory() + "/Android/data/"
				+ getApplicationContext().getPackageName() + "/he_eight.png";
		eightFile = new File(eightPath);

		ninePath = Environment.getExternalStorageDirectory() + "/Android/data/"
				+ getApplicationContext().getPackageName() + "/he_nine.png";
		nineFile = new File(ninePath);

		// Runs after all ten File fields are built, since setimage calls exists on each.
		setimage();
		
		// Apply is wired only in theme-edit mode; the reset and gallery listeners are attached in
		// every mode.
		if(isnewtheme){
			Apply.setOnClickListener(new ApplyThemeClickListener());
		}
		reset.setOnClickListener(new ResetThemeClickListener());
		gallery.setOnClickListener(new GalleryPickListener());
		
		// All keys share btnClickListener, which switches on view id.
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
		
		dotsLayout = (LinearLayout) findViewById(R.id.ll_dots);
		// After a wrong entry the dot row shakes, and ShakeEndListener redraws the dots when the
		// shake ends.
		shake = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.shake);
		
		shake.setAnimationListener(new ShakeEndListener());
	}

	/**
	 * Checks the first N of the four dot toggles, where N is the length of password; "27" checks
	 * tb1 and tb2. Lengths over 4 leave the toggles as they are.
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
	 * Change-password step one compares a complete entry with the stored pass. On a match it
	 * clears the entry and switches mode, so the next entry goes to selectpass. On a mismatch it
	 * clears and shakes, and the dots empty when the shake ends.
	 */
	private void reset() {
		if (this.mEdtxtPassword.getText().length() == 4) {
			if (this.mEdtxtPassword.getText().toString().equals(pass)) {
				password = "";
				mEdtxtPassword.setText("");
            	typedDigits.clear();
            	InsertDot();
            	oldpass=true;
            	isfromchange_pass=false;
            	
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
	 * Step two keeps the four digits as temp_pass without checking them against anything, and sets
	 * newpass so the next entry goes to passconfirm.
	 */
	private void selectpass() {
		if (this.mEdtxtPassword.getText().length() == 4) {
			
             temp_pass =mEdtxtPassword.getText().toString();
             password = "";
             mEdtxtPassword.setText("");
             typedDigits.clear();
             InsertDot();

     		oldpass=false;
     		newpass=true;
     		
     		
     		title.setText("Please Confirm Passowrd");
     		newpass=true;
     		
			
		}
	}

	/**
	 * Step three: a confirmation equal to temp_pass goes to War_SetQuestionActivity as the "pwd"
	 * extra with doOpenAct, and this activity finishes; the preference is not written here. A
	 * mismatch clears and shakes but stays in confirm mode, so only the confirmation is retyped.
	 */
	private void passconfirm() {
		if (this.mEdtxtPassword.getText().length() == 4) {
			if (this.mEdtxtPassword.getText().toString().equals(this.temp_pass)) {
				Intent itQue = new Intent(this, War_SetQuestionActivity.class);
				itQue.putExtra("pwd", this.mEdtxtPassword.getText().toString()
						.trim());
				itQue.putExtra("doOpenAct", doOpenAct);
				startActivity(itQue);
				finish();
			}else {
				Toast.makeText(getApplicationContext(), "Password is Not Match", 2000).show();
				mEdtxtPassword.setText("");
                password = "";
                typedDigits.clear();
			
                dotsLayout.startAnimation(shake);
			
			}

		}
	}

	/**
	 * Default mode for a complete entry, checked in order: no saved PIN, reset to a new PIN,
	 * correct PIN, camera after repeated failures, otherwise a counted failure.
	 */
	private void exitActivity() {

		if (this.mEdtxtPassword.getText().length() == 4) {
			// First-time setup: the digits are not checked; they go straight to
			// War_SetQuestionActivity as the new PIN.
			if (this.wasNotSet) {
				Intent itQue = new Intent(this, War_SetQuestionActivity.class);
				itQue.putExtra("pwd", this.mEdtxtPassword.getText().toString()
						.trim());
				itQue.putExtra("doOpenAct", doOpenAct);
				startActivity(itQue);
				finish();
			} else {
				// In reset mode any four digits become the PIN. They are saved under "password"
				// with the "default" and "pin" flags, and War_MainActivity is opened. commit
				// writes synchronously, before finish runs.
				if (isfromreset) {
					pass = this.mEdtxtPassword.getText().toString();
					startActivity(new Intent(getApplicationContext(),
							War_MainActivity.class));
					overridePendingTransition(0, 0);
					setResult(Activity.RESULT_OK);
					mEditor.putString("password", pass);
					mEditor.putBoolean("default", true);
					mEditor.putBoolean("pin", true);
					mEditor.commit();
					Toast.makeText(getApplicationContext(),
							"Your Password Reset To" + pass, 2000).show();
					finish();
					return;
				}

				// Whether or not doOpenAct starts War_MainActivity, RESULT_OK is set, so a caller
				// that started this for a result sees success.
				if (this.mEdtxtPassword.getText().toString()
								.equals(pass)) {
					if (doOpenAct) {
						startActivity(new Intent(getApplicationContext(),War_MainActivity.class));
						overridePendingTransition(0, 0);
						setResult(Activity.RESULT_OK);
					}
					setResult(Activity.RESULT_OK);
					finish();
				} else if (!this.mEdtxtPassword.getText().toString().equals(temp_pass)
						&& failedAttempts >= 3 && snap == 0) {
					// Reached on the fourth wrong entry in a row, because entries one to three
					// only raise failedAttempts to 3. temp_pass is null in the unlock flow, so its
					// equals test fails and the branch rests on the counter and snap == 0. The
					// counter restarts at 0.
					failedAttempts = 0;

					cameraID = 1;
					startActivityForResult(new Intent(this,
							War_Camera.class), 999);
					finish();
				} else {

					// A wrong PIN clears the entry, shakes the dots and counts one failure.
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
	 * Refreshes the dots only after the shake, so the full row stays visible during the animation
	 * and then empties to match the cleared password.
	 */
	class ShakeEndListener implements AnimationListener {

		public void onAnimationEnd(Animation animation) {
			InsertDot();

		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationStart(Animation animation) {
		}
	}
	
	/**
	 * Restores the stock theme. It decodes an asset from the "set" folder scaled to the screen,
	 * saves it as lock3_bg.jpg and shows it, puts mask1 back on every key, and deletes the per-key
	 * he_*.png files. An IOException, such as a failed asset open or file write, stops the
	 * remaining steps and is only printed.
	 */
	class ResetThemeClickListener implements OnClickListener {

		@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public void onClick(View v) {
			BitmapFactory.Options opts = new BitmapFactory.Options();

			opts.inJustDecodeBounds = false;

			try {

				File f = new File(Environment.getExternalStorageDirectory()
						+ "/Android/data/" + getPackageName()
						+ "/Background/lock3_bg.jpg");

				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);

				int h = metrics.heightPixels;
				int w = metrics.widthPixels;

				BitmapFactory.Options opts1 = new BitmapFactory.Options();
				opts1.inJustDecodeBounds = false;
				InputStream probe = getAssets().open(
								"set/" + getAssets().list("set")[3]);
				// This first decode fills opts1.outWidth and outHeight.
				// BitmapHelper.calculateInSampleSize receives those with a target of the screen
				// width by the screen height minus 100.
				BitmapFactory.decodeStream(probe, new Rect(0, 0, 0, 0), opts1);
				probe.close();
				opts1.inSampleSize = BitmapHelper.calculateInSampleSize(opts1, w,
						h - 100);
				opts1.inJustDecodeBounds = false;

				// The asset is opened again because the first decode has already read its stream.
				InputStream in = getAssets().open(
								"set/" + getAssets().list("set")[3]);
				Bitmap bmp = BitmapFactory.decodeStream(in, new Rect(0, 0, 0, 0), opts1);
				in.close();

				// Overwrites lock3_bg.jpg as JPEG at quality 70, the file onCreate draws as the
				// background.
				FileOutputStream out = new FileOutputStream(f);
				bmp.compress(Bitmap.CompressFormat.JPEG, 70, out);
				out.close();
				findViewById(R.id.rll_main_rnd)
						.setBackground(new BitmapDrawable(bmp));

				mask1 = BitmapFactory.decodeResource(getResources(),
						R.drawable.mask_heart);
				zero.setImageBitmap(mask1);
				one.setImageBitmap(mask1);
				two.setImageBitmap(mask1);
				three.setImageBitmap(mask1);
				four.setImageBitmap(mask1);
				five.setImageBitmap(mask1);
				six.setImageBitmap(mask1);
				seven.setImageBitmap(mask1);
				eight.setImageBitmap(mask1);
				nine.setImageBitmap(mask1);

				// Deletion runs when at least one image exists; delete on a missing file only
				// returns false, so the other calls have no effect.
				if (zeroFile.exists() || oneFile.exists() || twoFile.exists()
						|| threeFile.exists() || fourFile.exists()
						|| fiveFile.exists() || sixFile.exists()
						|| sevenFile.exists() || eightFile.exists()
						|| nineFile.exists()) {
					zeroFile.delete();
					oneFile.delete();
					twoFile.delete();
					threeFile.delete();
					fourFile.delete();
					fiveFile.delete();
					sixFile.delete();
					sevenFile.delete();
					eightFile.delete();
					nineFile.delete();

				}

			} catch (IOException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Picks a background image; request code 1000 makes onActivityResult send it to cropping with
	 * the heart-theme flags rather than down the per-key path.
	 */
	class GalleryPickListener implements OnClickListener {

		@Override
		public void onClick(View v) {

			startActivityForResult(new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
					RESULT_LOAD_IMAGE + 999);

		}
	}

	/**
	 * Leaves theme-edit mode with RESULT_OK; when doOpenAct is set it first sets
	 * MyAppLockService.theme_no to 3.
	 */
	class ApplyThemeClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {

			if (doOpenAct) {
				MyAppLockService.theme_no = 3;

				overridePendingTransition(0, 0);
				setResult(Activity.RESULT_OK);
			}
			setResult(Activity.RESULT_OK);
			finish();

		}
	}

	/**
	 * Settings tap: sets ad_id to 1 so an ad close continues to ForgateAndResetPassword. The
	 * Google interstitial is tried first, then the Facebook one; with neither loaded it goes there
	 * at once and finishes.
	 */
	class AdGateClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {

			ad_id = 1;

			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			} else {
				if (interstitialAd != null && interstitialAd.isAdLoaded()) {
					interstitialAd.show();
				} else {
					startActivity(new Intent(War_HeartActivity.this,
							ForgateAndResetPassword.class));
					finish();
				}
			}
		}
	}

	class PadClickListener implements OnClickListener {
		PadClickListener() {
		}

		/**
		 * Ids map to digits, with img_niniee giving 9. In theme-edit mode a key records its image
		 * name in ThemeModel.imagename and opens the gallery with RESULT_LOAD_IMAGE instead;
		 * password stays empty, so the flow methods below do nothing.
		 */
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.img_eight:
				if(!isnewtheme){
				typedDigits.add("8");
				password = password.concat("8");
				mEdtxtPassword.setText(password);
				}
				else{
					ThemeModel.imagename = "he_eight";
					startActivityForResult(new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI),RESULT_LOAD_IMAGE);
				}
				break;
			case R.id.img_five:
				if(!isnewtheme){
					typedDigits.add("5");
					password = password.concat("5");
					mEdtxtPassword.setText(password);
					}
				else{
					ThemeModel.imagename = "he_five";
					startActivityForResult(new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI),RESULT_LOAD_IMAGE);
				}
				break;
			case R.id.img_four:
				if(!isnewtheme){
					typedDigits.add("4");
					password = password.concat("4");
					mEdtxtPassword.setText(password);
					}
				else{
					ThemeModel.imagename = "he_four";
					startActivityForResult(new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI),RESULT_LOAD_IMAGE);
				}
				break;
			case R.id.img_niniee:
				if(!isnewtheme){
					typedDigits.add("9");
					password = password.concat("9");
					mEdtxtPassword.setText(password);
					}
				else{
					ThemeModel.imagename = "he_nine";
					startActivityForResult(new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI),RESULT_LOAD_IMAGE);
				}
				break;
			case R.id.img_one:
				if(!isnewtheme){
					typedDigits.add("1");
					password = password.concat("1");
					mEdtxtPassword.setText(password);
					}
				else{
					ThemeModel.imagename = "he_one";
					startActivityForResult(new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI),RESULT_LOAD_IMAGE);
				}
				break;
			case R.id.img_seven:
				if(!isnewtheme){
					typedDigits.add("7");
					password = password.concat("7");
					mEdtxtPassword.setText(password);
					}
				else{
					ThemeModel.imagename = "he_seven";
					startActivityForResult(new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI),RESULT_LOAD_IMAGE);
				}
				break;
			case R.id.img_six:
				if(!isnewtheme){
					typedDigits.add("6");
					password = password.concat("6");
					mEdtxtPassword.setText(password);
					}
				else{
					ThemeModel.imagename = "he_six";
					startActivityForResult(new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI),RESULT_LOAD_IMAGE);
				}
				break;
			case R.id.img_three:
				if(!isnewtheme){
					typedDigits.add("3");
					password = password.concat("3");
					mEdtxtPassword.setText(password);
					}
				else{
					ThemeModel.imagename = "he_three";
					startActivityForResult(new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI),RESULT_LOAD_IMAGE);
				}
				break;
			case R.id.img_two:
				if(!isnewtheme){
					typedDigits.add("2");
					password = password.concat("2");
					mEdtxtPassword.setText(password);
					}
				else{
					ThemeModel.imagename = "he_two";
					startActivityForResult(new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI),RESULT_LOAD_IMAGE);
				}
				break;
			// Checks isnewtheme in two separate ifs rather than if/else, with the same outcome as
			// the other keys.
			case R.id.img_zero:
				if(isnewtheme){
					ThemeModel.imagename = "he_zero";
					startActivityForResult(new Intent(Intent.ACTION_PICK,
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI),RESULT_LOAD_IMAGE);
				}
				if(!isnewtheme){
					password = password.concat("0");
					typedDigits.add("0");
					mEdtxtPassword.setText(password);
				}
				
				break;
			}
			// The dots update on every tap. Then exactly one flow method runs, chosen by the mode
			// flags in this order, and each acts only at four digits.
			InsertDot();
			if (isfromchange_pass) {
				reset();
			} else if (oldpass) {
				selectpass();
			} else if(newpass){
				passconfirm();
				
			}else {
				exitActivity();
			}
		}
	}

	/**
	 * Kept in step with password and cleared at the same points.
	 */
	ArrayList<String> typedDigits = new ArrayList<String>();

	class SoundLoadListener implements SoundPool.OnLoadCompleteListener {

		public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
			loaded = true;
		}
	}

	/**
	 * Looper.prepare throws if the thread already has a Looper, hence the myLooper() == null
	 * guard, since pool threads can run several tasks.
	 */
	class PrepareLooperTask extends AsyncTask<Void, Void, Void> {
		Bitmap bmp;

		protected Void doInBackground(Void... params) {
			if (Looper.myLooper() == null) {
				Looper.prepare();
			}
			return null;
		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (bg.exists()) {

			}
		}
	}

	String zeroPath, onePath, twoPath, threePath, fourPath, fivePath, sixPath,
	sevenPath, eightPath, ninePath;

	/**
	 * For each key, shows the saved he_*.png decoded as ARGB_8888 when the file exists, otherwise
	 * mask1 through setBitmap. thumb is overwritten each time, so it ends up holding the last
	 * decoded image.
	 */
	public void setimage() {
		if (this.zeroFile.exists()) {

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;

			thumb = BitmapFactory.decodeFile(zeroPath, options);
			zero.setImageBitmap(thumb);

		} else {
			zero.setBitmap(mask1);
		}
		if (this.oneFile.exists()) {

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;

			thumb = BitmapFactory.decodeFile(onePath, options);
			one.setImageBitmap(thumb);

		} else {
			one.setBitmap(mask1);
		}
		if (this.twoFile.exists()) {

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;

			thumb = BitmapFactory.decodeFile(twoPath, options);
			two.setImageBitmap(thumb);

		} else {
			two.setBitmap(mask1);
		}
		if (this.threeFile.exists()) {

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;

			thumb = BitmapFactory.decodeFile(threePath, options);
			three.setImageBitmap(thumb);

		} else {
			three.setBitmap(mask1);
		}
		if (this.fourFile.exists()) {

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;

			thumb = BitmapFactory.decodeFile(fourPath, options);
			four.setImageBitmap(thumb);

		} else {
			four.setBitmap(mask1);
		}
		if (this.fiveFile.exists()) {

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;

			thumb = BitmapFactory.decodeFile(fivePath, options);
			five.setImageBitmap(thumb);

		} else {
			five.setBitmap(mask1);
		}
		if (this.sixFile.exists()) {

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;

			thumb = BitmapFactory.decodeFile(sixPath, options);
			six.setImageBitmap(thumb);

		} else {
			six.setBitmap(mask1);
		}
		if (this.sevenFile.exists()) {

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;

			thumb = BitmapFactory.decodeFile(sevenPath, options);
			seven.setImageBitmap(thumb);

		} else {
			seven.setBitmap(mask1);
		}
		if (this.eightFile.exists()) {

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;

			thumb = BitmapFactory.decodeFile(eightPath, options);
			eight.setImageBitmap(thumb);

		} else {
			eight.setBitmap(mask1);
		}

		if (this.nineFile.exists()) {

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;

			thumb = BitmapFactory.decodeFile(ninePath, options);
			nine.setImageBitmap(thumb);

		} else {
			nine.setBitmap(mask1);
		}

	}

	/**
	 * finish runs before super.onBackPressed, whose default also finishes; no result is set, so a
	 * caller gets the default RESULT_CANCELED.
	 */
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// Frees the SoundPool created in onCreate.
		sp.release();
		System.gc();
		super.onDestroy();

	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {

		default:
			break;
		}
	}

	

	@Override
	protected void onPause() {
		ActivityManager am = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		// get(0) expects at least one running task; when its base package does not contain this
		// app's package name, only a debug log is written.
		ActivityManager.RunningTaskInfo topTask = am.getRunningTasks(1).get(0);
		String basePackage = topTask.baseActivity.getPackageName();

		if (!basePackage.contains(getPackageName())) {
			Log.d("asd", "ppp " + basePackage);
		}

		super.onPause();

	}

	/**
	 * Both picks turn the chosen content Uri into a file path through the MediaStore DATA column
	 * and store the Uri in ThemeModel before opening War_CropImgActivity. Canceled picks and the
	 * War_Camera request 999 match neither branch and do nothing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Per-key pick: passes the isFromMain and camera extras; the chosen path is kept in
		// selectedpath.
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
				&& null != data) {
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			cursor.moveToFirst();
			ThemeModel.selectedImageUri = selectedImage;
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			selectedpath = cursor.getString(columnIndex);
			cursor.close();
			Intent intent = new Intent(this, War_CropImgActivity.class);
			intent.putExtra("isFromMain", true);
			intent.putExtra("camera", "gallery");
			startActivity(intent);
		}
		if (requestCode == RESULT_LOAD_IMAGE + 999 && resultCode == RESULT_OK
				&& null != data) {

			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String picturePath = cursor.getString(columnIndex);
			cursor.close();
			// Background pick: sets cropimg and lockheart in ThemeModel instead of intent extras.
			ThemeModel.selectedImageUri = selectedImage;
			ThemeModel.cropimg = true;
			ThemeModel.lockheart = true;

			startActivity(new Intent(this, War_CropImgActivity.class));

		}

	}

	/**
	 * Sets the root background from other classes through the static rll_main_rnd, so onCreate
	 * must have run at least once.
	 */
	public static void setImageLinear(Bitmap bm) {
		rll_main_rnd.setBackgroundDrawable(new BitmapDrawable(bm));
	}

	/**
	 * Re-reads each he_*.png on every resume, so an image saved while another activity was on top
	 * appears on its key. Unlike setimage, it leaves keys without a file unchanged.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;

		String pathzero = Environment.getExternalStorageDirectory()
				+ "/Android/data/" + getApplicationContext().getPackageName()
				+ "/he_zero.png";
		if (new File(pathzero).exists()) {

			thumb = BitmapFactory.decodeFile(pathzero, options);
			zero.setImageBitmap(thumb);
		}

		String pathone = Environment.getExternalStorageDirectory()
				+ "/Android/data/" + getApplicationContext().getPackageName()
				+ "/he_one.png";
		if (new File(pathone).exists()) {

			thumb = BitmapFactory.decodeFile(pathone, options);
			one.setImageBitmap(thumb);
		}

		String pathtwo = Environment.getExternalStorageDirectory()
				+ "/Android/data/" + getApplicationContext().getPackageName()
				+ "/he_two.png";
		if (new File(pathtwo).exists()) {

			thumb = BitmapFactory.decodeFile(pathtwo, options);
			two.setImageBitmap(thumb);
		}

		String paththree = Environment.getExternalStorageDirectory()
				+ "/Android/data/" + getApplicationContext().getPackageName()
				+ "/he_three.png";
		if (new File(paththree).exists()) {

			thumb = BitmapFactory.decodeFile(paththree, options);
			three.setImageBitmap(thumb);
		}

		String pathfour = Environment.getExternalStorageDirectory()
				+ "/Android/data/" + getApplicationContext().getPackageName()
				+ "/he_four.png";
		if (new File(pathfour).exists()) {

			thumb = BitmapFactory.decodeFile(pathfour, options);
			four.setImageBitmap(thumb);
		}

		String pathfive = Environment.getExternalStorageDirectory()
				+ "/Android/data/" + getApplicationContext().getPackageName()
				+ "/he_five.png";
		if (new File(pathfive).exists()) {

			thumb = BitmapFactory.decodeFile(pathfive, options);
			five.setImageBitmap(thumb);
		}

		String pathsix = Environment.getExternalStorageDirectory()
				+ "/Android/data/" + getApplicationContext().getPackageName()
				+ "/he_six.png";
		if (new File(pathsix).exists()) {

			thumb = BitmapFactory.decodeFile(pathsix, options);
			six.setImageBitmap(thumb);
		}
		String pathseven = Environment.getExternalStorageDirectory()
				+ "/Android/data/" + getApplicationContext().getPackageName()
				+ "/he_seven.png";
		if (new File(pathseven).exists()) {

			thumb = BitmapFactory.decodeFile(pathseven, options);
			seven.setImageBitmap(thumb);
		}
		String patheight = Environment.getExternalStorageDirectory()
				+ "/Android/data/" + getApplicationContext().getPackageName()
				+ "/he_eight.png";
		if (new File(patheight).exists()) {

			thumb = BitmapFactory.decodeFile(patheight, options);
			eight.setImageBitmap(thumb);
		}

		String pathnine = Environment.getExternalStorageDirectory()
				+ "/Android/data/" + getApplicationContext().getPackageName()
				+ "/he_nine.png";
		if (new File(pathnine).exists()) {

			thumb = BitmapFactory.decodeFile(pathnine, options);
			nine.setImageBitmap(thumb);
		}

	}

}
