/*
 * Shows MediaGalleryController.albumsSorted as a vertical list through AlbumListAdapter. It does
 * not load the list, so the load must happen before this screen opens. A tap comes back through
 * selectAlbumData, whose index becomes the "position" extra that FolderImageActivity uses on the
 * same static list. Back always leads to War_Setting.
 */
package photostudio.galmerix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import galmerix.adapter.AlbumListAdapter;
import myphoto.applock.photovideovault.war.R;
import myphoto.applock.photovideovault.war.War_Setting;
import photostudio.galmerix.media.MediaGalleryController;

/**
 * The phone's photo albums, as MediaGalleryController loaded them; a tap opens the album's photos.
 */
public class PhotoDisplayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.war_activity_photo_display);
        RecyclerView albumList = (RecyclerView) findViewById(R.id.album_list);
        albumList.setLayoutManager(new LinearLayoutManager(this));
        AlbumListAdapter adapter = new AlbumListAdapter(this, ImageLoader.getInstance());
        albumList.setAdapter(adapter);
        // The adapter is filled with whatever albumsSorted holds right now; a list that has not
        // been loaded yet gives an empty screen.
        adapter.addAll(MediaGalleryController.albumsSorted);
    }

    /** Called by AlbumListAdapter on a tap. */
    public void selectAlbumData(int position, String bucketName, int count, String coverPath) {
        Intent intent = new Intent(this, FolderImageActivity.class);
        // Only the index is passed on; FolderImageActivity looks the album up again by this index,
        // so albumsSorted must not be reloaded in another order in between.
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // War_Setting finished itself when it opened this screen, so back returns to it.
        startActivity(new Intent(getApplicationContext(), War_Setting.class));
        // Finishing keeps this list from staying on the back stack under the newly started
        // War_Setting.
        finish();
    }
}
