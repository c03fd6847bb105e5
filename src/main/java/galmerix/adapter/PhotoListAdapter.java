/*
 * Shows photos in a RecyclerView grid of fixed-height cells, each with a checkbox, drawing from a
 * static list that every instance shares and that addAll replaces. Each bind loads the thumbnail
 * with Glide and rewires the checkbox listener. What a check does depends on Util.isMaxSelect.
 * When it is false, checking one photo opens the cropper through ThemeModel fields and finishes
 * the host. When it is true, checks collect up to 10 URIs in Util.uri, and Util.selectedUriCount,
 * Util.selected and FolderImageActivity.selectedIm track the total.
 */
package galmerix.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import myphoto.applock.photovideovault.war.R;
import myphoto.applock.photovideovault.war.War_CropImgActivity;

import photostudio.galmerix.FolderImageActivity;
import photostudio.galmerix.media.AndroidUtilites;
import photostudio.galmerix.media.ApplicationLoader;
import photostudio.galmerix.media.MediaGalleryController;

import utils.ThemeModel;

@SuppressLint("WrongConstant")
public class PhotoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements
         View.OnClickListener {


    int lastPosition;
    int VIEW_TYPE = 0;
    CellFeedViewHolder cellFeedViewHolder = null;
    ImageLoader imageLoader;
    int cachedIndex = 0;
    Context acontext;
    int itemCount = 0;
    static boolean isActionMultiplePick;
    /**
     * Static, so addAll on any instance replaces the data every instance shows.
     */
    public static ArrayList<MediaGalleryController.PhotoEntry> photos = new ArrayList<MediaGalleryController.PhotoEntry>();

    public PhotoListAdapter(Context context, ImageLoader imgLoader) {
        this.imageLoader = imgLoader;
        this.acontext = context;


    }

    public void addAll(ArrayList<MediaGalleryController.PhotoEntry> photoList) {
        photos.clear();
        photos.addAll(photoList);
        itemCount = photos.size();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return photos.size();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final CellFeedViewHolder cellFeedViewHolder = (CellFeedViewHolder) holder;
        bindGridFeedItem(position, (CellFeedViewHolder) holder);
        // The listener takes the path from this bind-time position but the selected flag from
        // getAdapterPosition, which follows the holder's current position.
        final int boundPosition = position;
        // The old listener is removed first; otherwise restoring a recycled holder's checked state
        // would fire it and rerun selection, such as relaunching the cropper or adding a URI
        // again.
        cellFeedViewHolder.imgQueueMultiSelected.setOnCheckedChangeListener(null);
        // The checked state lives on the entry, so it survives scrolling and holder reuse.
        cellFeedViewHolder.imgQueueMultiSelected.setChecked(photos.get(position).isSelected());
        cellFeedViewHolder.imgQueueMultiSelected.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The flag is set before the limit check, so the refusal branch below has
                        // to clear it again.
                        photos.get(cellFeedViewHolder.getAdapterPosition()).setSelected(isChecked);
                        Uri myUri = Uri.parse(photos.get(boundPosition).path);
                        if (isChecked) {
                            if (!Util.isMaxSelect) {
                                // Single selection: open the cropper with the chosen image
                                ThemeModel.cropandSetBackround = true;
                                ThemeModel.cropImage = true;
                                ThemeModel.selectedImageUri = myUri;
                                // Starting the cropper then finishing the host requires acontext
                                // to be an Activity.
                                acontext.startActivity(new Intent(acontext, War_CropImgActivity.class));
                                ((Activity) acontext).finish();
                            } else {
                                // Multi-select stops at 10. A check that would make an eleventh is
                                // refused: the entry's selected flag and its box are cleared and
                                // nothing is added to Util.uri.
                                if (Util.selectedUriCount < 10) {
                                    // With 9 already selected this check is accepted and the count
                                    // becomes 10; the next check sees 10, fails the test, and is
                                    // refused.
                                    Util.uri.add(myUri);

                                    Util.selectedUriCount = Util.selectedUriCount + 1;
                                    // The raw 2000 duration is what the class-level WrongConstant
                                    // suppression covers.
                                    Toast.makeText(acontext, "Maximum ckecked", 2000).show();
                                    Util.selected = Util.selected + 1;
                                    FolderImageActivity.selectedIm.setText(String.valueOf(Util.selected));
                                } else {

                                    Toast.makeText(acontext, "Maximum Select limit" + Util.selectedUriCount, 2000).show();
                                    photos.get(cellFeedViewHolder.getAdapterPosition()).setSelected(false);
                                    // Unchecking fires this same listener with false; the URI was
                                    // never added, so the contains test in the multi-select branch
                                    // skips every counter change.
                                    buttonView.setChecked(false);
                                }
                            }
                        } else {
                            if (!Util.isMaxSelect) {
                                // In single-pick mode the counter drops and the URI is removed
                                // without checking that it was in the list.
                                Util.selected = Util.selected - 1;
                                Util.uri.remove(myUri);

                            } else {
                                // The contains guard keeps both counters equal to the number of
                                // URIs in Util.uri.
                                if (Util.uri.contains(myUri)) {
                                    Toast.makeText(acontext, "Maximum Unckeckedt", 2000).show();
                                    Util.uri.remove(myUri);
                                    Util.selectedUriCount = Util.selectedUriCount - 1;
                                    Util.selected = Util.selected - 1;
                                    // This assumes FolderImageActivity's static selectedIm
                                    // TextView has been set.
                                    FolderImageActivity.selectedIm.setText(String.valueOf(Util.selected));
                                }
                            }
                        }

                    }
                });


    }


    private void bindGridFeedItem(final int position, final CellFeedViewHolder holder) {

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(android.R.color.transparent)
                .cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // Glide shows a 10% sized thumbnail first and mask_3 as placeholder and error image,
        // center-cropped with no animation.
        Glide.with(acontext)
                .load(photos.get(position).thumbPath).thumbnail(0.1f).apply(new RequestOptions().error(R.drawable.mask_3).dontAnimate().placeholder(R.drawable.mask_3).centerCrop())
                .into(holder.ivPhoto);

        holder.imgQueueMultiSelected.setTag(position);

    }

    @SuppressLint("InlinedApi")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder viewHolder = cellFeedViewHolder;

        if (viewType == 0) {
            try {
                View view = LayoutInflater.from(ApplicationLoader.applicationContext)
                        .inflate(R.layout.row_video_grid, parent, false);
                viewHolder = cellFeedViewHolder = new CellFeedViewHolder(view);
                cellFeedViewHolder.flGridCell = (FrameLayout) view.findViewById(R.id.flGridCell);
                // The cell fills the parent's width and is a third of the screen width tall, e.g.
                // 360 px on a 1080 px wide screen.
                cellFeedViewHolder.flGridCell
                        .setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.FILL_PARENT,
                                AndroidUtilites.getScreenWidth() / 3));
                cellFeedViewHolder.ivPhoto = (ImageView) view
                        .findViewById(R.id.ivPhoto);
                cellFeedViewHolder.imgQueueMultiSelected = (CheckBox) view.findViewById(R.id.checkBox1);
                // The adapter's onClick has no body, so a tap acts only through the checkbox's own
                // toggle and the change listener set in onBindViewHolder.
                cellFeedViewHolder.imgQueueMultiSelected.setOnClickListener(this);

            } catch (Exception e) {
            }
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Only one view type exists, matching the single branch in onCreateViewHolder.
        return VIEW_TYPE;

    }

    @SuppressLint("ShowToast")
    @Override
    public void onClick(View v) {

    }


    public static class CellFeedViewHolder extends RecyclerView.ViewHolder {
        FrameLayout flGridCell;
        ImageView ivPhoto;
        TextView selectedIm;
        CheckBox imgQueueMultiSelected;


        public CellFeedViewHolder(View v) {
            super(v);
        }
    }


}
