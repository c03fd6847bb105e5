/*
 * Shows the gallery's image files in a swipeable full-screen pager, opening on the page held in
 * ThemeModel.position, with a button that deletes the file on screen. onCreate walks
 * War_SnapGallary.listFile, decodes each entry into its own ImageView and passes the list to
 * ImagePagerAdapter, so page n shows listFile[n]. The pager's scroll callback rebinds the delete
 * button to the page it reports. A successful delete tells the media scanner about the removed
 * file and then returns to War_SnapGallary. Back and the header's back icon both go back to that
 * gallery and finish this screen.
 */
package myphoto.applock.photovideovault.war;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import utils.ThemeModel;

public class War_MyimgActivity extends Activity {

	ImageView imageView;
	RelativeLayout flEditor;
	ViewPager viewPager;
	
	static final int NONE = 5;
	static final int DRAG = 6;
	static final int ZOOM = 7;
	int mode = DRAG;
	
	float oldDist = 0f;
	float[] lastEvent = null;
	PointF mid = new PointF();

	Matrix savedMatrix = new Matrix();

	PointF start = new PointF();

	List<ImageView> images;
	Bitmap icon;
	ImageButton imageButton1;
	TextView headerText;
	String  filePath;
	int position1, itemId;
	Context context;int index;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.war_activity_myimage);
		
		 flEditor=(RelativeLayout) findViewById(R.id.shre);
		
		imageAdapter imageAdapter = new imageAdapter(this);
		images = new ArrayList<ImageView>();
		
		imageButton1 = (ImageButton) findViewById(R.id.imageButton1);
		
		// The loop bound is imageAdapter.getCount() and each path is read from
		// War_SnapGallary.listFile at the same index, so that count must not exceed the array's
		// length; index is a field and is left equal to the count afterwards.
		for( index=0; index < imageAdapter.getCount(); index++) {
			imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
               
            images.add(imageView);
            filePath=War_SnapGallary.listFile[index].toString();
    		BitmapFactory.Options options = new BitmapFactory.Options();
    		// decodeFile returns null for an unreadable file, which leaves that page blank. Every
    		// page is decoded up front, sampled down to about the screen's size.
    		options.inJustDecodeBounds = true;
    		// With inJustDecodeBounds set, this pass only fills the image's width and height into
    		// options and allocates no pixels; the sample size is then worked out from those
    		// bounds and the display size.
    		BitmapFactory.decodeFile(filePath, options);
    		options.inSampleSize = BitmapHelper.calculateInSampleSize(options,
    				getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels);
    		options.inJustDecodeBounds = false;
    		// The second pass decodes the pixels at the chosen sample size.
    		Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            imageView.setImageBitmap(bitmap);
        } // for
		ImagePagerAdapter pageradapter = new ImagePagerAdapter(images);
		  
		viewPager = (ViewPager) findViewById(R.id.pager);
		viewPager.setAdapter(pageradapter);
		// Each pager index matches the listFile index of the same file, so this opens the page for
		// the file picked earlier.
		viewPager.setCurrentItem(ThemeModel.position);
		viewPager.addOnPageChangeListener(new PageChangeListener());
	
	
		((ImageView) findViewById(R.id.backpressedd111)).setOnClickListener(new BackClickListener());
	 
	
	}
	
	@Override
	public void onBackPressed() {
		// The task is moved to the back first; the gallery is then started and this activity is
		// finished either way.
		moveTaskToBack(true);
		Intent i =new Intent(getApplicationContext(),War_SnapGallary.class);
		startActivity(i);
		finish();
	}

	class BackClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			startActivity(new Intent(getApplicationContext(),War_SnapGallary.class));
            finish();
		}
	}

	class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// This runs many times while a page moves, and each call replaces the delete button's
			// listener with a new one. The new listener is bound to position, the index of the
			// leftmost page currently shown.
			imageButton1.setOnClickListener(new DeleteClickListener(position));

		}

		@Override
		public void onPageSelected(int position) {
		}
		
		
		class DeleteClickListener implements View.OnClickListener{
	    	File fdelete;
	    	DeleteClickListener(int position){	    		  			
	    		// The target File is fixed when the listener is built, so later changes to
	    		// listFile do not retarget it.
	    		fdelete=new File(War_SnapGallary.listFile[position].toString());
	    					
	    	}

			
			@Override
			@SuppressLint({ "ShowToast", "WrongConstant" })
			public void onClick(View v) {
				
				// delete() is only tried on a file that exists; if either check fails, the toast
				// is shown and the viewer stays open.
				if(fdelete.exists() && fdelete.delete()){
					
					    // The scan broadcast for the deleted path lets the media scanner recheck
					    // it and drop its entry.
					    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					    intent.setData(Uri.fromFile(fdelete));
					    sendBroadcast(intent);
					    startActivity(new Intent(War_MyimgActivity.this,War_SnapGallary.class));
					    finish();
					}else{
					Toast.makeText(getApplicationContext(), "file not Deleted ", 2000).show();
					}
				
					
					
				}
			
	    }
	
	}
	

}
