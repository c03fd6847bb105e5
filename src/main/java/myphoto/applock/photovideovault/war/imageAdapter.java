/*
 * Shows image files as a grid of square thumbnails and works in one of two modes. Built with a
 * path list, it shows those paths. Built with a Context alone, it reads the static
 * War_SnapGallary.listFile array on every call, so its count and items follow whatever that array
 * holds at that moment. getView decodes each file at an eighth of its size into a centre-cropped
 * 110dp cell and reuses recycled ImageViews.
 */
package myphoto.applock.photovideovault.war;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Grid of the saved snapshots as small pictures (War_SnapGallary); built with a Context alone it only
 * counts the files of War_SnapGallary.listFile (War_MyimgActivity's pages).
 */
public class imageAdapter extends BaseAdapter {
	Context context;
	ArrayList<String> paths;

	public imageAdapter(Context context) {
		this.context = context;
	}

	public imageAdapter(Context context, ArrayList<String> paths) {
		this.context = context;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		if (paths != null) {
			return paths.size();
		}
		// A listFile that has not been filled yet counts as no items, so the grid stays empty
		// instead of failing.
		return War_SnapGallary.listFile == null ? 0 : War_SnapGallary.listFile.length;
	}

	@Override
	public Object getItem(int position) {
		// Makes the same null check on paths as getCount, so an item always comes from the source
		// that was counted.
		return paths == null ? War_SnapGallary.listFile[position].getAbsolutePath() : paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only ImageViews are ever returned from here, so a recycled view can always be cast back.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			// 110 density-independent pixels, so on a density of 2.0 each cell is 220 by 220 px.
			int size = (int) (110 * context.getResources().getDisplayMetrics().density);
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decodes at 1/8 of the width and height: a 4000x3000 photo becomes 500x375, which is 1/64
		// of the pixels and plenty for a 110dp cell.
		options.inSampleSize = 8;
		imageView.setImageBitmap(BitmapFactory.decodeFile((String) getItem(position), options));
		return imageView;
	}
}
