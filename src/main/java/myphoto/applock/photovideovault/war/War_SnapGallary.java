/*
 * Shows the snapshot images saved under this app's external data folder in a grid. Tapping one
 * records its position in ThemeModel.position and opens War_MyimgActivity, and the back icon
 * returns to War_Setting.
 */
package myphoto.applock.photovideovault.war;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;

import utils.ThemeModel;

public class War_SnapGallary extends Activity {
	Context context;
	GridView gridView;
	private imageAdapter imageAdapter;
	ArrayList<String> imagePaths = new ArrayList<String>();
	/**
	 * Static, so the file array outlives this activity instance. Its order matches imagePaths and
	 * therefore the grid positions.
	 */
	static File[] listFile;
	ImageView theme_back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.war_activity_snap_gallary);
		// Must run before the adapter is built, since the adapter receives imagePaths.
		getFromSdcard();

		// Instance the imageadapter
		gridView = (GridView) findViewById(R.id.gridView1);
		imageAdapter = new imageAdapter(this, imagePaths);
		gridView.setAdapter(imageAdapter);
		theme_back=(ImageView)findViewById(R.id.theme_back);
		theme_back.setOnClickListener(new BackClickListener());
		gridView.setOnItemClickListener(new GalleryItemClickListener());
		
	}
	/**
	 * Collects absolute paths of the files in <external
	 * storage>/Android/data/<package>/Background/snapShot. If that path is not a directory, the
	 * list stays empty and the grid shows nothing. Order follows File.listFiles, which guarantees
	 * none.
	 */
	public void getFromSdcard() {
		File f = new File(new File(
				Environment.getExternalStorageDirectory()
				+ "/Android/data/"
				+ getPackageName() + "/Background/snapShot")
				.toString());
		if (f.isDirectory()) {
			listFile = f.listFiles();
			for (int i = 0; i < listFile.length; i++) {
				imagePaths.add(listFile[i].getAbsolutePath());
			}
		}

	}
	
	class GalleryItemClickListener implements OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long id) {
			
			// The grid position also serves as an index into imagePaths and listFile, since both
			// share one order.
			ThemeModel.position = position;
			startActivity(new Intent(getApplicationContext(),War_MyimgActivity.class));
			finish();
		}
	}
	class BackClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			startActivity(new Intent(War_SnapGallary.this, War_Setting.class));
			finish();
		}
	}
}
