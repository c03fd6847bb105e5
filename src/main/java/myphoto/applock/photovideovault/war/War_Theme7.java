/*
 * Shows a PIN lock screen whose keypad tiles are cut from one background picture, and checks a
 * four-digit code typed on them. onCreate loads the saved background and slices it into 18 pieces
 * with splitImage. Each piece goes through getRoundedCornerBitmap and becomes a tile background,
 * and a blurred copy from blurImage fills the root layout. Each keypad tap appends a digit and
 * redraws the dots with InsertDot. Flags then send the code to one step: the change-password chain
 * reset, selectpass, passconfirm, or exitActivity for plain unlocking. Theme preview mode
 * (isnewtheme) turns the keypad off and offers apply, reset-background and gallery buttons
 * instead; setImageLinear re-slices through static views after a new background is written.
 */
package myphoto.applock.photovideovault.war;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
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
import android.view.animation.Animation;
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
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import utils.ThemeModel;

@SuppressLint("WrongConstant")
public class War_Theme7 extends Activity implements View.OnClickListener{

	/**
	 * Public static, so other classes can reach it without an instance of this activity.
	 */
	public static ImageView image;
	Typeface face;
	SharedPreferences mSharedPreference;
	SharedPreferences.Editor mEditor;
	/**
	 * Set to 1 just before War_Camera is started from exitActivity.
	 */
	public static int cameraID = 0;
	String temp_pass;
	boolean isfromreset;
	private final int RESULT_LOAD_IMAGE = 200;
	EditText mEdtxtPassword ;
	public static boolean isBlack = true;
	/**
	 * Static so the static setImageLinear can repaint them; they are only valid after onCreate has
	 * looked them up.
	 */
	static TextView tileView1, tileView2, tileView3, tileView4, tileView5,
			tileView6, tileView7, tileView8, tileView9, tileView10, tileView11,
			tileView12, tileView13, tileView14, tileView15, tileView16,
			tileView17, tileView18;
	ImageView reset,Apply ,gallery;
	/**
	 * Both fields are looked up from R.id.rl in onCreate, so they refer to the same view.
	 */
	static LinearLayout rootLayout, lockLayout;
	private ImageButton imgClearPwd, imgDeletePwd;
	int screenHeight, screenWidth;
	TextView title;
	private TextView mTextTime, mTextTime_AM_PM,mTextDate;
	/**
	 * Full-size background that splitImage slices and blurImage softens; it must be decoded before
	 * either of them runs.
	 */
	static Bitmap DefaultBitmap;
	LinearLayout adlin;
	File bg;
	Button btnglry;

