/*
 * Settings screen of the app lock. It reads four switches from default shared preferences and
 * mirrors each one into a field and a ToggleButton; each tap flips the field and writes it back.
 * The photo display, default background and snapshot gallery rows lead to other screens, sometimes
 * through an AdMob or Facebook interstitial. ad_id records the chosen destination, so the ad's
 * close callback can complete the navigation. The change-password row opens the lock screen for
 * the stored theme, and the home-lock switch starts or stops lock services and may show a
 * password-setup dialog.
 */
package myphoto.applock.photovideovault.war;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import applock.suport.act.AppDBHelper;
import applock.suport.act.MyAppLockService;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.startapp.android.publish.adsCommon.StartAppAd;

import myphoto.applock.photovideovault.war.ads.War_Const;

import photostudio.galmerix.PhotoDisplayActivity;
import photostudio.galmerix.media.MediaGalleryController;

import utils.ThemeModel;

@SuppressLint("WrongConstant")
public class War_Setting extends Activity {
	TextView Cpass,HomeLock,NewApp,UserPT,UserPT1;
	LinearLayout lnhl,lncp,lncb,lndb,lnsnap,lnSp,lnnewApp;
	/**
	 * theme_no starts at 2, but onCreate overwrites it with the "lock_theme" preference (default
	 * 0). counter is shared by the photo-display and snapshot rows and decides when an
	 * interstitial is tried.
	 */
	int theme_no = 2,counter=0;
	TextView txtCB,txtDB,textView1,txtsnapP;
	ImageView bach_se;
	ToggleButton invisiblePatt;
	boolean invisiblePatter;
	private boolean doubleBackToExitPressedOnce;
	ToggleButton tbnewApp,tbHomeLock,tbsnapPt;
	/**
	 * prefs is the default shared preferences and edit is its single editor; every toggle writes
	 * through edit and commits at once.
	 */
	SharedPreferences prefs,myPrefs2;
	SharedPreferences.Editor edit;
	boolean tbHomeLock_check;
	boolean newapp;
	boolean tbsnapPt_check;
	private TextView mVideoStatus;
	 private  com.google.android.gms.ads.InterstitialAd mInterstitialAd;
	 /**
	  * Mirrors the "snapshotss" preference, where 0 means the snapshot toggle is on and any other
	  * value (default 1) means off.
	  */
	 int snapshot;
	 private InterstitialAd interstitialAd;
		
	 /**
	  * Destination chosen before an interstitial is shown: 1 is photo display, 2 is default
	  * background, 3 is snapshot gallery. Both ad close callbacks read it to navigate once the ad
	  * is gone.
	  */
	 private int ad_id;

