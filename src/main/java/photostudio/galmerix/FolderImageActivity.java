/*
 * Opens the album whose index arrives in the "position" extra and shows that album's photos in a
 * three-column grid through PhotoListAdapter. It does not load anything itself. The index points
 * into MediaGalleryController.albumsSorted, so that list must already be loaded and in the same
 * order PhotoDisplayActivity showed.
 */
package photostudio.galmerix;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import galmerix.adapter.PhotoListAdapter;
import myphoto.applock.photovideovault.war.R;
import photostudio.galmerix.media.MediaGalleryController;

/**
 * The photos of the album chosen in PhotoDisplayActivity ("position" extra) in a grid; ticking one
 * goes on to the crop screen through PhotoListAdapter.
 */
public class FolderImageActivity extends Activity {
    /** PhotoListAdapter writes the selected count here. */
    public static TextView selectedIm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.war_activity_folder_image);
        // Set before the adapter is built so the adapter can write the selected count into it.
        // Each new instance replaces the static reference with its own view.
        selectedIm = (TextView) findViewById(R.id.selected_count);
        RecyclerView photoGrid = (RecyclerView) findViewById(R.id.photo_grid);
        photoGrid.setLayoutManager(new GridLayoutManager(this, 3));
        PhotoListAdapter adapter = new PhotoListAdapter(this, ImageLoader.getInstance());
        photoGrid.setAdapter(adapter);
        // If the extra is missing the index is 0, the first album; an index that albumsSorted does
        // not hold throws here.
        adapter.addAll(MediaGalleryController.albumsSorted.get(getIntent().getIntExtra("position", 0)).photos);
    }
}
