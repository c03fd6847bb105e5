/*
 * Shows media albums as a RecyclerView list. addAll replaces the backing list, and each bind loads
 * the cover thumbnail through the supplied ImageLoader, counts the album's images with a
 * MediaStore query, and sets the name in a font loaded from assets. Each row's position is stored
 * as its tag, so the shared onClick can look the entry up again and pass its index, name, last
 * counted photo total and cover path to the host. The Context must therefore be a
 * PhotoDisplayActivity, and a row must have been bound before its click reports a count.
 */
package galmerix.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

import myphoto.applock.photovideovault.war.R;

import photostudio.galmerix.PhotoDisplayActivity;
import photostudio.galmerix.media.ApplicationLoader;
import photostudio.galmerix.media.MediaGalleryController;

public class AlbumListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    ImageLoader imageLoader;
    /**
     * Used for assets, resources and the content resolver, and cast to PhotoDisplayActivity in
     * onClick.
     */
    Context acontext;

    int i;
    /**
     * getItemViewType always returns this 0, so onCreateViewHolder always takes its inflate
     * branch.
     */
    int VIEW_TYPE = 0;
    /**
     * Holds the most recently created holder; if inflation throws, onCreateViewHolder returns this
     * earlier holder, or null before the first one.
     */
    CellFeedViewHolder cellFeedViewHolder = null;
    /**
     * Set to the list size by addAll; getItemCount reads the list directly instead.
     */
    int itemCount = 0;
    AssetManager assest;
    /**
     * Indexed by adapter position, in the order given to addAll; row tags hold these indexes.
     */
    private ArrayList<MediaGalleryController.AlbumEntry> albumsSorted = new ArrayList<MediaGalleryController.AlbumEntry>();

    public AlbumListAdapter(Context context, ImageLoader imgLoader) {
        this.imageLoader = imgLoader;
        this.acontext  = context;
        // The AssetManager is cached here because every bind loads the row font from it.
        assest= this.acontext.getAssets();


    }

    /**
     * Replaces rather than appends: clear then addAll, so an empty argument empties the list, and
     * notifyDataSetChanged redraws every row.
     */
    public void addAll(ArrayList<MediaGalleryController.AlbumEntry> albumList) {
        albumsSorted.clear();
        albumsSorted.addAll(albumList);
        itemCount = albumsSorted.size();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return albumsSorted.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only creates CellFeedViewHolder instances.
        bindGridFeedItem(position, (CellFeedViewHolder) holder);

    }


    private void bindGridFeedItem(final int position, final CellFeedViewHolder holder) {

        // Transparent placeholder while loading, memory and disc caching, EXIF orientation,
        // power-of-two subsampling, and RGB_565 at 2 bytes per pixel instead of 4 for ARGB_8888.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(android.R.color.transparent)
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // String.valueOf turns a null thumbPath into the text "null" instead of passing null to
        // the loader.
        String thumbPath = String.valueOf(albumsSorted.get(position).coverPhoto.thumbPath);




        imageLoader.displayImage(thumbPath, holder.ivPhoto, options);

        // The photo count comes from a fresh MediaStore query on every bind. It is stored on the
        // entry so onClick can read it back with getPhotoCount() without querying again.
        albumsSorted.get(position).setPhotoCount(photoCountByAlbum(albumsSorted.get(position).bucketName));

        holder.tvBucketName.setText(albumsSorted.get(position).bucketName);
        // The typeface is created from the asset file again on every bind.
        Typeface typeface = Typeface.createFromAsset(assest,   "fonts/AvenirLTStd-Medium.otf");
        holder.tvBucketName.setTypeface(typeface);
        // onClick reads this tag back as the index into albumsSorted.
        holder.ll_album.setTag(position);
        String nam = albumsSorted.get(position).bucketName;

        // Row colors alternate by parity: positions 0, 2 and 4 get list_thumb_1, and 1 and 3 get
        // list_thumb_2.
        if(position%2==0)
        {
            holder.ll_album.setBackgroundDrawable(acontext.getResources().getDrawable(R.drawable.list_thumb_1));
        }
        else
        {
            holder.ll_album.setBackgroundDrawable(acontext.getResources().getDrawable(R.drawable.list_thumb_2));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder viewHolder = cellFeedViewHolder;
        if (viewType == 0) {
            try {
                // Passing the parent with attachToRoot false gives the row the parent's layout
                // params without adding it yet.
                View view = LayoutInflater.from(ApplicationLoader.applicationContext)
                        .inflate(R.layout.item_album_list, parent, false);

                viewHolder = cellFeedViewHolder = new CellFeedViewHolder(view);

                cellFeedViewHolder.ivPhoto = (ImageView) view
                        .findViewById(R.id.iv_coverphoto);

                cellFeedViewHolder.tvBucketName = (TextView) view.findViewById(R.id.tv_bucketname);
                cellFeedViewHolder.numberOfimage = (TextView) view.findViewById(R.id.tv_imae);
                cellFeedViewHolder.ll_album=(LinearLayout)view.findViewById(R.id.linear);
                // The adapter is the listener for every row container, so one onClick serves all
                // rows and tells them apart by tag.
                cellFeedViewHolder.ll_album.setOnClickListener(this);



            } catch (Exception e) {
            }
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE;
    }

    @Override
    public void onClick(View v) {

        // The tag is parsed back to an int, so tag 3 selects entry 3's name, the count stored on
        // its last bind, and its cover path.
        if (v.getId() == R.id.linear) {
            ((PhotoDisplayActivity) acontext).selectAlbumData(Integer.parseInt(String.valueOf(v.getTag())), albumsSorted.get(Integer.parseInt(String.valueOf(v.getTag()))).bucketName,albumsSorted.get(Integer.parseInt(String.valueOf(v.getTag()))).getPhotoCount(),String.valueOf(albumsSorted.get(Integer.parseInt(String.valueOf(v.getTag()))).coverPhoto.thumbPath));

        }

    }

    public static class CellFeedViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_album;
        ImageView ivPhoto;
        TextView tvBucketName;
        TextView numberOfimage;

        public CellFeedViewHolder(View v) {
            super(v);
        }
    }


    /*
     * Number of photos in the bucket with the given display name
     */
    private int photoCountByAlbum(String bucketName) {
        Cursor cursor = null;
        int total_photos = 0;
        String WHERE_CLAUSE_ = "";
        try {
            ContentResolver cr = acontext.getContentResolver();

            // The filter matches display name only, so albums in different folders with the same
            // name are counted together.
            WHERE_CLAUSE_ = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " = ?";
            cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    null, WHERE_CLAUSE_, new String[]{bucketName},
                    MediaStore.Images.Media.DATE_TAKEN + " DESC");
            // A failed query, including a null cursor whose exception is caught below, leaves the
            // total at 0; the DESC sort does not affect the count.
            if (cursor.getCount() > 0) {
                total_photos = cursor.getCount();
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return total_photos;
    }


}
