/*
 * Feeds a ViewPager with ready-made ImageViews, so each page object is the view itself.
 */
package myphoto.applock.photovideovault.war;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Pages of War_MyimgActivity's pager: one ImageView per snapshot.
 */
public class ImagePagerAdapter extends PagerAdapter {
	List<ImageView> images;

	public ImagePagerAdapter(List<ImageView> images) {
		this.images = images;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity works because instantiateItem returns the view it added as the page key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = images.get(position);
		container.addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view must leave the container before the pager adds it again, as a view can have
		// only one parent.
		container.removeView((View) object);
	}
}
