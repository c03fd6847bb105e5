/*
 * Lists the image assets under the background folder and shows them in a grid. A tap decodes the
 * chosen asset, saves it as a JPEG into ten per-theme files in the app's folder on external
 * storage, then opens War_Setting and closes. onCreate fills the static files and listPath arrays
 * from one listing, so a grid position indexes both. It also stores packageName, which
 * allThemeApply needs for its folder path. Both the tap and the back button end in War_Setting, so
 * this screen never returns a result.
 */
package myphoto.applock.photovideovault.war;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import utils.ThemeModel;

public class War_DefaultBG extends Activity {

	LockThemeAdapter customGridAdapter;
	GridView gridView;
	String[] names;
	AssetManager asset,assetManager;
	ArrayList<ThemeModel> gridArray = new ArrayList<ThemeModel>();
	GridViewAdapter adp;
	int theme;
	/**
	 * Holds "background/" plus each entry of files, in the same order; being static, it outlives
	 * the activity instance that built it.
	 */
	static ArrayList<String> listPath ;
	ImageView db_back;
	static String[] files;
	static String packageName;
	private DisplayMetrics metrics;
	int screenWidth, screenHeight;
	/**
	 * One file name per slot, ten in all; allThemeApply opens each of them under the Background
	 * folder.
	 */
	public static final String TEMP_FILE_NAME = "/lock_bg.jpg";
	public static final String TEMP_FILE_NAME1 = "/lock1_bg.jpg";
	public static final String TEMP_FILE_NAME2 = "/lock2_bg.jpg";
	public static final String TEMP_FILE_NAME3 = "/lock3_bg.jpg";
	public static final String TEMP_FILE_NAME4 = "/lock4_bg.jpg";
	public static final String TEMP_FILE_NAME5 = "/lock5_bg.jpg";
	public static final String TEMP_FILE_NAME6 = "/lock6_bg.jpg";
	public static final String TEMP_FILE_NAME7 = "/lock7_bg.jpg";
	public static final String TEMP_FILE_NAME8 = "/lock8_bg.jpg";
	public static final String TEMP_FILE_NAME9 = "/lock9_bg.jpg";
	Context context;
	Bitmap bmp;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.war_activity_default_bg);
		// The stored lock_theme index, 0 when the key was never written; War_LockActivity commits
		// this key after a theme is applied.
		theme = PreferenceManager.getDefaultSharedPreferences(
				getApplicationContext()).getInt("lock_theme", 0);
		metrics = getApplicationContext().getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		// Static flag on ThemeModel; nothing here resets it, so it stays true after this screen
		// closes.
		ThemeModel.backgrounf = true;

		TextView bg_tv = (TextView) findViewById(R.id.textView1);

		assetManager = getResources().getAssets();

		bg_tv.setTypeface(Typeface.createFromAsset(getAssets(),
				"fonts/AvenirLTStd-Medium.otf"));

		// Kept static so allThemeApply can build the storage path; it must be set before any tap
		// reaches that method.
		packageName = getPackageName();
		asset = getAssets();
		gridView = (GridView) findViewById(R.id.dbPic);

		try {
			// An empty folder gives an empty list and an empty grid; if list throws, files and
			// listPath keep whatever they held before.
			files = assetManager.list("background");
			listPath=new ArrayList<String>();
			for(String strImageName : files)
				listPath.add("background"+File.separator+strImageName);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			// If no list was ever built, the grid gets no adapter and shows nothing.
			if (listPath != null) {
				
				adp = new GridViewAdapter(getApplicationContext(),
						R.layout.war_activity_img, listPath);
				gridView.setAdapter(adp);
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		gridView.setOnItemClickListener(new DefaultBgItemClickListener());
		db_back = (ImageView) findViewById(R.id.db_back);
		db_back.setOnClickListener(new DefaultBgBackListener());
	}

	/**
	 * Returns the bare asset names, without the background/ prefix that onCreate adds for the
	 * adapter.
	 */
	private String[] getImage() throws IOException {
		return getAssets().list("background");
	}

	class DefaultBgItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent mIn = new Intent(War_DefaultBG.this, War_Setting.class);
			// files and listPath come from one listing, so position 2 opens background/ plus
			// files[2], the image the grid showed in its third cell.
			String assetName = files[position];
			try {
				InputStream in = assetManager.open("background/"+ assetName);
				// If the bytes can't be decoded, decodeStream returns null and the first compress
				// in allThemeApply throws. Its catch swallows that, so no file changes.
				allThemeApply(BitmapFactory.decodeStream(in));
				in.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// Reached whether or not the save worked, so the user always lands on War_Setting.
			startActivity(mIn);
			finish();
		}
	}

	// Writes the chosen background to every lock theme's background file.
	public void allThemeApply(Bitmap bm) {
	try {
		 // The folder is the external storage root plus /Android/data/<package>/Background; if
		 // mkdirs fails, the first FileOutputStream throws and nothing is written.
		 File store = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + packageName + "/Background");
		 if (!store.exists()) {
			 store.mkdirs();
		 }
		
		File storeFile = new File(store, TEMP_FILE_NAME);
		File storeFile1 = new File(store, TEMP_FILE_NAME1);
		File storeFile2 = new File(store, TEMP_FILE_NAME2);
		File storeFile3 = new File(store, TEMP_FILE_NAME3);
		File storeFile4 = new File(store, TEMP_FILE_NAME4);
		File storeFile5 = new File(store, TEMP_FILE_NAME5);
		File storeFile6 = new File(store, TEMP_FILE_NAME6);
		File storeFile7 = new File(store, TEMP_FILE_NAME7);
		File storeFile8 = new File(store, TEMP_FILE_NAME8);
		File storeFile9 = new File(store, TEMP_FILE_NAME9);
		
		// Files are written one after another. An exception at any step skips the rest, so earlier
		// files hold the new image and later ones keep their old contents.
		OutputStream outStream = new FileOutputStream(storeFile);
		// JPEG at quality 70 out of 100, so each file is a lossy re-encode of the decoded asset.
		bm.compress(Bitmap.CompressFormat.JPEG, 70, outStream);
		outStream.flush();
		outStream.close();
		
		OutputStream outStream1 = new FileOutputStream(storeFile1);
		bm.compress(Bitmap.CompressFormat.JPEG, 70, outStream1);
		outStream1.flush();
		outStream1.close();
		
		OutputStream outStream2 = new FileOutputStream(storeFile2);
		bm.compress(Bitmap.CompressFormat.JPEG, 70, outStream2);
		outStream2.flush();
		outStream2.close();
		
		OutputStream outStream3 = new FileOutputStream(storeFile3);
		bm.compress(Bitmap.CompressFormat.JPEG, 70, outStream3);
		outStream3.flush();
		outStream3.close();
		
		OutputStream outStream4 = new FileOutputStream(storeFile4);
		bm.compress(Bitmap.CompressFormat.JPEG, 70, outStream4);
		outStream4.flush();
		outStream4.close();
		
		OutputStream outStream5 = new FileOutputStream(storeFile5);
		bm.compress(Bitmap.CompressFormat.JPEG, 70, outStream5);
		outStream5.flush();
		outStream5.close();
		
		OutputStream outStream6 = new FileOutputStream(storeFile6);
		bm.compress(Bitmap.CompressFormat.JPEG, 70, outStream6);
		outStream6.flush();
		outStream6.close();
		
		OutputStream outStream7 = new FileOutputStream(storeFile7);
		bm.compress(Bitmap.CompressFormat.JPEG, 70, outStream7);
		outStream7.flush();
		outStream7.close();
		
		OutputStream outStream8 = new FileOutputStream(storeFile8);
		bm.compress(Bitmap.CompressFormat.JPEG, 70, outStream8);
		outStream8.flush();
		outStream8.close();
		
		OutputStream outStream9 = new FileOutputStream(storeFile9);
		bm.compress(Bitmap.CompressFormat.JPEG, 70, outStream9);
		outStream9.flush();
		outStream9.close();
	} catch (Exception e) {
	}
}

	class DefaultBgBackListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Starts War_Setting fresh and finishes, the same exit as a tap but with nothing
			// saved.
			Intent mIn = new Intent(getApplicationContext(), War_Setting.class);
			startActivity(mIn);
			finish();
		}
	}

}
