/*
 * Robolectric tests that drive the picture screens end to end and then check the pixels that come
 * out. A fake MediaStore provider serves one red 300x500 JPEG. The tests click through the
 * choosers, the album and photo lists and the crop screen. They then decode the files written
 * under the app's external data directory, and the views' background bitmaps, and compare the
 * colour at one corner pixel. setUp must run before every test, because it writes the photo,
 * registers the provider and installs the running task. next() builds each following screen from
 * the intent the previous one started, so every step relies on the one before it having started
 * exactly the expected class.
 */
package myphoto.applock.photovideovault.war;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import photostudio.galmerix.FolderImageActivity;
import photostudio.galmerix.PhotoDisplayActivity;
import utils.ThemeModel;

/** Jobs 10, 15, 16: bundled backgrounds, own photos as backgrounds, tile and theme pictures. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturesTest {
    /**
     * Returned as the data of the ACTION_PICK result. It sits under EXTERNAL_CONTENT_URI, so it
     * resolves to Media below, and Media ignores the URI, so the id "1" does not matter.
     */
    static final Uri PICKED = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
    /**
     * The root that background() and the tile file are resolved against; it is set fresh in setUp.
     */
    File dataDir;

    /** The host's MediaStore: one red photo in the bucket "Camera", served from a file. */
    public static class Media extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself. setUp assigns it before
         * registering the provider, so query and openFile never see null.
         */
        static File photo;

        @Override public boolean onCreate() { return true; }

        /**
         * Every query gets the same single row, whatever its projection, selection or sort: the
         * photo's path, the bucket "Camera" and a datetaken of 1. That is why the album list has
         * exactly one album holding one photo.
         */
        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data", "bucket_display_name", "datetaken"});
            c.addRow(new Object[]{photo.getPath(), "Camera", 1L});
            return c;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Any URI opens the same file read-only, so a stream opened on PICKED decodes as the
            // red photo.
            return ParcelFileDescriptor.open(photo, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Writes are accepted and dropped, so nothing a screen inserts, deletes or updates changes
         * what query returns.
         */
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        // The same directory holds the Background folder and the tile PNG that the tests look for.
        dataDir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + RuntimeEnvironment.getApplication().getPackageName());
        Media.photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // The 300x500 size is deliberately not square, so the square PNG checked in the tile test
        // shows the crop screen reshaped the photo.
        Bitmap red = Bitmap.createBitmap(300, 500, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(Media.photo);
        // JPEG at quality 95 shifts colours slightly, which is why assertColour allows a tolerance
        // instead of demanding exact equality.
        red.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        // Registered after the file is written, so the first query already finds a readable photo.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // The running task that War_New_Photo_Activity.onPause reads.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The base activity is set to the photo theme screen itself, so the task list that onPause
        // reads names that screen.
        task.baseActivity = new ComponentName(RuntimeEnvironment.getApplication(), War_New_Photo_Activity.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /**
     * Compares one pixel near the corner, channel by channel, with a margin of under 24. For
     * example, expected red 0xFFFF0000 against an actual 0xFFFE0300 passes (differences 1, 3 and
     * 0), while an actual green of 30 fails. A null bitmap, such as the result of decoding a
     * missing file, throws NullPointerException here.
     */
    static void assertColour(int expected, Bitmap bm) {
        int actual = bm.getPixel(2, 2);
        assertTrue(Integer.toHexString(actual) + " is not " + Integer.toHexString(expected),
                Math.abs(Color.red(actual) - Color.red(expected)) < 24
                        && Math.abs(Color.green(actual) - Color.green(expected)) < 24
                        && Math.abs(Color.blue(actual) - Color.blue(expected)) < 24);
    }

    /**
     * Theme 0 has no number in its name. For example, n=0 gives Background/lock_bg.jpg and n=2
     * gives Background/lock2_bg.jpg.
     */
    File background(int n) {
        return new File(dataDir, "Background/lock" + (n == 0 ? "" : String.valueOf(n)) + "_bg.jpg");
    }

    void assertEveryThemeShows(int colour) {
        // All ten theme files, 0 to 9, must exist and decode; one missing file fails the test
        // through a null bitmap.
        for (int n = 0; n < 10; n++) {
            assertColour(colour, BitmapFactory.decodeFile(background(n).getPath()));
        }
        // A fresh photo theme screen, built without extras, must show the same colour on its own
        // view.
        assertColour(colour, photoThemeBackground(Robolectric.buildActivity(War_New_Photo_Activity.class).setup().get()));
    }

    static Bitmap photoThemeBackground(Activity theme) {
        // Throws ClassCastException if the view's background is anything other than a
        // BitmapDrawable.
        return ((BitmapDrawable) theme.findViewById(R.id.rll_main_rnd).getBackground()).getBitmap();
    }

    static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Consumes the oldest started intent; if the screen started nothing, the next line fails
        // with NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The intent is passed on unchanged, so the extras the previous screen set reach the new
        // one.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    ActivityController<War_New_Photo_Activity> newPhotoTheme() {
        // The "isnewtheme" extra is the only difference from the plain screen built in
        // assertEveryThemeShows.
        return Robolectric.buildActivity(War_New_Photo_Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), War_New_Photo_Activity.class).putExtra("isnewtheme", true)).setup();
    }

    /** The screen answers its ACTION_PICK with the host's photo and goes on to the crop screen. */
    static War_CropImgActivity pickPhoto(Activity screen) {
        // Precondition: the screen's latest start-for-result must be the pick. receiveResult looks
        // up that intent's request code and delivers RESULT_OK with PICKED to the screen's
        // onActivityResult.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(PICKED));
        return next(screen, War_CropImgActivity.class);
    }

    @Test
    public void bundledBackgroundBecomesEveryThemesBackground() throws Exception {
        War_DefaultBG chooser = Robolectric.buildActivity(War_DefaultBG.class).setup().get();
        GridView grid = (GridView) chooser.findViewById(R.id.dbPic);
        // Clicks position 1 with id 1, the second bundled picture.
        grid.performItemClick(null, 1, 1);

        // Relies on the asset listing coming back in the same order the grid shows, so index 1
        // names the clicked picture.
        String chosen = "background/" + chooser.getAssets().list("background")[1];
        // The expected colour is read from the asset at the same pixel assertColour uses, instead
        // of a fixed constant.
        int colour = BitmapFactory.decodeStream(chooser.getAssets().open(chosen)).getPixel(2, 2);
        assertEveryThemeShows(colour);
        // Choosing finishes by moving on to the settings screen.
        next(chooser, War_Setting.class);
    }

    @Test
    public void galleryPhotoCroppedBecomesEveryThemesBackground() {
        War_Setting setting = Robolectric.buildActivity(War_Setting.class).setup().get();
        // The route through settings, the album list and the photo grid, rather than ACTION_PICK,
        // is what this test covers.
        setting.findViewById(R.id.lncb).performClick();
        PhotoDisplayActivity albums = next(setting, PhotoDisplayActivity.class);
        RecyclerView albumList = (RecyclerView) albums.findViewById(R.id.album_list);
        // Child 0 exists only because setup() laid out the list, and it is the one "Camera" album
        // that Media reports.
        albumList.getChildAt(0).findViewById(R.id.linear).performClick();
        FolderImageActivity photos = next(albums, FolderImageActivity.class);
        RecyclerView grid = (RecyclerView) photos.findViewById(R.id.photo_grid);
        grid.getChildAt(0).findViewById(R.id.checkBox1).performClick();
        // Ticking the photo's checkbox is what opens the crop screen.
        War_CropImgActivity crop = next(photos, War_CropImgActivity.class);

        // Confirming the crop is the step that writes all ten theme backgrounds.
        crop.findViewById(R.id.crop_done).performClick();

        assertEveryThemeShows(Color.RED);
        next(crop, War_Setting.class);
        assertTrue(crop.isFinishing());
        // ThemeModel fields are static and shared between screens and tests, so a flag left set
        // here would change later flows.
        assertFalse(ThemeModel.cropandSetBackround);
    }

    @Test
    public void tilePhotoIsWrittenAndShownOnThatTile() {
        ActivityController<War_New_Photo_Activity> theme = newPhotoTheme();
        // Tapping the tile selects it as the crop target before the pick starts.
        theme.get().findViewById(R.id.img_zero).performClick();
        War_CropImgActivity crop = pickPhoto(theme.get());
        crop.findViewById(R.id.crop_done).performClick();

        // Tiles are written to the data directory root as PNG, not into Background.
        File tile = new File(dataDir, "th_zero.png");
        assertTrue(tile.exists());
        Bitmap png = BitmapFactory.decodeFile(tile.getPath());
        // Square even though the source was 300x500.
        assertEquals(png.getWidth(), png.getHeight());
        // Pausing and resuming makes the screen reload the tile, so the check below reads the
        // image from disk, not from memory.
        theme.pause().resume();
        assertColour(Color.RED, ((PanZoomViewDraw) theme.get().findViewById(R.id.img_zero)).picture);
        // A tile pick must not touch theme 2's background, which is the file the gallery pick
        // below writes.
        assertFalse(background(2).exists());
        assertNull(ThemeModel.imagename);
    }

    @Test
    public void themeGalleryPickWritesOnlyThatThemesBackground() {
        // Same screen and extra as the tile test; only the tapped button differs.
        ActivityController<War_New_Photo_Activity> theme = newPhotoTheme();
        theme.get().findViewById(R.id.gallery).performClick();
        War_CropImgActivity crop = pickPhoto(theme.get());
        crop.findViewById(R.id.crop_done).performClick();

        // Only theme 2's file is written.
        assertColour(Color.RED, BitmapFactory.decodeFile(background(2).getPath()));
        // Exactly one file in Background shows no other theme was written. list() also returns
        // null, and so fails here, if the directory was never created.
        assertEquals(1, new File(dataDir, "Background").list().length);
        // The open screen shows the new background without being rebuilt.
        assertColour(Color.RED, photoThemeBackground(theme.get()));
        // Both static flags must be cleared once the crop is done.
        assertFalse(ThemeModel.cropimg || ThemeModel.locknewface);
    }

    @Test
    public void backOnTheCropScreenWritesNothing() {
        ActivityController<War_New_Photo_Activity> theme = newPhotoTheme();
        theme.get().findViewById(R.id.gallery).performClick();
        War_CropImgActivity crop = pickPhoto(theme.get());
        // Leaving with back must write no file and clear the same static flags as confirming does.
        crop.onBackPressed();

        assertFalse(background(2).exists());
        assertTrue(crop.isFinishing());
        assertFalse(ThemeModel.cropimg || ThemeModel.locknewface);
    }

    @Test
    public void themeScreensShowTheirOwnSavedBackgroundInItsShape() throws Exception {
        // Parallel arrays: screen i reads theme themes[i] and shows it on the view views[i].
        // War_Applock6th and War_Theme7 both read theme 6.
        Class<?>[] screens = {War_Applock2nd.class, War_Applock3rd.class, War_Applock4th.class,
                War_Applock6th.class, War_Theme7.class, War_Theme8.class};
        int[] themes = {2, 3, 4, 6, 6, 7};
        int[] views = {R.id.rll_main_rnd, R.id.rll_main_rnd, R.id.rll_main_rnd, R.id.rl, R.id.rl, R.id.rel1};
        // 64x128 is tall on purpose: finding exactly 64x128 on the view shows the screen neither
        // scales nor crops the saved picture to its own shape.
        Bitmap tall = Bitmap.createBitmap(64, 128, Bitmap.Config.ARGB_8888);
        tall.eraseColor(Color.RED);
        // AsyncTask background work runs inline on the calling thread, so the picture is loaded by
        // the time setup() returns.
        ShadowPausedAsyncTask.overrideExecutor(new java.util.concurrent.Executor() {
            public void execute(Runnable r) {
                r.run();
            }
        });
        try {
            for (int i = 0; i < screens.length; i++) {
                // Writing the file below fails unless the Background folder exists.
                background(themes[i]).getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(background(themes[i]));
                tall.compress(Bitmap.CompressFormat.JPEG, 95, out);
                out.close();
                Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
                // Runs the results posted to the main looper, such as onPostExecute, that set the
                // background.
                shadowOf(Looper.getMainLooper()).idle();
                Bitmap shown = ((BitmapDrawable) screen.findViewById(views[i]).getBackground()).getBitmap();
                // The screen's name is the failure message, so a failure says which of the six
                // screens broke.
                assertEquals(screens[i].getSimpleName(), 64, shown.getWidth());
                assertEquals(128, shown.getHeight());
                // Deleting restores the starting state for the next iteration, which rewrites its
                // own file.
                background(themes[i]).delete();
            }
        } finally {
            // Reset in finally so the inline executor does not carry over to other tests, even
            // after a failed assertion.
            ShadowPausedAsyncTask.reset();
        }
    }
}
