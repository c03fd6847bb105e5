/*
 * Builds the theme chooser's cells in code: a vertical layout with a 160 dp picture on top and a
 * white label below. Each cell is filled from the ThemeModel at its position, and a recycled cell
 * is refilled rather than rebuilt.
 */
package myphoto.applock.photovideovault.war;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import utils.ThemeModel;

/**
 * Grid cell of the theme chooser: the asset picture at the model's path, with its label below.
 */
public class LockThemeAdapter extends ArrayAdapter<ThemeModel> {
    final Context context;

    public LockThemeAdapter(Context context, ArrayList<ThemeModel> data) {
        super(context, 0, data);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell = (LinearLayout) convertView;
        // A recycled cell keeps its children, so the code below finds the picture at index 0 and
        // the label at index 1.
        if (cell == null) {
            cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            // Converts dp to pixels, e.g. density 2 gives 320 pixels.
            int height = (int) (160 * context.getResources().getDisplayMetrics().density);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            TextView label = new TextView(context);
            label.setTextColor(Color.WHITE);
            label.setGravity(Gravity.CENTER);
            cell.addView(label);
        }
        ThemeModel model = getItem(position);
        try {
            InputStream in = context.getAssets().open(model.path);
            ((ImageView) cell.getChildAt(0)).setImageBitmap(BitmapFactory.decodeStream(in));
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ((TextView) cell.getChildAt(1)).setText(model.label);
        return cell;
    }
}
