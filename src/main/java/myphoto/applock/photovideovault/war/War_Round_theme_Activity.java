/*
 * A four-digit PIN lock screen whose ten digit keys are round image views placed on a ring; it
 * also works as an editor for the key images and the background. Launch extras pick the mode:
 * unlocking, changing the PIN (old, then new, then confirm), accepting any PIN after a reset, or
 * theme editing, where a key tap opens the gallery instead of adding a digit. Every key tap goes
 * through NumberClickListener, which appends to `password`, redraws the four dots with InsertDot
 * and then routes to reset, selectpass, passconfirm or exitActivity. Each of those acts only once
 * four digits have been entered. Key images are read from ro_*.png files and the background from
 * Background/lock4_bg.jpg, both under the app's folder in external storage, and the stored PIN
 * lives in default SharedPreferences under "password".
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
import android.media.SoundPool;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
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

@SuppressLint({ "WrongConstant", "WrongConstant", "WrongConstant" })
public class War_Round_theme_Activity extends Activity implements View.OnClickListener {	
	
	// Request code for a picture picked by tapping a key in theme mode. onActivityResult tells it
	// apart from 1000, which the gallery button uses.
	private final int RESULT_LOAD_IMAGE = 1;
	public static ImageView image;
	// Set in InitViewResources when the stored PIN is shorter than four characters, which includes
	// the default "123". exitActivity then treats the first four digits as a brand-new PIN instead
	// of checking them.
	private boolean wasNotSet;
	private ImageButton imgDeletePwd;
	private ImageButton imgClearPwd;
	LinearLayout adlin;
	TextView txt_zero,txt_one,txt_two,txt_three,txt_four,txt_five,title
	,txt_six,txt_seven,txt_eight,txt_nine;
	boolean isPhoto,loaded;	
	Typeface face;
	private TextView mTextTime;
	private TextView mTextTime_AM_PM;
	private TextView mTextDate;
	private LinearLayout ll_date;
	// pass is the stored PIN read from preferences. temp_pass holds the first entry of a new PIN
	// until the confirm step compares against it.
	String pass,temp_pass;
	EditText mEdtxtPassword;
	SharedPreferences mSharedPreference;
	SharedPreferences.Editor mEditor;
	String selectedpath;
	ImageView gallery,reset,imageigt,imageseven,Apply;
	DisplayMetrics displayMetrics ;

	// The ten round keys. Each one shares its FrameLayout params with the matching txt_* label, so
	// the label sits exactly over the key.
	PanZoomViewDraw zero,one,two,three,four,five,six,seven,eight,nine;
	// Static so that setImageLinear can reach it without an instance. It holds the layout from the
	// most recent onCreate.
	static LinearLayout rll_main_rnd;
	LinearLayout lin;
	File zeroFile,oneFile,twoFile,threeFile,fourFile,fiveFile,sixFile,sevenFile,eightFile,nineFile,backgroundFile;
	// Fallback image for keys that have no ro_*.png file. The reset button decodes it again and
	// puts it on all ten keys.
	Bitmap mask1;
	String zeroPath,onePath,twoPath,threePath,fourPath,fivePath,sixPath,sevenPath,eightPath,ninePath;

	Bitmap thumb;
	// Public static, set to 1 just before War_Camera is started from exitActivity.
	public static int cameraID = 0;
	// Read from the "snapshotss" preference with default 1. The War_Camera branch in exitActivity
	// runs only when this is 0.
	int snap;
	SoundPool sp;

	ToggleButton toggleDot1 ;
	ToggleButton toggleDot2 ;
	ToggleButton toggleDot3 ;
	ToggleButton toggleDot4 ;	 
	Animation shake;
	View dotsLayout;
	// Digits typed so far. InsertDot shows its length, and the mode handlers act once the mirrored
	// EditText holds four characters.
	String password = "";

	
	// new theme screen
	boolean isnewtheme; 
	boolean doOpenAct;
	boolean isfromreset;
	ImageView imgzero,imgone,imgtwo,imgthree,imgfour,
	imgfive,imgsix,imgnine;
	
	// Starts true, but onCreate overwrites it from an extra that defaults to false whenever the
	// intent carries any extras. Only an intent with no extras at all therefore opens in old-PIN
	// mode.
	boolean isfromchange_pass=true;
	ArrayList<String> typedDigits = new ArrayList<String>();	
	// Count of wrong unlock attempts. exitActivity raises it on each miss and resets it to 0 when
	// it starts War_Camera.
	int failCount = 0;
	String tag = "war_main";
	
	/*
	 * On Activity Create
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display awake while the lock screen is showing.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		 setContentView(R.layout.round_round_layout);
		
		adlin = (LinearLayout) findViewById(R.id.adlin);

		backgroundFile = new File(Environment.getExternalStorageDirectory()+ "/Android/data/" + getApplicationContext().getPackageName() + "/Background/lock4_bg.jpg");
		// Paints the saved background. If lock4_bg.jpg is missing or can't be decoded, decodeFile
		// returns null and the drawable carries no bitmap.
		findViewById(R.id.rll_main_rnd).setBackground(new BitmapDrawable(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+ "/Android/data/" + getPackageName() + "/Background/lock4_bg.jpg")));			
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics( displayMetrics );  
		Intent it = getIntent();
		War_New_Photo_Activity.check= true;
				
		Apply=(ImageView)findViewById(R.id.apply);
		reset=(ImageView)findViewById(R.id.reset);
		gallery=(ImageView)findViewById(R.id.gallery);
		rll_main_rnd = (LinearLayout) findViewById(R.id.rll_main_rnd);
		
		txt_zero = (TextView) findViewById(R.id.zerotxtr);
		txt_one = (TextView) findViewById(R.id.onetxtr);
		txt_two = (TextView) findViewById(R.id.twotxtr);
		txt_three = (TextView) findViewById(R.id.threetxtr);
		txt_four = (TextView) findViewById(R.id.fourtxtr);
		txt_five = (TextView) findViewById(R.id.fivetxtr);
		txt_six = (TextView) findViewById(R.id.sixtxtr);
		txt_seven = (TextView) findViewById(R.id.seventxtr);
		txt_eight = (TextView) findViewById(R.id.eighttxtr);
		txt_nine = (TextView) findViewById(R.id.ninetxtr);
		
		ImageView setting = (ImageView) findViewById(R.id.setting);
		
		
		// Mode flags arrive only as extras. Without extras every flag keeps its field default.
		if(it.getExtras()!=null){
			isAnswered=it.getBooleanExtra("isAnswered", false);
			doOpenAct=it.getBooleanExtra("doOpenAct", true);
			isfromreset=it.getBooleanExtra("isfromreset_round_round", false);
			isnewtheme=it.getBooleanExtra("isnewtheme", false);
			isfromchange_pass=it.getBooleanExtra("isfromchange_pass", false);
		}
		// Theme-edit mode: settings are disabled, adlin is hidden, the apply/reset/gallery buttons
		// are shown, and every key is labelled "+" to invite a picture pick.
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
	
		setting.setOnClickListener(new SettingClickListener());

		AssetManager asset = getAssets();

		mSharedPreference = PreferenceManager.getDefaultSharedPreferences(this);
		mEditor = mSharedPreference.edit();
		snap = mSharedPreference.getInt("snapshotss", 1);		
		face = Typeface.createFromAsset(asset,
				"fonts/AvenirLTStd-Medium.otf");

		ll_date = (LinearLayout) findViewById(R.id.ll_date);
		mTextTime = (TextView) findViewById(R.id.rnd_theme_txt_time);
		mTextTime_AM_PM = (TextView) findViewById(R.id.rnd_theme_txt_AM_PM);
		mTextDate = (TextView) findViewById(R.id.rnd_theme_txt_date);	
		title=(TextView) findViewById(R.id.rnd_theme_textview_titlelock);

		mTextTime.setTypeface(face);
		mTextDate.setTypeface(face);
		mTextTime_AM_PM.setTypeface(face);
		title.setTypeface(face);
		// The clock and date are formatted once here and do not tick. "hh" is a 12-hour field, so
		// 14:05 shows as "02:05" with "PM" in the separate label.
		SimpleDateFormat sdf = new SimpleDateFormat("EEE, MMMM dd",Locale.getDefault());
		mTextDate.setText(sdf.format(Calendar.getInstance().getTime()));       
		Calendar cTime = Calendar.getInstance();
		SimpleDateFormat clockFormat = new SimpleDateFormat("hh:mm");
		String timeformat = clockFormat.format(cTime.getTime());
		SimpleDateFormat amPmFormat = new SimpleDateFormat("aa");
		String timeAM_PM = amPmFormat.format(cTime.getTime()).toUpperCase();
		mTextTime.setText(timeformat);
		mTextTime_AM_PM.setText(timeAM_PM);
		pass = mSharedPreference.getString("password","123");
		
		// While checking the old PIN, the clock and date are hidden and only the prompt shows.
		if(isfromchange_pass){
			title.setText("Please Enter Old Password");
			mTextTime.setVisibility(View.INVISIBLE);
			mTextTime_AM_PM.setVisibility(View.INVISIBLE);
			mTextDate.setVisibility(View.INVISIBLE);
		}
		mEditor = mSharedPreference.edit();

		mEdtxtPassword = (EditText) findViewById(R.id.lock_editText1);
		// Disabled so the field changes only through key taps, which write `password` into it.
		mEdtxtPassword.setEnabled(false);
		// Must run after the preferences, displayMetrics and txt_* labels are set, because
		// InitViewResources and its pre-draw listener read all of them.
		InitViewResources();
		new PrepareLooperTask().execute();		
	}	
	// Runs an empty background step, then checks for backgroundFile on the UI thread.
	class PrepareLooperTask extends AsyncTask<Void, Void, Void> {
		Bitmap bmp;
		@Override
		protected Void doInBackground(Void... params) {
			// Pool threads are reused, and Looper.prepare throws if the thread already has a
			// looper, so it is prepared only when absent.
			if (Looper.myLooper() == null) {
			    Looper.prepare();
			}			
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			backgroundFile.exists();
		}
	}
	/*
	 * Initializing all UI components
	 */
	private void InitViewResources() {
		// Re-reads the stored PIN, defaulting to "123". A saved "4821" gives length 4 and leaves
		// wasNotSet false.
		pass = mSharedPreference.getString("password","123");
		mEditor = mSharedPreference.edit();
		if (pass.length()<=3) {
			wasNotSet = true;
		}
		
		 zero = (PanZoomViewDraw)findViewById(R.id.img_zeror);				
		 one = (PanZoomViewDraw)findViewById(R.id.img_oner);
		 two = (PanZoomViewDraw)findViewById(R.id.img_twor);
		 three = (PanZoomViewDraw)findViewById(R.id.img_threer);
		 four = (PanZoomViewDraw)findViewById(R.id.img_fourr);
		 five = (PanZoomViewDraw)findViewById(R.id.img_fiver);
		 six = (PanZoomViewDraw)findViewById(R.id.img_sixr);
		 seven = (PanZoomViewDraw)findViewById(R.id.img_sevenr);
		 eight = (PanZoomViewDraw)findViewById(R.id.img_eightr);	
		 nine = (PanZoomViewDraw)findViewById(R.id.img_ninieer);	
		 
		 	lin=(LinearLayout)findViewById(R.id.hertlin);
			// The key size comes from mask_new_round. mask1 is kept separately as the fallback
			// image for keys with no file.
			final Bitmap mask =BitmapFactory.decodeResource(getResources(), R.drawable.mask_new_round);
			mask1 =BitmapFactory.decodeResource(getResources(), R.drawable.mask_round);
			// Positions are applied just before the first draw, once the layout exists and the
			// keys can take FrameLayout params.
			lin.getViewTreeObserver().addOnPreDrawListener(
					new ViewTreeObserver.OnPreDrawListener()
					{	
						@Override
						public boolean onPreDraw() 
						{	
							// Removes itself first so the positioning runs only once, not on every
							// frame.
							lin.getViewTreeObserver().removeOnPreDrawListener(this);
							int dh = displayMetrics.heightPixels;
							// Margins are given in a 720×608 reference frame. The frame's height
							// is 608/1280 of the screen height and its width is the whole screen
							// width, so fl_w always equals dw.
							int fl_h =  (608*dh)/1280;
							int dw = displayMetrics.widthPixels;
							int fl_w =  (720*dw)/720;
		
						// Each key is exactly the mask bitmap's size, with no scaling. On a
						// 1080×1920 screen, fl_h = 912 and fl_w = 1080, so zero's margins become
						// 308·1080/720 = 462 left and 233·912/608 = 349 top (integer division).
						FrameLayout.LayoutParams param0 = new FrameLayout.LayoutParams(mask.getWidth(),mask.getHeight());							
						param0.leftMargin =(308*fl_w)/720;							
						param0.topMargin = (233*fl_h)/608;						
						zero.setLayoutParams(param0);
						zero.setMask(mask);
						
						// Same params object as the key, so the label's size and position match
						// it.
						txt_zero.setLayoutParams(param0);
						
						
						// Keys one to nine go clockwise round the ring, starting at the top
						// (309,53) and ending at (188,97). Zero sits at (308,233), inside the
						// ring.
						FrameLayout.LayoutParams param1 = new FrameLayout.LayoutParams(mask.getWidth(),mask.getHeight());							
						param1.leftMargin =(309*fl_w)/720;							
						param1.topMargin = (53*fl_h)/608;					
						one.setLayoutParams(param1);
						one.setMask(mask);
						
						txt_one.setLayoutParams(param1);
					
						
						FrameLayout.LayoutParams param2 = new FrameLayout.LayoutParams(mask.getWidth(),mask.getHeight());							
						param2.leftMargin =(429*fl_w)/720;							
						param2.topMargin = (97*fl_h)/608;						
						two.setLayoutParams(param2);
						two.setMask(mask);
						
						txt_two.setLayoutParams(param2);
						

						FrameLayout.LayoutParams param3 = new FrameLayout.LayoutParams(mask.getWidth(),mask.getHeight());							
						param3.leftMargin =(493*fl_w)/720;							
						param3.topMargin = (212*fl_h)/608;						
						three.setLayoutParams(param3);
						three.setMask(mask);
						
						
						txt_three.setLayoutParams(param3);
						
						FrameLayout.LayoutParams param4 = new FrameLayout.LayoutParams(mask.getWidth(),mask.getHeight());							
						param4.leftMargin =(471*fl_w)/720;							
						param4.topMargin = (334*fl_h)/608;						
						four.setLayoutParams(param4);
						four.setMask(mask);
						
						txt_four.setLayoutParams(param4);

						FrameLayout.LayoutParams param5 = new FrameLayout.LayoutParams(mask.getWidth(),mask.getHeight());							
						param5.leftMargin =(373*fl_w)/720;							
						param5.topMargin = (420*fl_h)/608;						
						five.setLayoutParams(param5);
						five.setMask(mask);
						
						txt_five.setLayoutParams(param5);
						

						FrameLayout.LayoutParams param6 = new FrameLayout.LayoutParams(mask.getWidth(),mask.getHeight());							
						param6.leftMargin =(245*fl_w)/720;							
						param6.topMargin = (420*fl_h)/608;						
						six.setLayoutParams(param6);
						six.setMask(mask);
						
						txt_six.setLayoutParams(param6);
						
						
						FrameLayout.LayoutParams param7 = new FrameLayout.LayoutParams(mask.getWidth(),mask.getHeight());							
						param7.leftMargin =(146*fl_w)/720;							
						param7.topMargin = (334*fl_h)/608;						
						seven.setLayoutParams(param7);
						seven.setMask(mask);
						
						
						txt_seven.setLayoutParams(param7);
						
						
						FrameLayout.LayoutParams param8 = new FrameLayout.LayoutParams(mask.getWidth(),mask.getHeight());							
						param8.leftMargin =(124*fl_w)/720;							
						param8.topMargin = (212*fl_h)/608;						
						eight.setLayoutParams(param8);
						eight.setMask(mask);
						
						txt_eight.setLayoutParams(param8);
						
						FrameLayout.LayoutParams param9 = new FrameLayout.LayoutParams(mask.getWidth(),mask.getHeight());							
						param9.leftMargin =(188*fl_w)/720;							
						param9.topMargin = (97*fl_h)/608;						
						nine.setLayoutParams(param9);
						nine.setMask(mask);
						txt_nine.setLayoutParams(param9);
					// Returning true lets this frame draw with the new params.
					return true;
					}});
		 

	     // Per-key image files under Android/data/<package> on external storage. Both setimage and
	     // the reset button depend on these paths being set.
	     zeroPath = Environment.getExternalStorageDirectory()+ "/Android/data/" + getApplicationContext().getPackageName() + "/ro_zero.png";
	     zeroFile = new File(zeroPath);
	     
	     onePath = Environment.getExternalStorageDirectory()+ "/Android/data/" + getApplicationContext().getPackageName() + "/ro_one.png";
	     oneFile = new File(onePath);
	     
	     twoPath = Environment.getExternalStorageDirectory()+ "/Android/data/" + getApplicationContext().getPackageName() + "/ro_two.png";
	     twoFile = new File(twoPath);
	     
	     threePath = Environment.getExternalStorageDirectory()+ "/Android/data/" + getApplicationContext().getPackageName() + "/ro_three.png";
	     threeFile = new File(threePath);
	     
	     fourPath = Environment.getExternalStorageDirectory()+ "/Android/data/" + getApplicationContext().getPackageName() + "/ro_four.png";
	     fourFile = new File(fourPath);
	     
	     fivePath = Environment.getExternalStorageDirectory()+ "/Android/data/" + getApplicationContext().getPackageName() + "/ro_five.png";
	     fiveFile = new File(fivePath);
	     
	     sixPath = Environment.getExternalStorageDirectory()+ "/Android/data/" + getApplicationContext().getPackageName() + "/ro_six.png";
	     sixFile = new File(sixPath);
	     
	     sevenPath = Environment.getExternalStorageDirectory()+ "/Android/data/" + getApplicationContext().getPackageName() + "/ro_seven.png";
	     sevenFile = new File(sevenPath);
	     
	     eightPath = Environment.getExternalStorageDirectory()+ "/Android/data/" + getApplicationContext().getPackageName() + "/ro_eight.png";
	     eightFile = new File(eightPath);
	     
	     ninePath = Environment.getExternalStorageDirectory()+ "/Android/data/" + getApplicationContext().getPackageName() + "/ro_nine.png";
	     nineFile = new File(ninePath);
	     
	     // Must come after the paths above, because setimage tests each File.
	     setimage();
	     
	     // Apply is wired only in theme mode. Reset, gallery and the ten keys get their listeners
	     // in every mode.
	     if(isnewtheme){
		 	Apply.setOnClickListener(new ApplyClickListener());
	    } 
	    reset.setOnClickListener(new ResetClickListener());
		gallery.setOnClickListener(new GalleryClickListener());
		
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
	
          toggleDot1 = (ToggleButton) findViewById(R.id.tb1);
          toggleDot2 = (ToggleButton) findViewById(R.id.tb2);
          toggleDot3 = (ToggleButton) findViewById(R.id.tb3);
          toggleDot4 = (ToggleButton) findViewById(R.id.tb4);
          dotsLayout = (LinearLayout) findViewById(R.id.ll_dots);
          // When the shake ends, its listener calls InsertDot, so the dots clear only after the
          // animation.
          shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
          shake.setAnimationListener(new ShakeAnimationListener());
	}
	// Handles all ten keys. In theme mode a tap records which key to restyle and opens the image
	// picker. Otherwise it appends the digit. Either way it then refreshes the dots and hands off
	// to the current mode's handler.
	class NumberClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
            case R.id.img_zeror:
            // ThemeModel.imagename names the key file ("ro_zero" and so on) before the picker
            // opens. The pick comes back through onActivityResult with request code
            // RESULT_LOAD_IMAGE.
            if(isnewtheme){
 	        	   ThemeModel.imagename="ro_zero";
 				   startActivityForResult(new Intent(
 							Intent.ACTION_PICK,
 							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
 							RESULT_LOAD_IMAGE );
 	           }
 	           if(!isnewtheme){ 	
                password += "0";	
                typedDigits.add("0");            
                mEdtxtPassword.setText(password);
 	           }
                break;
            case R.id.img_oner:
            	if(isnewtheme){
         	        	   ThemeModel.imagename="ro_one";
         				   startActivityForResult(new Intent(
         							Intent.ACTION_PICK,
         							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
         							RESULT_LOAD_IMAGE );
         	           }
         	           if(!isnewtheme){ 	
                password += "1";
                typedDigits.add("1");
                mEdtxtPassword.setText(password);
         	           } 
                break;
            case R.id.img_twor:
            	if(isnewtheme){
         	        	   ThemeModel.imagename="ro_two";
         				   startActivityForResult(new Intent(
         							Intent.ACTION_PICK,
         							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
         							RESULT_LOAD_IMAGE );
         	           }
         	           if(!isnewtheme){
                password += "2";
                typedDigits.add("2");
                mEdtxtPassword.setText(password);
         	           }
                break;
            case R.id.img_threer:
            	if(isnewtheme){
         	        	   ThemeModel.imagename="ro_three";
         				   startActivityForResult(new Intent(
         							Intent.ACTION_PICK,
         							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
         							RESULT_LOAD_IMAGE );
         	           }
         	           if(!isnewtheme){
                password += "3";
                typedDigits.add("3");
                mEdtxtPassword.setText(password);
         	           }
                break;
            case R.id.img_fourr:
            	if(isnewtheme){
         	        	   ThemeModel.imagename="ro_four";
         				   startActivityForResult(new Intent(
         							Intent.ACTION_PICK,
         							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
         							RESULT_LOAD_IMAGE );
         	           }
         	           if(!isnewtheme){
                password += "4";
                typedDigits.add("4");
                mEdtxtPassword.setText(password);
         	           }
                break;
            case R.id.img_fiver:
            	if(isnewtheme){
         	        	   ThemeModel.imagename="ro_five";
         				   startActivityForResult(new Intent(
         							Intent.ACTION_PICK,
         							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
         							RESULT_LOAD_IMAGE );
         	           }
         	           if(!isnewtheme){
                password += "5";
                typedDigits.add("5");
                mEdtxtPassword.setText(password);
         	           }
                break;
            case R.id.img_sixr:
            	if(isnewtheme){
         	        	   ThemeModel.imagename="ro_six";
         				   startActivityForResult(new Intent(
         							Intent.ACTION_PICK,
         							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
         							RESULT_LOAD_IMAGE );
         	           }
         	           if(!isnewtheme){
                password += "6";
                typedDigits.add("6");
                mEdtxtPassword.setText(password);
         	           }
                break;
            case R.id.img_sevenr:
            	if(isnewtheme){
         	        	   ThemeModel.imagename="ro_seven";
         				   startActivityForResult(new Intent(
         							Intent.ACTION_PICK,
         							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
         							RESULT_LOAD_IMAGE );
         	           }
         	           if(!isnewtheme){
                password += "7";
                typedDigits.add("7");
                mEdtxtPassword.setText(password);
         	           }
                break;
            case R.id.img_eightr:
            	if(isnewtheme){
         	        	   ThemeModel.imagename="ro_eight";
         				   startActivityForResult(new Intent(
         							Intent.ACTION_PICK,
         							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
         							RESULT_LOAD_IMAGE );
         	           }
         	           if(!isnewtheme){
                password += "8";
                typedDigits.add("8");
                mEdtxtPassword.setText(password);
         	           }
                break;
            case R.id.img_ninieer:
            	if(isnewtheme){
         	        	   ThemeModel.imagename="ro_nine";
         				   startActivityForResult(new Intent(
         							Intent.ACTION_PICK,
         							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
         							RESULT_LOAD_IMAGE );
         	           }
         	           if(!isnewtheme){
                password += "9";
                typedDigits.add("9");
                mEdtxtPassword.setText(password);
         	           }
                break;
            
            }
            // Called in theme mode as well, where `password` has not changed and the dots stay the
            // same.
            InsertDot();
            
            
            // Order matters: the old-PIN check comes first, then new-PIN entry (oldpass), then
            // confirmation (newpass), and otherwise a plain unlock. For example, changing the PIN
            // takes the old four digits into reset, the next four into selectpass and the last
            // four into passconfirm.
            if(isfromchange_pass){
            	reset();
              }
            else if (oldpass) {
				selectpass();
			}else if (newpass) 
			{
				passconfirm();
			}
			else{       
			
            exitActivity();
			}
        }
    }
    // Lights one dot per typed digit, up to four. Any length above four matches no case and leaves
    // the dots as they were.
    void InsertDot() {        
        switch (password.length()) {
        case 0:
            toggleDot1.setChecked(false);
            toggleDot2.setChecked(false);
            toggleDot3.setChecked(false);
            toggleDot4.setChecked(false);
            break;
        case 1:
            toggleDot1.setChecked(true);
            toggleDot2.setChecked(false);
            toggleDot3.setChecked(false);
            toggleDot4.setChecked(false);
            break;
        case 2:
            toggleDot1.setChecked(true);
            toggleDot2.setChecked(true);
            toggleDot3.setChecked(false);
            toggleDot4.setChecked(false);
            break;
        case 3:
            toggleDot1.setChecked(true);
            toggleDot2.setChecked(true);
            toggleDot3.setChecked(true);
            toggleDot4.setChecked(false);
            break;
        case 4:
            toggleDot1.setChecked(true);
            toggleDot2.setChecked(true);
            toggleDot3.setChecked(true);
            toggleDot4.setChecked(true);
            break;
        }
    }
	// Only animation end matters. Refreshing the dots there shows the cleared `password` after the
	// shake has played.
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
	// Old-PIN step. It acts only at four characters, so shorter input just waits.
	private void reset() {
		if (mEdtxtPassword.getText().length()==4){

			if (mEdtxtPassword.getText().toString().equals(pass)) {
				
				password ="";
				mEdtxtPassword.setText("");
				typedDigits.clear();
				InsertDot();
				// Sets oldpass and clears isfromchange_pass, so the next four digits go to
				// selectpass and not back here.
				oldpass=true;
				isfromchange_pass=false;
				title.setText("Please Enter New Password");
				
			} else {
				// A wrong old PIN clears the input but does not call InsertDot. The shake listener
				// empties the dots when the animation ends.
				mEdtxtPassword.setText("");
				password = "";
				typedDigits.clear();
				dotsLayout.startAnimation(shake);
			}}
	}
	boolean oldpass,confirmpass;
	boolean newpass;
	// New-PIN step. The first four digits are saved in temp_pass, the input is cleared and the
	// prompt switches to confirmation via newpass.
	private void selectpass() {
		if (mEdtxtPassword.getText().length()==4){
			
			temp_pass=mEdtxtPassword.getText().toString();
			password = "";
			mEdtxtPassword.setText("");
			typedDigits.clear();
			InsertDot();
			oldpass = false;
          newpass=true;
				title.setText("Please Confirm Passowrd");	
				newpass=true;
		}
	}
	// Confirm step. A match hands the PIN to War_SetQuestionActivity as the "pwd" extra. This
	// method does not write the PIN to preferences.
	private void passconfirm() {
		
		if (mEdtxtPassword.getText().length()==4){
			if (mEdtxtPassword.getText().toString().equals(temp_pass))
			{
				 	Intent itQue = new Intent(War_Round_theme_Activity.this,War_SetQuestionActivity.class);
					itQue.putExtra("pwd", mEdtxtPassword.getText().toString().trim());
					itQue.putExtra("doOpenAct",doOpenAct);
					startActivity(itQue);
					finish();
			}
				else
		{
			// On a mismatch newpass stays true, so the next four digits are checked again against
			// the same temp_pass.
			Toast.makeText(getApplicationContext(), "Password is Not Match", 2000).show();
			mEdtxtPassword.setText("");
			password = "";
			typedDigits.clear();
			dotsLayout.startAnimation(shake);
		}
	}
	}
    // Unlock step, reached when no change-PIN flag is active. Nothing happens until four digits
    // have been typed.
    private void exitActivity() {
		if(mEdtxtPassword.getText().length()==4){
			// With no PIN stored, the four digits are passed on as a new PIN instead of being
			// compared.
			if (wasNotSet) {
				 	Intent itQue = new Intent(this,War_SetQuestionActivity.class);
					itQue.putExtra("pwd", mEdtxtPassword.getText().toString().trim());
					itQue.putExtra("doOpenAct",doOpenAct);
					startActivity(itQue);
					finish();

			}else{
				// After a reset, any four digits are accepted and saved as the PIN without
				// comparison. War_MainActivity is opened and the new PIN is shown in a toast.
				if (isfromreset) {
					
					pass=mEdtxtPassword.getText().toString();
					startActivity(new Intent(getApplicationContext(),
		    				War_MainActivity.class));
		    			overridePendingTransition(0, 0);
		    			setResult(Activity.RESULT_OK);
		    			
			mEditor.putString("password", pass);
			mEditor.putBoolean("default", true);
			mEditor.putBoolean("pin", true);
			// commit writes synchronously, so the new PIN is stored before finish.
			mEditor.commit();
			Toast.makeText(getApplicationContext(), "Your Password Reset To"+pass, 2000).show();
			finish();
			return;
				}
			// A correct PIN opens War_MainActivity only when doOpenAct is set. Either way the
			// result is OK and this screen closes.
			if (mEdtxtPassword.getText().toString().equals(pass)) {
				if (doOpenAct) {
					startActivity(new Intent(getApplicationContext(),
							War_MainActivity.class));
					overridePendingTransition(0, 0);
					setResult(RESULT_OK);
				} 
				setResult(RESULT_OK);
				finish();
			}else if(!mEdtxtPassword.getText().toString().equals(temp_pass) && failCount >= 3 && snap==0)
			{
						failCount = 0;
						cameraID = 1;
								Intent cameraIntent = new Intent(this,War_Camera.class);
								startActivityForResult(cameraIntent, 999);
								finish();
			}else
			{
					mEdtxtPassword.setText("");
					password = "";
					typedDigits.clear();
					dotsLayout.startAnimation(shake);
					// The counter rises only on shaken misses, so three wrong entries are needed
					// before the camera branch can run.
					failCount = failCount + 1;
			}
			}
			
			
	}
   }
	 boolean isAnswered;
		// Loads each key's ro_*.png as ARGB_8888. If a file is missing, the key gets mask1 through
		// setBitmap. onResume, by contrast, leaves keys without files untouched.
		public void setimage()
	     {
	   	  if(zeroFile.exists()){
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			    thumb =BitmapFactory.decodeFile(zeroPath, options);
			   
			    zero.setImageBitmap(thumb);
			    }else{
				    zero.setBitmap(mask1);
			      }
			if(oneFile.exists()){
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			    thumb =BitmapFactory.decodeFile(onePath, options);
			   
			    one.setImageBitmap(thumb);
			    }else{
				    one.setBitmap(mask1);
			      }			
			if(twoFile.exists()){
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			    thumb =BitmapFactory.decodeFile(twoPath, options);
			   
			    two.setImageBitmap(thumb);
			    }else{
				    two.setBitmap(mask1);
			      }
			if(threeFile.exists()){
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			    thumb =BitmapFactory.decodeFile(threePath, options);
			   
			    three.setImageBitmap(thumb);
			    }else{
				     three.setBitmap(mask1);
			      }
			if(fourFile.exists()){
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			    thumb =BitmapFactory.decodeFile(fourPath, options);
			   
			    four.setImageBitmap(thumb);
			    }else{
				    four.setBitmap(mask1);
			      }
			if(fiveFile.exists()){
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			    thumb =BitmapFactory.decodeFile(fivePath, options);
			   
			    five.setImageBitmap(thumb);
			    }else{
				    five.setBitmap(mask1);
			      }
			if(sixFile.exists()){
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			    thumb =BitmapFactory.decodeFile(sixPath, options);
			   
			    six.setImageBitmap(thumb);
			    }else{
				    six.setBitmap(mask1);
			      }
			if(sevenFile.exists()){
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			    thumb =BitmapFactory.decodeFile(sevenPath, options);
			   
			    seven.setImageBitmap(thumb);
			    }else{
				    seven.setBitmap(mask1);
			      }
			if(eightFile.exists()){
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			    thumb =BitmapFactory.decodeFile(eightPath, options);
			   
			    eight.setImageBitmap(thumb);
			    }else{
				    eight.setBitmap(mask1);
			      }
			if(nineFile.exists()){
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			    thumb =BitmapFactory.decodeFile(ninePath, options);
			   
			    nine.setImageBitmap(thumb);
			    }else{
				    nine.setBitmap(mask1);
			      }
	     }
	@Override
	public void onBackPressed() {
		this.finish();
		super.onBackPressed();		
	}
	
	 // One listener instance serves all ten keys. It is created with the activity, before onCreate
	 // runs.
	 View.OnClickListener btnClickListener = new NumberClickListener();
	
	@Override
	public void onClick(View v) {
		v.getId();
	}
	
	@Override
	protected void onPause() {
		// Reads the base activity's package of the top running task and only logs it when it is
		// not this app.
		String basePackage = ((ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0).baseActivity.getPackageName();
		if (!basePackage.contains(getPackageName())) {
			Log.d("asd", "ppp " + basePackage);
		}
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		System.gc();
		super.onDestroy();
	}
	public static boolean isBlack=true;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		    // A key-image pick: the content URI goes into ThemeModel and the file path is read
		    // from the DATA column. War_CropImgActivity is then opened with isFromMain and
		    // camera="gallery".
		    if (requestCode == RESULT_LOAD_IMAGE
					&& resultCode == RESULT_OK && null != data) {
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };				
				Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				// The cursor is read at its first row. It is assumed to have one, because the
				// picker returned this URI.
				cursor.moveToFirst();
				
				ThemeModel.selectedImageUri= selectedImage;

				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				selectedpath = cursor.getString(columnIndex);
				cursor.close();
				Intent intent = new Intent(this, War_CropImgActivity.class);
				intent.putExtra("isFromMain", true);
				intent.putExtra("camera", "gallery");
				startActivity(intent);
				
			}	
		    
		    // A background pick from the gallery button. ThemeModel.cropimg and locRoundRound are
		    // set before the crop screen opens.
		    if (requestCode == 1000
					&& resultCode == RESULT_OK && null != data) {
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };				
				Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				cursor.moveToFirst();
				
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				cursor.getString(columnIndex);
				
				cursor.close();
				ThemeModel.selectedImageUri= selectedImage;
				ThemeModel.cropimg=true;
				ThemeModel.locRoundRound=true;
				startActivity(new Intent(this, War_CropImgActivity.class));
				
		    }
	}
	// Opens the image picker for the background, using request code 1000.
	class GalleryClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			startActivityForResult(
					new Intent(
							Intent.ACTION_PICK,
							android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
							1000);
		}
		
	}
	// Finishes theme editing. When doOpenAct is set, MyAppLockService.theme_no is set to 4. The
	// result is OK in both cases.
	class ApplyClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) { 	
			if (doOpenAct) {
				MyAppLockService.theme_no=4;
				overridePendingTransition(0, 0);
				setResult(RESULT_OK);
			}
			setResult(RESULT_OK);
			finish();
		}
	}
	// Restores the default theme. It decodes an asset from the "set" folder, saves it as the
	// background, puts mask1 back on every key and deletes all ro_*.png files.
	class ResetClickListener implements View.OnClickListener
	{

		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inJustDecodeBounds = false;			
			try {
				File f =new File(Environment.getExternalStorageDirectory()+ "/Android/data/"+getPackageName()+ "/Background/lock4_bg.jpg");
				
				DisplayMetrics metrics = new  DisplayMetrics();;
   			    getWindowManager().getDefaultDisplay().getMetrics(metrics);
   			    int h= metrics.heightPixels;
   			    int w=metrics.widthPixels;
   			    BitmapFactory.Options opts1 = new BitmapFactory.Options();
   			    opts1.inJustDecodeBounds = false;
   			// The fifth name in the "set" asset listing is opened twice: once here, and again
   			// below with the chosen sample size.
   			InputStream probe = getAssets().open("set/"+ getAssets().list("set")[4]);
   			// Because inJustDecodeBounds is false, this decodes the whole image. The decoded
   			// bitmap is discarded, but opts1 keeps the filled outWidth and outHeight.
   			BitmapFactory.decodeStream(probe, new Rect(0, 0, 0, 0), opts1);
   			probe.close();
   	      
   			// The target is the screen size minus 100 pixels of height, for example 1080×1820 on a
   			// 1080×1920 display.
   			opts1.inSampleSize = BitmapHelper.calculateInSampleSize(opts1, w, h-100);
   			opts1.inJustDecodeBounds = false;
   			InputStream in = getAssets().open("set/"+ getAssets().list("set")[4]);
   			Bitmap bmp = BitmapFactory.decodeStream(in, new Rect(0, 0, 0, 0), opts1);
   			in.close();
				// Overwrites lock4_bg.jpg at JPEG quality 70, so later onCreate calls load this
				// default.
				FileOutputStream out = new FileOutputStream(f);
				bmp.compress(Bitmap.CompressFormat.JPEG, 70, out);
				out.close();
				findViewById(R.id.rll_main_rnd).setBackground(new BitmapDrawable(bmp));		
				 mask1 =BitmapFactory.decodeResource(getResources(), R.drawable.mask_round);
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
				// All ten files are deleted if any one exists. Deleting a file that is missing
				// just returns false.
				if(zeroFile.exists() || oneFile.exists() || twoFile.exists() ||threeFile.exists() ||
						fourFile.exists() ||fiveFile.exists() ||sixFile.exists() ||sevenFile.exists() ||
						eightFile.exists() ||nineFile.exists())
				{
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
	// Opens ForgateAndResetPassword and closes the lock. onCreate disables this button in theme
	// mode.
	class SettingClickListener implements View.OnClickListener {		
		@Override
		public void onClick(View v) {
				startActivity(new Intent(War_Round_theme_Activity.this,ForgateAndResetPassword.class));
				finish();
		}

	}
	// Replaces the background of the layout from the latest onCreate. Calling this before any
	// onCreate has run finds rll_main_rnd null.
	public static void setImageLinear(Bitmap bm){
		
			rll_main_rnd.setBackgroundDrawable( new BitmapDrawable(bm));
	}
	// Re-reads every ro_*.png that exists, so an image saved while this activity was paused shows
	// on return. On first start this decodes the same files setimage already loaded.
	@Override
	protected void onResume() {
		super.onResume();		
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		String pathzero=Environment.getExternalStorageDirectory()+ "/Android/data/" + getApplicationContext().getPackageName() + "/ro_zero.png";
		File filezero = new File (pathzero);	
		if(filezero.exists())
		{
			thumb =BitmapFactory.decodeFile(pathzero, options);
			zero.setImageBitmap(thumb);
		}
				
		
		String pathone=Environment.getExternalStorageDirectory()+ "/Android/data/" + getApplicationContext().getPackageName() + "/ro_one.png";
		File fileone = new File (pathone);
		if(fileone.exists())
		{
			thumb =BitmapFactory.decodeFile(pathone, options);
			one.setImageBitmap(thumb);
		}
		
		String pathtwo=Environment.getExternalStorageDirectory()+ "/Android/data/" + getApplicationContext().getPackageName() + "/ro_two.png";
		File filetwo = new File (pathtwo);
		
		if(filetwo.exists())
		{
			thumb =BitmapFactory.decodeFile(pathtwo, options);
			two.setImageBitmap(thumb);
		}
		
		String paththree=Environment.getExternalStorageDirectory()+ "/Android/data/" + getApplicationContext().getPackageName() + "/ro_three.png";
		File filethree = new File (paththree);
		
		if(filethree.exists())
		{
			thumb =BitmapFactory.decodeFile(paththree, options);
			three.setImageBitmap(thumb);
		}
		
		String pathfour=Environment.getExternalStorageDirectory()+ "/Android/data/" + getApplicationContext().getPackageName() + "/ro_four.png";
		File filefour = new File (pathfour);
		if(filefour.exists())
		{
			thumb =BitmapFactory.decodeFile(pathfour, options);
			four.setImageBitmap(thumb);
		}
		
		String pathfive=Environment.getExternalStorageDirectory()+ "/Android/data/" + getApplicationContext().getPackageName() + "/ro_five.png";
		File filefive = new File (pathfive);
		if(filefive.exists())
		{
			thumb =BitmapFactory.decodeFile(pathfive, options);
			five.setImageBitmap(thumb);
		}
		
		String pathsix=Environment.getExternalStorageDirectory()+ "/Android/data/" + getApplicationContext().getPackageName() + "/ro_six.png";
		File filesix = new File (pathsix);
		if(filesix.exists())
		{
			thumb =BitmapFactory.decodeFile(pathsix, options);
			six.setImageBitmap(thumb);
		}
		
		String pathseven=Environment.getExternalStorageDirectory()+ "/Android/data/" + getApplicationContext().getPackageName() + "/ro_seven.png";
		File fileseven = new File (pathseven);
		if(fileseven.exists())
		{
			thumb =BitmapFactory.decodeFile(pathseven, options);
			seven.setImageBitmap(thumb);
		}
		
		String patheight=Environment.getExternalStorageDirectory()+ "/Android/data/" + getApplicationContext().getPackageName() + "/ro_eight.png";
		File fileeight = new File (patheight);
		if(fileeight.exists())
		{
			thumb =BitmapFactory.decodeFile(patheight, options);
			eight.setImageBitmap(thumb);
		}
		
		String pathnine=Environment.getExternalStorageDirectory()+ "/Android/data/" + getApplicationContext().getPackageName() + "/ro_nine.png";
		File filenine = new File (pathnine);
		if(filenine.exists())
		{
			thumb =BitmapFactory.decodeFile(pathnine, options);
			nine.setImageBitmap(thumb);
		}
	
	}
}
