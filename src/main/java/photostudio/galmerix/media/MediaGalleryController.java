/*
 * Queries MediaStore for every image's file path and bucket name, newest photo first, and groups
 * the rows into one AlbumEntry per bucket. A HashMap finds a bucket's album, and a list keeps the
 * albums in the order they were first seen. As a result the albums are ordered by their newest
 * photo, and each album's photos run newest first. The finished list replaces the static
 * albumsSorted in one assignment, which the gallery screens then index.
 */
package photostudio.galmerix.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads the phone's photos from MediaStore, newest first, into one album per bucket, kept in
 * albumsSorted for PhotoDisplayActivity and FolderImageActivity.
 */
public class MediaGalleryController {
    /**
     * Starts empty, so screens opened before the first load show no albums.
     */
    public static ArrayList<AlbumEntry> albumsSorted = new ArrayList<AlbumEntry>();

    public void loadGalleryPhotosAlbums(Context context) {
        ArrayList<AlbumEntry> albums = new ArrayList<AlbumEntry>();
        HashMap<String, AlbumEntry> byBucket = new HashMap<String, AlbumEntry>();
        try {
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                    null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
            // Rows A(Camera), B(Downloads), C(Camera) in that order give [Camera: A, C] and
            // [Downloads: B]; Camera comes first because its newest photo came first.
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                String bucket = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                PhotoEntry photo = new PhotoEntry(Uri.fromFile(new File(path)).toString(), path);
                AlbumEntry album = byBucket.get(bucket);
                if (album == null) {
                    // The first row of a bucket is its newest photo, so that photo is the cover.
                    // The same photo is also added below, so the cover is always photos.get(0).
                    album = new AlbumEntry(bucket, photo);
                    // HashMap allows a null key, so all photos with no bucket name end up in one
                    // album named null.
                    byBucket.put(bucket, album);
                    albums.add(album);
                }
                album.photos.add(photo);
            }
            cursor.close();
        } catch (Exception e) {
            // No readable MediaStore (no permission, no provider): no albums.
            e.printStackTrace();
        }
        // Runs even after an exception, so a failed query leaves either an empty list or the
        // albums read before the failure.
        albumsSorted = albums;
    }

    /** One bucket: its name, its newest photo as cover, and its photos. */
    public static class AlbumEntry {
        public String bucketName;
        public PhotoEntry coverPhoto;
        public ArrayList<PhotoEntry> photos = new ArrayList<PhotoEntry>();
        /**
         * The loader never sets this; photos.size() is the count it gathers.
         */
        private int photoCount;

        public AlbumEntry(String bucketName, PhotoEntry coverPhoto) {
            this.bucketName = bucketName;
            this.coverPhoto = coverPhoto;
        }

        public int getPhotoCount() {
            return photoCount;
        }

        public void setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
        }
    }

    /** One photo: path is a file:// uri for the crop screen, thumbPath the file path for the grid. */
    public static class PhotoEntry {
        public String path;
        public String thumbPath;
        /**
         * Starts false. It lives on the entry inside albumsSorted, so a selection lasts until the
         * next load builds new entries.
         */
        private boolean selected;

        public PhotoEntry(String path, String thumbPath) {
            this.path = path;
            this.thumbPath = thumbPath;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
