/*
 * Shows bundled background pictures, one asset path per grid cell, decoded small for thumbnails.
 */
package myphoto.applock.photovideovault.war;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * War_DefaultBG's grid: each cell shows one bundled background (an asset path) in the given layout.
 */
public class GridViewAdapter extends ArrayAdapter<String> {
    int layoutId;

    public GridViewAdapter(Context context, int layoutId, ArrayList<String> assetPaths) {
        super(context, layoutId, assetPaths);
        this.layoutId = layoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled view is kept, so only its picture is set anew for each position.
            convertView = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.imageView1);
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // 4 decodes a quarter of the width and height, a sixteenth of the pixels, e.g. 1080 x
            // 1920 becomes 270 x 480.
            opts.inSampleSize = 4;
            InputStream in = getContext().getAssets().open(getItem(position));
            image.setImageBitmap(BitmapFactory.decodeStream(in, null, opts));
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