	/**
	 * doOpenAct defaults to true and isnewtheme to false, but only when the launch intent carries
	 * extras; otherwise they keep Java defaults.
	 */
	boolean doOpenAct, isnewtheme;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.war_activity_theme7th);
		Intent launchIntent = getIntent();
		adlin = (LinearLayout) findViewById(R.id.adlin);
		// Extras are read only when some are present, so without extras every flag keeps its field
		// initializer.
		if (launchIntent.getExtras() != null) {
			isAnswered = launchIntent.getBooleanExtra("isAnswered", false);
			doOpenAct = launchIntent.getBooleanExtra("doOpenAct", true);
			isnewtheme = launchIntent.getBooleanExtra("isnewtheme", false);
			isfromreset = launchIntent.getBooleanExtra("theme_7", false);
			isfromchange_pass = launchIntent.getBooleanExtra("isfromchange_pass", false);
		}

		AssetManager asset = getAssets();
		mSharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
		mEditor = mSharedPreference.edit();
		// A value of 0 here is the only case in which exitActivity opens the camera after repeated
		// failures.
		snap = mSharedPreference.getInt("snapshotss", 1);
		TextView titleLockView=(TextView)findViewById(R.id.rnd_theme_textview_titlelock);
        face = Typeface.createFromAsset(asset, "fonts/AvenirLTStd-Medium.otf");
		Apply = (ImageView)findViewById(R.id.apply);
		ImageView setting=(ImageView)findViewById(R.id.setting);
		reset=(ImageView)findViewById(R.id.reset);
		gallery=(ImageView)findViewById(R.id.gallery);
		lockLayout = (LinearLayout)findViewById(R.id.rl);
		ll_date=(LinearLayout)findViewById(R.id.ll_date);
		mTextTime = (TextView) findViewById(R.id.rnd_theme_txt_time);
		mTextTime_AM_PM = (TextView) findViewById(R.id.rnd_theme_txt_AM_PM);
		mTextDate = (TextView) findViewById(R.id.rnd_theme_txt_date);
		title=(TextView)findViewById(R.id.rnd_theme_textview_titlelock);
		title.setTypeface(face);
		mTextTime.setTypeface(face);
		mTextDate.setTypeface(face);
		mTextTime_AM_PM.setTypeface(face);

		// Preview mode: the ad container is hidden, settings is disabled, and the theme-editing
		// buttons appear; KeypadClickListener ignores taps in this mode.
		if(isnewtheme){
			adlin.setVisibility(View.GONE);
			setting.setEnabled(false);
			Apply.setVisibility(View.VISIBLE);
			reset.setVisibility(View.VISIBLE);
			gallery.setVisibility(View.VISIBLE);
			titleLockView.setVisibility(View.VISIBLE);

		}



		setting.setOnClickListener(new ForgotPasswordClickListener());

		// "EEE, MMMM dd" gives a short day name, the full month name and a two-digit day in the
		// device locale.
		SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, MMMM dd",
				Locale.getDefault());
		Calendar calendar = Calendar.getInstance();
		mTextDate.setText(dateFormat.format(calendar.getTime()));
		Calendar cTime = Calendar.getInstance();
		// hh is the 12-hour clock, so the AM/PM marker is shown in a separate view from the "aa"
		// pattern.
		String timeformat = new SimpleDateFormat("hh:mm").format(cTime.getTime());
		String timeAM_PM = new SimpleDateFormat("aa").format(cTime.getTime());
		mTextTime.setText(timeformat);
		mTextTime_AM_PM.setText(timeAM_PM);
		// "123" is the fallback when no password is stored; InitViewResources treats any stored
		// value of three or fewer characters as not yet set.
		pass = mSharedPreference.getString("password", "123");
		mEditor = mSharedPreference.edit();
		mEdtxtPassword=(EditText)findViewById(R.id.lock_editText1);
		// The field is disabled so it only holds the digits typed on the tile keypad; the length
		// checks in the step methods read it.
		mEdtxtPassword.setEnabled(false);
		if(isfromchange_pass){
			title.setText("Please Enter Old Password");
			mTextTime.setVisibility(View.INVISIBLE);
			mTextTime_AM_PM.setVisibility(View.INVISIBLE);
			mTextDate.setVisibility(View.INVISIBLE);
		}

		rootLayout = (LinearLayout)findViewById(R.id.rl);
		tileView1 = (TextView) findViewById(R.id.textView1);
		tileView2 = (TextView) findViewById(R.id.textView2);
		tileView3 = (TextView) findViewById(R.id.textView3);
		tileView4 = (TextView) findViewById(R.id.textView4);
		tileView5 = (TextView) findViewById(R.id.textView5);
		tileView6 = (TextView) findViewById(R.id.textView6);
		tileView7 = (TextView) findViewById(R.id.textView7);
		tileView8 = (TextView) findViewById(R.id.textView8);
		tileView9 = (TextView) findViewById(R.id.textView9);
		tileView10 = (TextView) findViewById(R.id.textView10);
		tileView11 = (TextView) findViewById(R.id.textView11);
		tileView12 = (TextView) findViewById(R.id.textView12);
		tileView13 = (TextView) findViewById(R.id.textView13);
		tileView14 = (TextView) findViewById(R.id.textView14);
		tileView15 = (TextView) findViewById(R.id.textView15);
		tileView16 = (TextView) findViewById(R.id.textView16);
		tileView17 = (TextView) findViewById(R.id.textView17);
		tileView18 = (TextView) findViewById(R.id.textView18);
		tileView1.setTypeface(face);
		tileView2.setTypeface(face);
		tileView3.setTypeface(face);
		tileView4.setTypeface(face);
		tileView5.setTypeface(face);
		tileView6.setTypeface(face);
		tileView7.setTypeface(face);
		tileView8.setTypeface(face);
		tileView9.setTypeface(face);
		tileView10.setTypeface(face);
		tileView11.setTypeface(face);
		tileView12.setTypeface(face);
		tileView13.setTypeface(face);
		tileView14.setTypeface(face);
		tileView15.setTypeface(face);
		tileView16.setTypeface(face);
		tileView17.setTypeface(face);
		tileView18.setTypeface(face);
		// Must run after the tiles are looked up, because it attaches click listeners to them.
		InitViewResources();
		new LooperPrepareTask().execute();
		// The same file is rewritten by ResetBackgroundClickListener and read again by
		// setImageLinear, so both paths share this static field.
		backgroundPath=Environment.getExternalStorageDirectory()
				+ "/Android/data/" + getPackageName() + "/Background/lock6_bg.jpg";
		// BitmapFactory.decodeFile returns null when it cannot decode the file, and the slicing
		// below needs a bitmap.
		DefaultBitmap = BitmapFactory.decodeFile(backgroundPath);
		Apply.setOnClickListener(new ApplyClickListener());
		reset.setOnClickListener(new ResetBackgroundClickListener());
		gallery.setOnClickListener(new GalleryPickClickListener());

		// splitImage stores its pieces in Util.chunkedImages, which is read right after; the
		// indices 0 to 17 match the 6 by 3 grid.
		splitImage();
		ArrayList<Bitmap> imageChunks = Util.chunkedImages;
		tileView1.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(0))));
		tileView2.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(1))));
		tileView3.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(2))));
		tileView4.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(3))));
		tileView5.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(4))));
		tileView6.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(5))));
		tileView7.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(6))));
		tileView8.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(7))));
		tileView9.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(8))));
		tileView10.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(9))));
		tileView11.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(10))));
		tileView12.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(11))));
		tileView13.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(12))));
		tileView14.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(13))));
		tileView15.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(14))));
		tileView16.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(15))));
		tileView17.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(16))));
		tileView18.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(17))));
		// The blur is applied only to the whole-screen background, not to the tiles.
		rootLayout
				.setBackgroundDrawable(new BitmapDrawable(blurImage(DefaultBitmap)));

	}

	/**
	 * In the background thread it prepares a Looper if that thread has none; it does nothing else,
	 * and onPostExecute only calls super.
	 */
	class LooperPrepareTask extends AsyncTask<Void, Void, Void> {

		Bitmap bmp;

		@Override
		protected Void doInBackground(Void... voids) {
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
	 * Reloads the background from backgroundPath rather than from bm, so the file must already be
	 * written; ResetBackgroundClickListener writes it first. Because it uses the static views, it
	 * only works after onCreate has run.
	 */
	public static void setImageLinear(Bitmap bm) {
		DefaultBitmap = BitmapFactory.decodeFile(backgroundPath);
		splitImage();
		ArrayList<Bitmap> imageChunks = Util.chunkedImages;


		tileView1.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(0))));
		tileView2.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(1))));
		tileView3.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(2))));
		tileView4.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(3))));
		tileView5.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(4))));
		tileView6.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(5))));
		tileView7.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(6))));
		tileView8.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(7))));
		tileView9.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(8))));
		tileView10.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(9))));
		tileView11.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(10))));
		tileView12.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(11))));
		tileView13.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(12))));
		tileView14.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(13))));
		tileView15.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(14))));
		tileView16.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(15))));
		tileView17.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(16))));
		tileView18.setBackgroundDrawable(new BitmapDrawable(
				getRoundedCornerBitmap(imageChunks.get(17))));
		rootLayout
				.setBackgroundDrawable(new BitmapDrawable(blurImage(DefaultBitmap)));
		// lockLayout is the same view as rootLayout, so this last call replaces the blurred
		// background just set with bm.
		lockLayout.setBackgroundDrawable(new BitmapDrawable(bm));
	}

	String pass;
	/**
	 * These step flags choose which method a keypad tap runs: oldpass leads to selectpass and
	 * newpass leads to passconfirm.
	 */
	boolean oldpass,newpass,confirmpass=false, loaded;
	// number animation
	Animation shake;
	SoundPool sp;
	ToggleButton tb1;
	ToggleButton tb2;
	ToggleButton tb3;
	ToggleButton tb4;
	/**
	 * isfromchange_pass starts true in its initializer and is reset by onCreate only when extras
	 * exist; while it is true, taps go to reset().
	 */
	boolean isPhoto, isAnswered, isfromchange_pass=true;
	String password = "";
	Context context;
	/**
	 * Runs in step with password, one entry per digit; backspace and clear use its emptiness to
	 * decide whether to act.
	 */
	ArrayList<String> typedDigits = new ArrayList<String>();

	/**
	 * The digit tiles share KeypadClickListener, while tiles 12 and 16 use the activity's own
	 * onClick for backspace and clear. Tiles that get no listener here stay decorative.
	 */
	private void InitViewResources() {
		pass = mSharedPreference.getString("password", "123");
		mEditor = mSharedPreference.edit();
		// With the "123" fallback, length 3 sets wasNotSet, so the first four digits entered go to
		// question setup instead of being checked.
		if (pass.length()<=3) {
			wasNotSet = true;
		}
		tileView3.setOnClickListener(btnClickListener);
		tileView12.setOnClickListener(this);
		tileView16.setOnClickListener(this);
		tileView5.setOnClickListener(btnClickListener);
		tileView6.setOnClickListener(btnClickListener);
		tileView7.setOnClickListener(btnClickListener);
		tileView8.setOnClickListener(btnClickListener);
		tileView9.setOnClickListener(btnClickListener);
		tileView10.setOnClickListener(btnClickListener);
		tileView14.setOnClickListener(btnClickListener);
		tileView13.setOnClickListener(btnClickListener);
		tileView11.setOnClickListener(btnClickListener);
		tb1 = (ToggleButton) findViewById(R.id.tb1);
		tb2 = (ToggleButton) findViewById(R.id.tb2);
		tb3 = (ToggleButton) findViewById(R.id.tb3);
		tb4 = (ToggleButton) findViewById(R.id.tb4);
		dotsLayout = (LinearLayout) findViewById(R.id.ll_dots);

		shake = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.shake);
		// When the shake ends, the listener calls InsertDot so the dots redraw after the failure
		// paths have cleared password.
		shake.setAnimationListener(new ShakeAnimationListener());

	}

	/**
	 * First step of changing the password. Once four digits are typed and they match the stored
	 * code, it clears the input and sets oldpass. It also clears isfromchange_pass, so the next
	 * tap goes to selectpass. A wrong code only clears the input and shakes, and the step stays
	 * the same.
	 */
	private void reset() {
		if (mEdtxtPassword.getText().length() == 4) {
			if (mEdtxtPassword.getText().toString().equals(pass)) {
				password = "";
				mEdtxtPassword.setText("");
				typedDigits.clear();
				InsertDot();
				oldpass=true;
				isfromchange_pass=false;
				title.setText("Please Enter New Password");
			}else {
				mEdtxtPassword.setText("");
				password = "";
				typedDigits.clear();
				dotsLayout.startAnimation(shake);
			}

		}
	}
	/**
	 * Keeps the first new code in temp_pass and moves to the confirm step. oldpass is cleared and
	 * newpass is set, so the next four digits go to passconfirm.
	 */
	private void selectpass() {
		if (mEdtxtPassword.getText().length() == 4) {
			temp_pass = mEdtxtPassword.getText().toString();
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
	 * If the second entry matches temp_pass, the code is passed as "pwd" to
	 * War_SetQuestionActivity and this screen finishes. The password is not saved here. On a
	 * mismatch the input is cleared, and newpass stays set, so the user retries only the confirm
	 * step.
	 */
	private void passconfirm() {
		if (mEdtxtPassword.getText().length() == 4) {
			if (mEdtxtPassword.getText().toString().equals(temp_pass)) {
				Intent itQue = new Intent(this,
						War_SetQuestionActivity.class);
				itQue.putExtra("pwd", mEdtxtPassword.getText().toString()
						.trim());
				itQue.putExtra("doOpenAct", doOpenAct);
				startActivity(itQue);
				finish();
			}else {
				// 2000 is given as the Toast duration argument.
				Toast.makeText(getApplicationContext(),"Password is Not Match",2000).show();
				mEdtxtPassword.setText("");
				password = "";
				typedDigits.clear();
				dotsLayout.startAnimation(shake);
			}

		}
	}
	/**
	 * Sets the four toggle dots to match password.length(): for length 2, tb1 and tb2 are checked
	 * and tb3 and tb4 are not. A length above 4 matches no case and leaves the dots as they are.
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
	 * Unlock step, which acts only when exactly four digits are present. The order of checks
	 * matters: the not-set path comes first, then reset mode, then the match test, then the camera
	 * path, then a plain failure.
	 */
	private void exitActivity() {
		if (mEdtxtPassword.getText().length() == 4) {
			if (wasNotSet) {
				Intent itQue = new Intent(this,
						War_SetQuestionActivity.class);
				itQue.putExtra("pwd", mEdtxtPassword.getText().toString()
						.trim());
				itQue.putExtra("doOpenAct", doOpenAct);
				startActivity(itQue);
				finish();
			} else {
				// In reset mode the typed code is saved as the new password without any check,
				// along with the "default" and "pin" flags, and the code is shown in a toast.
				if (isfromreset) {
					pass = mEdtxtPassword.getText().toString();
					startActivity(new Intent(getApplicationContext(),
							War_MainActivity.class));
					overridePendingTransition(0, 0);
					setResult(Activity.RESULT_OK);
					mEditor.putString("password", pass);
					mEditor.putBoolean("default", true);
					mEditor.putBoolean("pin", true);
					mEditor.commit();
					Toast.makeText(getApplicationContext(),"Your Password Reset To"+pass, 2000).show();
					finish();
					return;
				}

				if (mEdtxtPassword.getText().toString().equals(pass)) {
					// War_MainActivity is opened only when doOpenAct is set; either way the result
					// is RESULT_OK and the screen closes.
					if(doOpenAct){
						startActivity(new Intent(getApplicationContext(),
								War_MainActivity.class));
						overridePendingTransition(0, 0);
						setResult(Activity.RESULT_OK);
					}
					setResult(Activity.RESULT_OK);
					finish();
				} else if (!mEdtxtPassword.getText().toString().equals(temp_pass)
						&& failCount >= 3 && snap == 0) {
					failCount = 0;
					cameraID = 1;
					Intent i=new Intent(War_Theme7.this,
							War_Camera.class);

					startActivityForResult(i,999);
					finish();
				} else {
					mEdtxtPassword.setText("");
					password = "";
					typedDigits.clear();
					dotsLayout.startAnimation(shake);
					// This counter is reset only when the camera path runs; a correct code leaves
					// it as it is.
					failCount++;
				}
			}

		}

	}

	View dotsLayout;
	private boolean wasNotSet;
	int failCount = 0;
	int snap;

	/**
	 * Maps tile ids to digits: textView7 to 1, textView5 to 2, textView3 to 3, textView10 to 4,
	 * textView8 to 5, textView6 to 6, textView13 to 7, textView11 to 8, textView9 to 9 and
	 * textView14 to 0.
	 */
	class KeypadClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			if(!isnewtheme){
				switch (v.getId()) {
					case R.id.textView10:
						typedDigits.add("4");
						password = password + "4";
						mEdtxtPassword.setText(password);

						break;

					case R.id.textView11:
						typedDigits.add("8");
						password = password + "8";
						mEdtxtPassword.setText(password);

						break;

					case R.id.textView13:
						typedDigits.add("7");
						password = password + "7";
						mEdtxtPassword.setText(password);

						break;

					case R.id.textView14:
						password = password + "0";
						typedDigits.add("0");
						mEdtxtPassword.setText(password);

						break;

					case R.id.textView3:
						typedDigits.add("3");
						password = password + "3";
						mEdtxtPassword.setText(password);

						break;

					case R.id.textView5:
						typedDigits.add("2");
						password = password + "2";
						mEdtxtPassword.setText(password);

						break;

					case R.id.textView6:
						typedDigits.add("6");
						password = password + "6";
						mEdtxtPassword.setText(password);

						break;

					case R.id.textView7:
						typedDigits.add("1");
						password = password + "1";
						mEdtxtPassword.setText(password);

						break;

					case R.id.textView8:
						typedDigits.add("5");
						password = password + "5";
						mEdtxtPassword.setText(password);

						break;

					case R.id.textView9:
						typedDigits.add("9");
						password = password + "9";
						mEdtxtPassword.setText(password);

						break;

				}
				// The dots are redrawn before the step methods run, so all four show as filled
				// while a full code is checked.
				InsertDot();
				// Checks the flags in priority order, and only the first true one runs. The change
				// flow takes precedence over a plain unlock.
				if(isfromchange_pass){
					reset();
				}else if(oldpass){
					selectpass();
				}else if (newpass) {
					passconfirm();
				}else {
					exitActivity();
				}
			}

		}
	}

	View.OnClickListener btnClickListener = new KeypadClickListener();

	/**
	 * Cuts DefaultBitmap into rows of equal pieces, left to right and then top to bottom. rows is
	 * 6 and cols is 3, which gives 18 pieces. For a 1080×1920 image each piece is 360×320.
	 * Remainder pixels after integer division are dropped. The list is built from scratch on each
	 * call and published to Util.chunkedImages.
	 */
	private static void splitImage() {
		ArrayList<Bitmap> chunkedImages = new ArrayList<Bitmap>();
		BitmapDrawable bitmapDrawable = new BitmapDrawable(DefaultBitmap);
		Bitmap bitmap = bitmapDrawable.getBitmap();
		// Scaling to the bitmap's own width and height keeps its size.
		bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(),
				bitmap.getHeight(), true);
		int rows, cols;
		rows = (int) Math.sqrt(36);
		cols = (int) Math.sqrt(9);
		int chunkHeight = bitmap.getHeight() / rows;
		int chunkWidth = bitmap.getWidth() / cols;
		int yCoord = 0;
		for (int x = 0; x < rows; x++) {
			int xCoord = 0;
			for (int y = 0; y < cols; y++) {
				chunkedImages.add(Bitmap.createBitmap(bitmap, xCoord, yCoord,
						chunkWidth, chunkHeight));
				Util.chunkedImages = chunkedImages;
				xCoord += chunkWidth;
			}
			yCoord += chunkHeight;
		}

	}

	/**
	 * Despite the name, roundPx is 0, so the corners stay square. The gray rectangle starts at a
	 * left offset of width/8, and SRC_IN keeps the source pixels only inside it. For a
	 * 360-pixel-wide piece, the leftmost 45 columns come out transparent.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = new Rect(bitmap.getWidth() / 8, 0, bitmap.getWidth(),
				bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		// Clears the new ARGB_8888 canvas to fully transparent, so everything outside the
		// rectangle stays see-through.
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		float roundPx = 0;
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	/**
	 * Draws the image at one eighth of its size with bitmap filtering, blurs that small copy with
	 * BlurView.doBlur, then stretches it back. A 1080×1920 image becomes 135×240 before the blur.
	 * The downscale makes the blur cheaper and softer, and the result comes back at the original
	 * size.
	 */
	private static Bitmap blurImage(Bitmap bkg) {
		int inWidth = bkg.getWidth();
		int inHeight = bkg.getHeight();

		Bitmap overlay = Bitmap.createBitmap((int) (inWidth / 8.0f),
				(int) (inHeight / 8.0f), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(overlay);
		canvas.scale(0.125f, 0.125f);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bkg, 0, 0, paint);
		overlay = BlurView.doBlur(overlay, 1, true);
		overlay = getResizedBitmap(overlay, inHeight, inWidth, true);
		return overlay;
	}

	/**
	 * Scales with a matrix built from the ratio of target to source size on each axis, so the
	 * aspect ratio may change. Example: 135×240 scaled to 1080×1920 uses 8.0 on both axes. The
	 * source is passed in as given.
	 */
	public static Bitmap getResizedBitmap(Bitmap bm, int newHeight,
										  int newWidth, boolean willDelete) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
				matrix, true);

		return resizedBitmap;
	}

	/**
	 * Method is used to handle back navigation.
	 */
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	/**
	 * Only the end of the animation matters: redrawing the dots then shows the cleared input once
	 * the shake has played.
	 */
	class ShakeAnimationListener implements Animation.AnimationListener {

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


	static String backgroundPath;
	private LinearLayout ll_date;

	/**
	 * Restores the stock background: it decodes the asset at index 6 of the "set" folder listing.
	 * It writes that image to lock6_bg.jpg as JPEG at quality 70, then repaints through
	 * setImageLinear. The write has to come before that call because setImageLinear reads the file
	 * back. IO errors are only printed.
	 */
	class ResetBackgroundClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			InputStream is;
			try {
				File f = new File(Environment.getExternalStorageDirectory()
						+ "/Android/data/" + getPackageName() + "/Background/lock6_bg.jpg");
				DisplayMetrics displaymetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
				int h = displaymetrics.heightPixels;
				int w = displaymetrics.widthPixels;

				// The first full decode fills in the size fields of options1.
				// BitmapHelper.calculateInSampleSize reads them against the screen size, minus 100
				// pixels of height. The asset is then reopened because the first stream has
				// already been consumed.
				BitmapFactory.Options options1 = new BitmapFactory.Options();
				options1.inJustDecodeBounds = false;
				is = getAssets().open("set/" + getAssets().list("set")[6]);
				Bitmap bitmap = BitmapFactory.decodeStream(is, new Rect(0, 0, 0, 0),
						options1);
				is.close();
				options1.inSampleSize = BitmapHelper.calculateInSampleSize(options1,
						w, h - 100);
				options1.inJustDecodeBounds = false;
				is = getAssets().open("set/" + getAssets().list("set")[6]);
				bitmap = BitmapFactory.decodeStream(is, new Rect(0, 0, 0, 0), options1);
				is.close();
				FileOutputStream out = new FileOutputStream(f);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
				out.close();
				setImageLinear(bitmap);
			} catch (IOException ex) {
				ex.printStackTrace();

			}

		}

	}

	/**
	 * Opens the system picker for images; the result comes back to onActivityResult under request
	 * code 1000.
	 */
	class GalleryPickClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent galleryPickIntent = new Intent(Intent.ACTION_PICK,
					android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(galleryPickIntent, 1000);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// This branch loads the picked image into Util.image and sets the shared URI. It then
		// hands off to War_CropImgActivity and finishes this screen. Decode errors are only
		// printed.
		if (requestCode == RESULT_LOAD_IMAGE) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Uri currImageURI = data.getData();
					try {
						Util.image = MediaStore.Images.Media.getBitmap(
								getContentResolver(), currImageURI);

						ThemeModel.selectedImageUri = currImageURI;
						Intent intent = new Intent(getApplicationContext(),
								War_CropImgActivity.class);
						startActivity(intent);
						finish();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		// The gallery result path: the picked URI and the cropimg and lockTheme7 flags are stored
		// in ThemeModel before War_CropImgActivity starts. This branch does not finish the
		// activity. The DATA column is read, but its value is not used.
		if (requestCode == 1000) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					Uri selectedImage = data.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(selectedImage,
							filePathColumn, null, null, null);
					cursor.moveToFirst();
					cursor.getString(cursor.getColumnIndex(filePathColumn[0]));
					cursor.close();
					ThemeModel.selectedImageUri = selectedImage;
					ThemeModel.cropimg= true;
					ThemeModel.lockTheme7 = true;
					Intent intent = new Intent(
							War_Theme7.this,
							War_CropImgActivity.class);
					startActivity(intent);

				}
			}



		}
	}

	/**
	 * In preview mode this confirms the theme: with doOpenAct set, MyAppLockService.theme_no
	 * becomes 6. It then returns RESULT_OK and closes the screen.
	 */
	class ApplyClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (doOpenAct) {
				MyAppLockService.theme_no=6;

				overridePendingTransition(0, 0);
				setResult(Activity.RESULT_OK);
			}
			setResult(Activity.RESULT_OK);
			finish();
		}

	}

	/**
	 * Attached to the settings icon, which onCreate disables in preview mode. This screen finishes
	 * so ForgateAndResetPassword replaces it.
	 */
	class ForgotPasswordClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			startActivity(new Intent(War_Theme7.this,
					ForgateAndResetPassword.class));
			finish();
		}

	}
	/**
	 * Handles the two editing tiles. textView12 removes the last digit, and the ".$" pattern
	 * strips one final character. textView16 clears everything and shakes the dots. Both do
	 * nothing when nothing is typed. Neither one updates mEdtxtPassword, so that field still holds
	 * the text set by the last digit tap.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.textView12:
				if (!typedDigits.isEmpty()) {
					password = password.replaceFirst(".$", "");
					typedDigits.remove(typedDigits.size() - 1);
					InsertDot();

				}

				break;
			case R.id.textView16:

				if (!typedDigits.isEmpty()) {
					mEdtxtPassword.setText("");
					password = "";
					typedDigits.clear();
					dotsLayout.startAnimation(shake);
					InsertDot();
				}

				break;
		}

	}
}
