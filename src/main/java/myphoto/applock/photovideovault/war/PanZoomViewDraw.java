/*
 * Draws one picture stretched over the whole view. When a mask is set, the picture shows only
 * where the mask has pixels. setMask, setBitmap and setImageBitmap each store a bitmap and ask for
 * a redraw, so they can be called in any order.
 */
package myphoto.applock.photovideovault.war;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A key tile of the picture PIN themes: its picture (the default one or a saved tile photo) drawn
 * cut to the shape of its mask.
 */
public class PanZoomViewDraw extends ImageView {
    Bitmap mask;
    Bitmap picture;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public PanZoomViewDraw(Context context) {
        this(context, null);
    }

    public PanZoomViewDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    /** The shape that the picture is cut to. */
    public void setMask(Bitmap mask) {
        this.mask = mask;
        invalidate();
    }

    /** The picture of a tile with no saved photo. */
    public void setBitmap(Bitmap bitmap) {
        picture = bitmap;
        invalidate();
    }

    /** A saved tile photo. */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        picture = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With no picture the ImageView draws as usual, for example a drawable set in the layout.
        if (picture == null) {
            super.onDraw(canvas);
            return;
        }
        Rect dst = new Rect(0, 0, getWidth(), getHeight());
        if (mask == null) {
            canvas.drawBitmap(picture, null, dst, paint);
            return;
        }
        // The mask and the picture go to an offscreen layer, so SRC_IN keeps the picture only
        // where the mask drew. Without the layer, the cut would be made against whatever the
        // canvas already holds.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawBitmap(mask, null, dst, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(picture, null, dst, paint);
        // The paint is shared by every draw, so the mode is reset here. Otherwise a later unmasked
        // draw would also use SRC_IN.
        paint.setXfermode(null);
        canvas.restoreToCount(layer);
    }
}
