/*
 * Tests for intruder snapshots, with a shadow Camera that passes one small fixed JPEG straight to
 * the JPEG callback. setUp stores PIN "1234", sets "snapshotss" to 0, which means snapshots are
 * on, and registers a back camera at index 0 and a front camera at index 1. fourWrongPins taps one
 * key sixteen times on a lock screen and returns the War_Camera intent that screen started, if
 * any. Tests then build War_Camera from that intent and count files in the snapShot folder through
 * photos(). The gallery tests write files straight into that folder and walk from settings to the
 * gallery, the pager and back, reading the static War_SnapGallary.listFile to find which file is
 * shown.
 */
package myphoto.applock.photovideovault.war;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.GridView;

import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/** Intruder photos: War_Camera after four wrong PINs, the snapshot gallery, the pager and delete. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SnapshotTest.HostCamera.class)
public class SnapshotTest {
    /** The picture the host's front camera gives: a small JPEG. */
    static final byte[] PICTURE = jpeg();

    /**
     * Encodes an all-black 16x12 RGB image with ImageIO, not Android. An IOException while writing
     * to memory is rethrown as AssertionError, so the failure shows up when the class is loaded.
     */
    static byte[] jpeg() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB), "jpg", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The host's camera: hands PICTURE to the JPEG callback. */
    @Implements(Camera.class)
    public static class HostCamera extends ShadowCamera {
        /**
         * The Camera this shadow belongs to, handed back to the callback as its camera argument.
         */
        @RealObject Camera real;

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Synchronous: the shutter and raw callbacks are ignored, and the JPEG callback runs
            // before takePicture returns. The photo is therefore saved while War_Camera is still
            // being set up.
            jpeg.onPictureTaken(PICTURE, real);
        }
    }

    Application app;
    File snapDir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The same Background folder that PicturesTest uses, with a snapShot subfolder.
        snapDir = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + app.getPackageName() + "/Background/snapShot");
        // commit() writes at once, so the screens read these values when they are created. A
        // "snapshotss" of 0 turns snapshots on, as snapshotsOffTakeNoPhoto shows by setting 1.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("password", "1234").putInt("snapshotss", 0).commit();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // The front camera is not at index 0, so the code under test has to look up each camera's
        // facing instead of taking the first one.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
    }

    /** Taps one key 16 times (four wrong PINs) and returns the camera screen it opened, if any. */
    Intent fourWrongPins(Class<? extends Activity> screenClass, int key) {
        Activity screen = Robolectric.buildActivity(screenClass).setup().get();
        // Sixteen taps make four four-digit PINs. For example, key five gives 5555 four times,
        // none of which equals 1234.
        for (int i = 0; i < 16; i++) {
            screen.findViewById(key).performClick();
            // Idling after each tap runs any work the screen posts before the next tap arrives.
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent camera = null;
        // Drains every started activity and keeps the last War_Camera intent; returns null if
        // there was none.
        for (Intent it; (it = shadowOf(screen).getNextStartedActivity()) != null; ) {
            if (War_Camera.class.getName().equals(it.getComponent().getClassName())) {
                camera = it;
            }
        }
        return camera;
    }

    File[] photos() {
        // listFiles gives null while the folder does not exist yet, so an empty array lets a count
        // of 0 be checked before any photo.
        File[] files = snapDir.listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void fourWrongPinsOnThemeAndAppLockScreensEachLeaveAPhoto() throws Exception {
        Intent fromTheme = fourWrongPins(War_Theme7.class, R.id.textView5);
        Activity camera = Robolectric.buildActivity(War_Camera.class, fromTheme).setup().get();
        // The camera screen finishes itself once the picture is taken.
        assertTrue(camera.isFinishing());
        assertEquals(1, photos().length);
        // The saved file holds the callback's bytes unchanged.
        assertArrayEquals(PICTURE, Files.readAllBytes(photos()[0].toPath()));

        Intent fromAppLock = fourWrongPins(War_Applock2nd.class, R.id.img_five);
        Robolectric.buildActivity(War_Camera.class, fromAppLock).setup();
        // A second photo adds a file instead of replacing the first.
        assertEquals(2, photos().length);
    }

    @Test
    public void snapshotsOffTakeNoPhoto() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("snapshotss", 1).commit();
        // With the setting at 1, neither lock screen opens War_Camera.
        assertNull(fourWrongPins(War_Theme7.class, R.id.textView5));
        assertNull(fourWrongPins(War_Applock2nd.class, R.id.img_five));
    }

    @Test
    public void withoutAFrontCameraNoFileIsLeft() {
        // Only a back camera is left, so War_Camera, built without an intent, must finish without
        // leaving even an empty file.
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Activity camera = Robolectric.buildActivity(War_Camera.class).setup().get();
        assertTrue(camera.isFinishing());
        assertEquals(0, photos().length);
    }

    @Test
    public void pagerShowsALargePhotoSampledDown() throws Exception {
        snapDir.mkdirs();
        // 1600x1200 is large enough that a width under 1600 on the pager shows the image was
        // sampled down when decoded.
        ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "jpg", new File(snapDir, "big.jpg"));
        Activity gallery = Robolectric.buildActivity(War_SnapGallary.class).setup().get();
        GridView grid = gallery.findViewById(R.id.gridView1);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        War_MyimgActivity pager = Robolectric.buildActivity(War_MyimgActivity.class, shadowOf(gallery).getNextStartedActivity()).setup().get();
        // pager.images holds the pager's image views; index 0 is the one tapped photo.
        Bitmap shown = ((BitmapDrawable) pager.images.get(0).getDrawable()).getBitmap();
        assertTrue(shown.getWidth() + " wide", shown.getWidth() < 1600);
    }

    @Test
    public void galleryShowsThePhotosPagerOpensTheTappedOneAndDeleteRemovesIt() throws Exception {
        snapDir.mkdirs();
        // Three copies of the same picture, all with names that differ.
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(snapDir, name))) {
                out.write(PICTURE);
            }
        }
        // Enters the gallery through its settings row, as a user would.
        Activity setting = Robolectric.buildActivity(War_Setting.class).setup().get();
        setting.findViewById(R.id.lnsnap).performClick();
        Intent toGallery = shadowOf(setting).getNextStartedActivity();
        Activity gallery = Robolectric.buildActivity(War_SnapGallary.class, toGallery).setup().get();
        GridView grid = gallery.findViewById(R.id.gridView1);
        assertEquals(3, grid.getAdapter().getCount());
        // Three laid-out child views as well as an adapter count of 3.
        assertEquals(3, grid.getChildCount());

        // Tapping position 1 must open the pager on that same photo.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent toPager = shadowOf(gallery).getNextStartedActivity();
        assertEquals(War_MyimgActivity.class.getName(), toPager.getComponent().getClassName());
        Activity pager = Robolectric.buildActivity(War_MyimgActivity.class, toPager).setup().get();
        // Idles so that work posted to select the current page has run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) pager.findViewById(R.id.pager)).getCurrentItem());

        // Captured before delete, because that is the file the pager shows at position 1.
        File shown = War_SnapGallary.listFile[1];
        // Delete removes the shown file and returns to the gallery.
        pager.findViewById(R.id.imageButton1).performClick();
        assertFalse(shown.exists());
        assertEquals(2, photos().length);
        assertEquals(War_SnapGallary.class.getName(), shadowOf(pager).getNextStartedActivity().getComponent().getClassName());

        // A new gallery rebuilds its list from disk and finds only the two files left.
        gallery = Robolectric.buildActivity(War_SnapGallary.class).setup().get();
        assertEquals(2, ((GridView) gallery.findViewById(R.id.gridView1)).getAdapter().getCount());
        // The gallery's back button leads to settings.
        gallery.findViewById(R.id.theme_back).performClick();
        assertEquals(War_Setting.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }
}
