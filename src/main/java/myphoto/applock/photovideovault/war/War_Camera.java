/*
 * Takes one still picture from a front camera with no visible preview and writes the JPEG bytes
 * under Background/snapShot, named by the current time. onCreate finds the camera and asks for a
 * picture, and SnapshotCallback saves it, releases the camera and finishes with RESULT_OK. Any
 * failure before the picture, including having no front camera, releases the camera if it was
 * opened and finishes without a result.
 */
package myphoto.applock.photovideovault.war;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Intruder snapshot: takes one front-camera picture without showing a preview, saves it as
 * Background/snapShot/<date and time>.jpg and finishes. Without a front camera it just finishes.
 */
public class War_Camera extends Activity {
	Camera camera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The loop keeps the last front-facing index; -1 means none was found.
		int front = -1;
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				front = i;
			}
		}
		try {
			if (front < 0) {
				// Having no front camera is handled like an open failure, so the same catch
				// finishes the screen.
				throw new IOException("no front camera");
			}
			camera = Camera.open(front);
			// The preview goes to an off-screen texture, so the user sees nothing.
			camera.setPreviewTexture(new SurfaceTexture(0));
			// takePicture needs a running preview, so the preview starts first.
			camera.startPreview();
			camera.takePicture(null, null, new SnapshotCallback());
		} catch (Exception e) {
			Log.d("war_main", "No snapshot: " + e);
			if (camera != null) {
				camera.release();
			}
			finish();
		}
	}

	class SnapshotCallback implements Camera.PictureCallback {
		@Override
		public void onPictureTaken(byte[] data, Camera cam) {
			File dir = new File(Environment.getExternalStorageDirectory() + "/Android/data/"
					+ getPackageName() + "/Background/snapShot");
			dir.mkdirs();
			// The millisecond field keeps two snapshots taken in the same second from sharing a
			// name; Locale.US keeps the digits ASCII.
			String name = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.US).format(new Date()) + ".jpg";
			try {
				// A write failure is only logged; the camera is still released and the activity
				// still finishes.
				FileOutputStream out = new FileOutputStream(new File(dir, name));
				out.write(data);
				out.close();
			} catch (IOException e) {
				Log.d("war_main", "Snapshot not saved: " + e);
			}
			camera.release();
			setResult(RESULT_OK);
			finish();
		}
	}
}
