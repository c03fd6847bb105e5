/*
 * Shows the lock themes as a two-column grid built from the assets under themes, each paired by
 * index with a label, and opens the setup screen for the tapped theme. Positions 0 to 7 start
 * their screen for a result, each with its own request code. onActivityResult maps an OK result on
 * that code to a lock_theme index, commits it to the default preferences that War_DefaultBG reads,
 * shows a toast and closes. Positions 8 and 9 start their screens without a result, so this
 * activity records nothing for them. onPause closes the task when another app is at the front.
 */
package myphoto.applock.photovideovault.war;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.viyu.lockpattern.SetLockPatternActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import utils.ThemeModel;

public class War_LockActivity extends Activity implements AdapterView.OnItemClickListener {
	SharedPreferences prefs;
	SharedPreferences.Editor edit;
	/**
	 * Entry i labels the i-th asset name from the themes listing in onCreate.
	 */
	String[] labels = { "Round Lock", "Numbers Lock", "Face Lock",
			"Heart Lock", "Round Face Lock", "Square Lock", "Strip Lock",
			"Strip Lock2", "lockPattarn1", "lockPattern2" };
	AssetManager asset;
	ArrayList<ThemeModel> gridArray = new ArrayList<ThemeModel>();

	private DisplayMetrics outMetrics;

	LockThemeAdapter customGridAdapter;
	GridView gridView;
	String[] names;