	 /**
	  * Builds a new AdMob request and loads it into mInterstitialAd. It runs once during setup and
	  * again after every close, so another ad can be ready for the next gated click.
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
		setContentView(R.layout.war_activity_setting);

		// ------------- ADMOB -------------//

		mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
		// AdMob setup runs only while ads are active. Otherwise mInterstitialAd gets no unit id
		// and nothing here loads it, so the click handlers fall through to direct navigation.
		if(War_Const.is_Ads_Active==true){
		// Any exception during ad setup is swallowed, so a failure here only means no AdMob ad is
		// available to show.
		try {
			mInterstitialAd.setAdUnitId(War_Const.ADMOB_INTRESTITIAL_AD_PUB_ID1);
		
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {

					// Same routing as the Facebook dismiss callback: ids 1 and 2 finish this
					// screen, while id 3 keeps it on the back stack beneath the gallery.
					if(ad_id==1){
						startActivity(new Intent(getApplicationContext(), PhotoDisplayActivity.class));
						finish();
					}else if(ad_id==2){
						startActivity(new Intent(getApplicationContext(), War_DefaultBG.class));
						finish();
					}else if(ad_id==3){
						startActivity(new Intent(getApplicationContext(), War_SnapGallary.class));
							
					}

					requestNewInterstitial();

				}

				@Override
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

		// ------------- FACEBOOK -----------
				 interstitialAd = new InterstitialAd(this,
				 War_Const.FB_INTRESTITIAL_AD_PUB_ID1);

				// The Facebook interstitial object is always created, so the null checks in the
				// click handlers pass. It is only loaded and given a listener while ads are
				// active.
				if(War_Const.is_Ads_Active==true){
				interstitialAd.loadAd();
				try {
					interstitialAd.setAdListener(new InterstitialAdListener() {
						@Override
						public void onError(Ad ad, AdError adError) {
						}

						@Override
						public void onInterstitialDismissed(Ad ad) {
							if(ad_id==1){
								startActivity(new Intent(getApplicationContext(), PhotoDisplayActivity.class));
								finish();
							}else if(ad_id==2) {
								startActivity(new Intent(getApplicationContext(), War_DefaultBG.class));
								finish();
							}else if(ad_id==3){
								startActivity(new Intent(getApplicationContext(), War_SnapGallary.class));

							}

							// Reloading after dismissal keeps a Facebook ad available as the
							// fallback when AdMob has none loaded.
							interstitialAd.loadAd();
						}

						@Override
						public void onInterstitialDisplayed(Ad ad) {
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

		// Persisted switch states are read before the views are bound. On first launch every
		// default leaves its switch off.
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		edit = prefs.edit();
		snapshot=prefs.getInt("snapshotss",1);
		newapp=prefs.getBoolean("newapp",false);
		tbHomeLock_check=prefs.getBoolean("tbHomeLock_check",false);
		invisiblePatter=prefs.getBoolean("invisiblePattern",false);

		// Views must be bound before the toggles are set and listeners attached, since the view
		// fields are null until then.
		FindViewByid();
		// Inverted mapping: a stored 0 checks the snapshot toggle, while the default 1 leaves it
		// unchecked.
		if (snapshot==0){
			tbsnapPt_check=true;
		}else {
			tbsnapPt_check=false;
		}
		tbsnapPt.setChecked(tbsnapPt_check);
		tbnewApp.setChecked(newapp);
		tbHomeLock.setChecked(tbHomeLock_check);
        invisiblePatt.setChecked(invisiblePatter);
		loadMedia();

		// Toggle listeners flip their own boolean fields rather than reading the button state, so
		// those fields must match the buttons as set just above.
		invisiblePatt.setOnClickListener(new InvisiblePatternToggleListener());
		tbnewApp.setOnClickListener(new NewAppToggleListener());
		tbHomeLock.setOnClickListener(new HomeLockToggleListener());
		tbsnapPt.setOnClickListener(new SnapshotToggleListener());


		// With no stored theme this yields 0, which selects War_LActivity_Cir in the
		// change-password handler.
		theme_no = War_Setting.this.prefs.getInt("lock_theme", 0);
		lncb.setOnClickListener(new PhotoDisplayClickListener());
		lndb.setOnClickListener(new DefaultBgClickListener());
		bach_se.setOnClickListener(new MainActivityClickListener());
		lncp.setOnClickListener(new ThemeChangePassClickListener());
		// The home-lock row gets a no-op listener; only its ToggleButton changes the setting.
		lnhl.setOnClickListener(new EmptyClickListener());
		lnsnap.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ad_id = 3;
				// Every third tap tries an ad. counter goes 0→1 and then 1→2 with plain
				// navigation; at 2 an ad is tried and counter resets to 0. The counter is shared
				// with the photo-display row, so taps on either row count together.
				if(counter==2){
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
					} else if (interstitialAd != null
							&& interstitialAd.isAdLoaded()) {
						interstitialAd.show();
					} else {
						startActivity(new Intent(getApplicationContext(), War_SnapGallary.class));
						if(!War_Const.START_APP_ID.equals(""))
							StartAppAd.showAd(War_Setting.this);
					}
					counter=0;
				}else{
					counter++;
					startActivity(new Intent(getApplicationContext(), War_SnapGallary.class));
				}
				
			}
		});
		
		// All nine labels share one font loaded from the app's assets.
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/AvenirLTStd-Medium.otf");

		txtCB.setTypeface(tf);
		txtDB.setTypeface(tf);
		Cpass.setTypeface(tf);
		HomeLock.setTypeface(tf);
		UserPT.setTypeface(tf);
		UserPT1.setTypeface(tf);
		NewApp.setTypeface(tf);
		textView1.setTypeface(tf);
		txtsnapP.setTypeface(tf);
		
	}

	/**
	 * Binds every view field from the war_activity_setting layout. onCreate calls it before
	 * touching any of those fields.
	 */
	public void FindViewByid() {
		txtCB=(TextView)findViewById(R.id.txtCB);
		txtDB=(TextView)findViewById(R.id.txtDB);
		Cpass=(TextView)findViewById(R.id.Cpass);
		HomeLock=(TextView)findViewById(R.id.HomeLock);
		UserPT=(TextView)findViewById(R.id.UserPT);
		UserPT1=(TextView)findViewById(R.id.UserPT1);
		NewApp=(TextView)findViewById(R.id.NewApp);
		textView1=(TextView)findViewById(R.id.textView1);
		txtsnapP=(TextView)findViewById(R.id.txtsnapP);
		
		lncb=(LinearLayout)findViewById(R.id.lncb);
		lndb=(LinearLayout)findViewById(R.id.lndb);
		lncp=(LinearLayout)findViewById(R.id.lncp);
		lnhl=(LinearLayout)findViewById(R.id.lnhl);
		lnSp=(LinearLayout)findViewById(R.id.lnSp);
		lnnewApp=(LinearLayout)findViewById(R.id.lnnewApp);
		lnsnap=(LinearLayout)findViewById(R.id.lnsnap);

		tbnewApp=(ToggleButton)findViewById(R.id.tbnewApp);
		tbHomeLock=(ToggleButton)findViewById(R.id.tbHomeLock);
		tbsnapPt=(ToggleButton)findViewById(R.id.tbsnapPt);
        invisiblePatt=(ToggleButton)findViewById(R.id.invisiblePatt);

		bach_se=(ImageView)findViewById(R.id.bach_se);
	}

