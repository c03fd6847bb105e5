/*
 * Lets the user place a fixed-shape frame on a picked picture and saves the framed part. onCreate
 * reads ThemeModel's static flags once to pick the target, decodes ThemeModel.selectedImageUri at
 * about screen size and hands it to CropView. Done crops, then writes backgrounds scaled to the
 * screen as JPEG under Background, or writes a tile as PNG named by ThemeModel.imagename. Every
 * exit calls clearFlags, so the caller must set the flags and selectedImageUri before each start.
 */
package myphoto.applock.photovideovault.war;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import utils.ThemeModel;

/**
 * Crop screen: shows ThemeModel.selectedImageUri with a movable frame (square for a tile, the
 * screen's shape for a background). Done writes the framed part for the target that ThemeModel's
 * flags name (all themes' backgrounds, one theme's background, or a tile picture); back writes
 * nothing. Both clear the flags.
 */
public class War_CropImgActivity extends Activity {
    CropView cropView;
    /** Theme whose background is cropped (ThemeModel.cropimg), else -1. */
    int theme;
    /**
     * Screen size in pixels, read once in onCreate; it sets the frame's aspect, the decode size
     * and the size that saved backgrounds are scaled to.
     */
    int screenWidth, screenHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.war_activity_crop_img);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        // The theme flags are read only when cropimg is set; otherwise theme is -1 even if a theme
        // flag is on.
        theme = ThemeModel.cropimg ? targetTheme() : -1;
        // A tile is the case with neither the all-themes flag nor a theme, and it gets a square
        // frame. A background frame on a 1080 by 1920 screen has aspect 0.5625.
        boolean tile = !ThemeModel.cropandSetBackround && theme < 0;
        Bitmap picture = decodePicture();
        // An unreadable picture leaves nothing to crop, so the flags are cleared and the screen
        // closes at once.
        if (picture == null) {
            clearFlags();
            finish();
            return;
        }
        cropView = new CropView(this, picture, tile ? 1f : (float) screenWidth / screenHeight);
        ((FrameLayout) findViewById(R.id.crop_frame)).addView(cropView);
        findViewById(R.id.crop_done).setOnClickListener(new DoneClickListener());
    }

    /**
     * Checks the flags in a fixed order and returns the first match, so when two are set the lower
     * theme wins. It never returns 8, and -1 means no theme flag is set.
     */
    static int targetTheme() {
        if (ThemeModel.lockRound) return 0;
        if (ThemeModel.lockwithoutRound) return 1;
        if (ThemeModel.locknewface) return 2;
        if (ThemeModel.lockheart) return 3;
        if (ThemeModel.locRoundRound) return 4;
        if (ThemeModel.lockTheme6) return 5;
        if (ThemeModel.lockTheme7) return 6;
        if (ThemeModel.lockTheme8) return 7;
        if (ThemeModel.patternLock1) return 9;
        return -1;
    }

    /** The picked picture, scaled down to about the screen's size; null if it cannot be read. */
    Bitmap decodePicture() {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The first pass reads only the size, so inSampleSize can be chosen before any pixels
            // load. The stream is opened again because the first pass consumed it.
            opts.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(ThemeModel.selectedImageUri);
            BitmapFactory.decodeStream(in, null, opts);
            in.close();
            // The sample factor comes from BitmapHelper.calculateInSampleSize, with the screen
            // size as the target.
            opts.inSampleSize = BitmapHelper.calculateInSampleSize(opts, screenWidth, screenHeight);
            opts.inJustDecodeBounds = false;
            in = getContentResolver().openInputStream(ThemeModel.selectedImageUri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
            in.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Resets every flag this screen reads, plus cropImage and imagename, so a later crop cannot
     * pick up an old target.
     */
    static void clearFlags() {
        ThemeModel.cropandSetBackround = ThemeModel.cropImage = ThemeModel.cropimg = false;
        ThemeModel.lockRound = ThemeModel.lockwithoutRound = ThemeModel.locknewface = false;
        ThemeModel.lockheart = ThemeModel.locRoundRound = ThemeModel.lockTheme6 = false;
        ThemeModel.lockTheme7 = ThemeModel.lockTheme8 = ThemeModel.patternLock1 = false;
        ThemeModel.imagename = null;
    }

    void write(File file, Bitmap bm, Bitmap.CompressFormat format) throws IOException {
        // Creates the Background folder or the tile's folder on first use. Quality is 100 for
        // lossless PNG and 70 for JPEG.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        bm.compress(format, format == Bitmap.CompressFormat.PNG ? 100 : 70, out);
        out.close();
    }

    /** lock_bg.jpg for theme 0, lock{N}_bg.jpg for the others, as War_DefaultBG names them. */
    File backgroundFile(int n) {
        return new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName()
                + "/Background/lock" + (n == 0 ? "" : String.valueOf(n)) + "_bg.jpg");
    }

    /** Shows the new background on the open theme screen. */
    static void showOnTheme(int n, Bitmap bm) {
        // Any number other than 0 to 7, in practice 9 from targetTheme, falls to the pattern-lock
        // screen.
        switch (n) {
            case 0: War_LActivity_Cir.setImageLinear(bm); break;
            case 1: War_LockActivity_wdrund.setImageLinear(bm); break;
            case 2: War_New_Photo_Activity.setImageLinear(bm); break;
            case 3: War_HeartActivity.setImageLinear(bm); break;
            case 4: War_Round_theme_Activity.setImageLinear(bm); break;
            case 5: War_Them6.setImageLinear(bm); break;
            case 6: War_Theme7.setImageLinear(bm); break;
            case 7: War_Theme8.setImageLinear(bm); break;
            default: PatternLockWithBlackDot.setImageLinear(bm); break;
        }
    }

    class DoneClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The crop is in the bitmap's own pixels, which were already sampled down when
            // decoded.
            Bitmap cropped = cropView.crop();
            try {
                if (ThemeModel.cropandSetBackround) {
                    // One screen-sized JPEG is written for n from 0 to 9, lock_bg.jpg to
                    // lock9_bg.jpg, so every theme gets it; then the settings screen opens.
                    Bitmap bg = Bitmap.createScaledBitmap(cropped, screenWidth, screenHeight, true);
                    for (int n = 0; n < 10; n++) {
                        write(backgroundFile(n), bg, Bitmap.CompressFormat.JPEG);
                    }
                    startActivity(new Intent(getApplicationContext(), War_Setting.class));
                } else if (theme >= 0) {
                    Bitmap bg = Bitmap.createScaledBitmap(cropped, screenWidth, screenHeight, true);
                    // Only this theme's file is written, and the same bitmap is shown on its
                    // screen.
                    write(backgroundFile(theme), bg, Bitmap.CompressFormat.JPEG);
                    showOnTheme(theme, bg);
                } else if (ThemeModel.imagename != null) {
                    write(new File(Environment.getExternalStorageDirectory() + "/Android/data/"
                            + getPackageName() + "/" + ThemeModel.imagename + ".png"), cropped, Bitmap.CompressFormat.PNG);
                }
            } catch (IOException e) {
                // A failed write is only logged; the flags are still cleared and the screen still
                // closes.
                e.printStackTrace();
            }
            clearFlags();
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back writes nothing but still clears the flags, as Done does.
        clearFlags();
        super.onBackPressed();
    }

    /** The picture fitted into the view, with a frame of a fixed aspect that a drag moves. */
    static class CropView extends View {
        final Bitmap bitmap;
        /** The frame, in the bitmap's pixels. */
        final RectF frame;
        final Paint paint = new Paint();
        /**
         * Last touch position in view pixels, updated on every event so that a new drag starts
         * from its ACTION_DOWN point.
         */
        float lastX, lastY;

        CropView(Context context, Bitmap bitmap, float aspect) {
            super(context);
            this.bitmap = bitmap;
            float w = bitmap.getWidth(), h = bitmap.getHeight();
            // The frame takes 80 percent of the largest fit of that aspect. For a 1000 by 1600
            // picture and aspect 0.5625, min(1000, 900) is 900, so the frame is 720 by 1280,
            // centred.
            float fw = Math.min(w, h * aspect) * 0.8f, fh = fw / aspect;
            frame = new RectF((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
        }

        float scale() {
            // Factor that fits the whole bitmap inside the view with its aspect kept; it is 0
            // before layout gives the view a size.
            return Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float s = scale();
            // Centres the fitted bitmap. After the scale, drawing is in bitmap pixels, so the
            // frame needs no conversion.
            canvas.translate((getWidth() - bitmap.getWidth() * s) / 2, (getHeight() - bitmap.getHeight() * s) / 2);
            canvas.scale(s, s);
            canvas.drawBitmap(bitmap, 0, 0, null);
            // Dividing by s keeps the outline about 4 screen pixels wide at any zoom.
            paint.setStrokeWidth(4 / s);
            canvas.drawRect(frame, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float s = scale();
                // The finger's movement is turned into bitmap pixels and clamped so the frame
                // stays inside the bitmap: with frame.left at 10, a drag of -30 bitmap pixels
                // moves it only -10.
                float dx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, (event.getX() - lastX) / s));
                float dy = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, (event.getY() - lastY) / s));
                frame.offset(dx, dy);
                invalidate();
            }
            lastX = event.getX();
            lastY = event.getY();
            // Returning true claims the gesture, so the MOVE events that follow keep arriving.
            return true;
        }

        Bitmap crop() {
            // The float frame is truncated to whole pixels; the clamping in onTouchEvent keeps it
            // inside the bitmap.
            return Bitmap.createBitmap(bitmap, (int) frame.left, (int) frame.top, (int) frame.width(), (int) frame.height());
        }
    }
}