	/**
	 * Request codes passed to startActivityForResult; onActivityResult matches each one back to
	 * pick the stored lock_theme value.
	 */
	public static int CREATE_ROUND_THEME = 4455;
	public static int NEW_FACE_THEME = 4456;
	public static int NEW_HEART_THEME = 4457;
	public static int CREATE_ROUND_ROUND_THEME = 996656;
	public static int CREATE_WITHOUT_ROUND_THEME = 996655;
	public static int CREATE_PATTERN = 456789;
	public static int CREATE_PATTERN_HEART = 454545;
	public static int CREATE_PATTERN_BW_ROUND = 494949;
	public static int theme_6 = 88888;
	public static int theme_7 = 77888;
	public static int theme_8 = 888;
	public static int theme_9 = 9999;
	/**
	 * theme_10 is 0, and its branch in onActivityResult tests only the request code, so a result
	 * with code 0 sets lock_theme 9 even when it is not RESULT_OK.
	 */
	public static int theme_10 = 0;
	int width, height;
	ImageView theme_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.war_activity_theme_grid);
		TextView theme_tv = (TextView) findViewById(R.id.textView1);
		theme_tv.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/AvenirLTStd-Medium.otf"));
		outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

		width = outMetrics.widthPixels;
		height = outMetrics.heightPixels;

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// prefs and edit are set here because onActivityResult commits through edit.
		edit = prefs.edit();
		asset = getAssets();
		// Static flag on ThemeModel, set every time this screen is created and not reset here.
		ThemeModel.theme = true;
		try {
			names = getImage();
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (int i = 0; i < names.length; i++) {

			// Each ThemeModel gets labels[i] and the path themes/<name>, so the grid order follows
			// the listing order.
			gridArray.add(new ThemeModel(labels[i], "themes/" + names[i]));
		}

		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setNumColumns(2);
		customGridAdapter = new LockThemeAdapter(this, gridArray);
		gridView.setAdapter(customGridAdapter);
		gridView.setOnItemClickListener(this);
		theme_back = (ImageView) findViewById(R.id.theme_back);
		theme_back.setOnClickListener(new LockBackListener());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// Blocks the UI thread for 500 ms before the chosen screen starts.
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Example: tapping position 5 starts War_Them6 with request code 88888, and an OK result
		// then stores lock_theme 5.
		switch (position) {

		case 0:
			Intent i = new Intent(War_LockActivity.this,
					War_LActivity_Cir.class);
			// All eight result cases send isAnswered and isnewtheme as true, plus a reset flag
			// whose key differs by screen.
			i.putExtra("isAnswered", true);
			i.putExtra("isnewtheme", true);
			i.putExtra("isFromReset_round", true);
			startActivityForResult(i, CREATE_ROUND_THEME);
			break;

		case 1:
			Intent iwt = new Intent(War_LockActivity.this,
					War_LockActivity_wdrund.class);
			iwt.putExtra("isAnswered", true);
			iwt.putExtra("isFromReset_without_round", true);
			iwt.putExtra("isnewtheme", true);
			startActivityForResult(iwt, CREATE_WITHOUT_ROUND_THEME);
			break;

		case 2:
			Intent ii = new Intent(War_LockActivity.this,
					War_New_Photo_Activity.class);
			ii.putExtra("isAnswered", true);
			ii.putExtra("isFromReset_round", true);
			ii.putExtra("isnewtheme", true);

			startActivityForResult(ii, NEW_FACE_THEME);
			break;

		case 3:
			Intent iih = new Intent(War_LockActivity.this,
					War_HeartActivity.class);
			iih.putExtra("isAnswered", true);
			iih.putExtra("isFromReset_herat", true);
			iih.putExtra("isnewtheme", true);

			startActivityForResult(iih, NEW_HEART_THEME);
			break;

		case 4:
			Intent iir = new Intent(War_LockActivity.this,
					War_Round_theme_Activity.class);
			iir.putExtra("isAnswered", true);
			iir.putExtra("isfromreset_round_roud", true);
			iir.putExtra("isnewtheme", true);

			startActivityForResult(iir, CREATE_ROUND_ROUND_THEME);

			break;

		case 5:
			Intent ii6 = new Intent(War_LockActivity.this, War_Them6.class);
			ii6.putExtra("isAnswered", true);
			ii6.putExtra("isfromreset_round_roud", true);
			ii6.putExtra("isnewtheme", true);

			startActivityForResult(ii6, theme_6);
			break;

		case 6:
			Intent ii7 = new Intent(War_LockActivity.this, War_Theme7.class);
			ii7.putExtra("isAnswered", true);
			ii7.putExtra("isfromreset_round_roud", true);
			ii7.putExtra("isnewtheme", true);

			startActivityForResult(ii7, theme_7);
			break;

		case 7:
			Intent ii8 = new Intent(War_LockActivity.this, War_Theme8.class);
			ii8.putExtra("isAnswered", true);
			ii8.putExtra("isfromreset_round_roud", true);
			ii8.putExtra("isnewtheme", true);

			startActivityForResult(ii8, theme_8);
			break;

		case 8:
			Intent ii9 = new Intent(War_LockActivity.this,
					SetLockPatternActivity.class);
			// Static flag set before the pattern screen starts; that screen is started without a
			// result, so lock_theme is not changed here.
			ThemeModel.pattern1 = true;

			startActivity(ii9);
			break;

		case 9:
			startActivity(new Intent(War_LockActivity.this,
					PatternLockWithBlackDot.class));
			break;

		}
	}

	private String[] getImage() throws IOException {
		return getAssets().list("themes");
	}

	@SuppressLint("WrongConstant")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == CREATE_ROUND_THEME && resultCode == RESULT_OK) {
			// commit writes synchronously, so the new index is stored before finish closes the
			// screen.
			edit.putInt("lock_theme", 0).commit();
			Toast.makeText(this, "Theme Applied",
					Toast.LENGTH_LONG).show();
			finish();
		} else if (requestCode == CREATE_WITHOUT_ROUND_THEME
				&& resultCode == RESULT_OK) {
			edit.putInt("lock_theme", 1).commit();
			Toast.makeText(this, "Theme Applied",
					Toast.LENGTH_LONG).show();
			finish();
		} else if (requestCode == NEW_FACE_THEME && resultCode == RESULT_OK) {
			edit.putInt("lock_theme", 2).commit();
			Toast.makeText(this, "Theme Applied",
					Toast.LENGTH_LONG).show();
			finish();
		} else if (requestCode == NEW_HEART_THEME && resultCode == RESULT_OK) {
			edit.putInt("lock_theme", 3).commit();
			Toast.makeText(this, "Theme Applied",
					Toast.LENGTH_LONG).show();
			finish();
		} else if (requestCode == CREATE_ROUND_ROUND_THEME
				&& resultCode == RESULT_OK) {
			edit.putInt("lock_theme", 4).commit();
			Toast.makeText(this, "Theme Applied",
					Toast.LENGTH_LONG).show();
			finish();
		} else if (requestCode == theme_6 && resultCode == RESULT_OK) {
			edit.putInt("lock_theme", 5).commit();
			Toast.makeText(this, "Theme Applied",
					Toast.LENGTH_LONG).show();
			finish();
		} else if (requestCode == theme_7 && resultCode == RESULT_OK) {
			edit.putInt("lock_theme", 6).commit();
			Toast.makeText(this, "Theme Applied",
					Toast.LENGTH_LONG).show();
			finish();
		} else if (requestCode == theme_8 && resultCode == RESULT_OK) {
			edit.putInt("lock_theme", 7).commit();
			Toast.makeText(this, "Theme Applied",
					Toast.LENGTH_LONG).show();
			finish();
		} else if (requestCode == theme_9 && resultCode == RESULT_OK) {
			edit.putInt("lock_theme", 8).commit();
			Toast.makeText(this, "Theme Applied",
					Toast.LENGTH_LONG).show();
			finish();
		} else if (requestCode == theme_10) {

			edit.putInt("lock_theme", 9).commit();
			Toast.makeText(this, "Theme Applied",
					Toast.LENGTH_LONG).show();

			finish();
		} else {
			// Any non-OK result, or a request code with no branch, shows this toast and leaves the
			// screen open.
			Toast.makeText(this,
					"Canceled!! new Lock Not applied.", Toast.LENGTH_LONG)
					.show();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onPause() {
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
		// getRunningTasks(1) returns at most one entry, the task most recently in front;
		// baseActivity is the root of that task.
		ActivityManager.RunningTaskInfo runningActivity = runningTasks.get(0);
		ComponentName componentInfo = runningActivity.baseActivity;
		// The check below is a substring test, so a base package whose name merely contains this
		// package's name also counts as this app.
		String basePackage = componentInfo.getPackageName();
		// Close the whole task when another app has come to the front.
		if (!basePackage.contains(getPackageName())) {
			Log.d("asd", "ppp " + basePackage);
			// finishAffinity finishes this activity and those below it in the task that share its
			// affinity.
			finishAffinity();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// System.gc only asks the VM to collect; it may not run.
		System.gc();
		super.onDestroy();
	}

	class LockBackListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Back goes to War_MainActivity and finishes this screen, so no theme is stored.
			Intent mIn = new Intent(getApplicationContext(),
					War_MainActivity.class);
			startActivity(mIn);
			finish();
		}

	}

}