	/**
	 * Starts loading gallery albums through MediaGalleryController with the base context; this
	 * screen keeps no result from it.
	 */
	void loadMedia() {
		new MediaGalleryController().loadGalleryPhotosAlbums(getBaseContext());
	}

	/**
	 * Opens PhotoDisplayActivity and finishes this screen, using the same every-third-tap ad
	 * gating as the snapshot row. When an ad is shown, navigation waits for its close callback
	 * through ad_id 1.
	 */
	class PhotoDisplayClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			ad_id = 1;
			if(counter==2){
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else if (interstitialAd != null
						&& interstitialAd.isAdLoaded()) {
					interstitialAd.show();
				} else {
					startActivity(new Intent(getApplicationContext(), PhotoDisplayActivity.class));
					finish();
				}
				counter=0;
			}else{
				counter++;
				startActivity(new Intent(getApplicationContext(), PhotoDisplayActivity.class));
				finish();
			}
			
		}
	}

	class EmptyClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			
		}
	}

	/**
	 * Tries an ad on every tap, with no counter. If neither AdMob nor Facebook has one loaded, it
	 * goes straight to War_DefaultBG; otherwise the close callback does so through ad_id 2.
	 */
	class DefaultBgClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			ad_id = 2;
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
			} else if (interstitialAd != null && interstitialAd.isAdLoaded()) {
				interstitialAd.show();
			} else {
				startActivity(new Intent(getApplicationContext(), War_DefaultBG.class));
				finish();
			}
		}
	}

	/**
	 * Back arrow: returns to War_MainActivity and finishes this screen.
	 */
	class MainActivityClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			startActivity(new Intent(getApplicationContext(), War_MainActivity.class));
			finish();
		}
	}
	
	/**
	 * Opens the lock screen for the stored theme in change-password mode, with isfromchange_pass
	 * true and isAnswered and doOpenAct false. It passes the sound, vibration and hide flags from
	 * preferences, defaulting to true, false and false. Themes 0 to 7 each map to one activity;
	 * any other value matches no branch, so nothing opens and this screen stays.
	 */
	class ThemeChangePassClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			if (War_Setting.this.theme_no == 0) {
				Intent it = new Intent(War_Setting.this.getApplicationContext(), War_LActivity_Cir.class);
				it.putExtra("isAnswered", false);
				it.putExtra("doOpenAct", false);
				it.putExtra("s_flag", War_Setting.this.prefs.getBoolean("sound_chap", true));
				it.putExtra("vib_flag", War_Setting.this.prefs.getBoolean("vib_chap", false));
				it.putExtra("hide_flag", War_Setting.this.prefs.getBoolean("hide_chap", false));
				it.putExtra("isfromchange_pass", true);
				edit.commit();
				War_Setting.this.startActivity(it);
				finish();
			}
			if (War_Setting.this.theme_no == 1) {
				Intent it = new Intent(War_Setting.this.getApplicationContext(), War_LockActivity_wdrund.class);
				it.putExtra("isAnswered", false);
				it.putExtra("doOpenAct", false);
				it.putExtra("s_flag", War_Setting.this.prefs.getBoolean("sound_chap", true));
				it.putExtra("vib_flag", War_Setting.this.prefs.getBoolean("vib_chap", false));
				it.putExtra("hide_flag", prefs.getBoolean("hide_chap", false));
				it.putExtra("isfromchange_pass", true);
				startActivity(it);
				finish();
			}
			if (War_Setting.this.theme_no == 2) {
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
			if (War_Setting.this.theme_no == 3) {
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
			if (War_Setting.this.theme_no == 4) {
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
			if (War_Setting.this.theme_no == 5) {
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
			if (War_Setting.this.theme_no == 6) {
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
			if (War_Setting.this.theme_no == 7) {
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
	 * Flips the "newapp" preference and its field together; the ToggleButton has already changed
	 * its own checked state on the click.
	 */
	class NewAppToggleListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			if (newapp) {
				edit.putBoolean("newapp", false);
				edit.commit();
                newapp = false;
			} else {
				edit.putBoolean("newapp", true);
				edit.commit();
                newapp = true;
			}
			
			
			
		}
	}

    /**
     * Same flip-and-commit pattern for the "invisiblePattern" preference and its field.
     */
    class InvisiblePatternToggleListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (invisiblePatter) {
                edit.putBoolean("invisiblePattern", false);
                edit.commit();
                invisiblePatter = false;
            } else {
                edit.putBoolean("invisiblePattern", true);
                edit.commit();
                invisiblePatter = true;
            }



        }
    }

	/**
	 * Turning home lock off starts the app-lock service and stops the home-lock service. It then
	 * reloads ThemeModel.locked_list1 with the rows returned by getApsHasStateTrue and sets
	 * MyAppLockService.flag before saving false.
	 */
	class HomeLockToggleListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			if (tbHomeLock_check) {
				startService(new Intent(War_Setting.this, MyAppLockService.class));
				stopService(new Intent(War_Setting.this, MyHomeLockService.class));
				ThemeModel.locked_list1 = new AppDBHelper(getApplicationContext()).getApsHasStateTrue();
				MyAppLockService.flag = true;
				edit.putBoolean("tbHomeLock_check", false);
				edit.commit();
				tbHomeLock_check = false;
			} else {
				startService(new Intent(War_Setting.this, MyHomeLockService.class));
				edit.putBoolean("tbHomeLock_check", true);
				edit.commit();
				tbHomeLock_check = true;				
				edit.putInt("CkeckHomeLock", 0);
				edit.commit();
				showPermissionDialog();
			}
		}
	}

	class SnapshotToggleListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			// Toggles between 0 (on) and 1 (off) in both the preference and the field; for
			// example, the default 1 becomes 0 on the first tap.
			if (snapshot==0) {
				edit.putInt("snapshotss", 1);
				edit.commit();
				snapshot=1;	
			} else {
				edit.putInt("snapshotss", 0);
				edit.commit();
				snapshot=0;
			}
		}
	}
	/**
	 * Shows a fullscreen translucent dialog from edt_custome_dilog. button3 only dismisses it;
	 * button1 opens the system screen for setting a device password and then dismisses it.
	 */
	public void showPermissionDialog() {
		final Dialog dialog = new Dialog(War_Setting.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.edt_custome_dilog, null);
		dialog.setContentView(v);
		dialog.show();

		View button3 = v.findViewById(R.id.button3);
		button3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		View button1 = v.findViewById(R.id.button1);
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// DevicePolicyManager.ACTION_SET_NEW_PASSWORD asks the system to let the user set
				// a screen-lock password.
				intent.setAction(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
				startActivity(intent);
				dialog.dismiss();
			}
		});
	}

}
