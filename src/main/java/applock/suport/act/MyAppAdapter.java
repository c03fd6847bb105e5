/*
 * Lists the apps with a lock switch each. The constructor reads the locked packages once to set
 * each Pinfo's isSelected, and getView shows that flag on a possibly reused row. A toggle writes
 * the new state to AppDBHelper and then replaces MyAppLockService.locked_list with a fresh read of
 * the database.
 */
package applock.suport.act;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import myphoto.applock.photovideovault.war.R;

/**
 * ApplistActivity's rows: icon, name and a lock switch kept in the database and in
 * MyAppLockService.locked_list.
 */
public class MyAppAdapter extends BaseAdapter {
    Context context;
    ArrayList<Pinfo> list;
    ArrayList<String> data;
    AppDBHelper db;

    public MyAppAdapter(Context context, ArrayList<Pinfo> list, ArrayList<String> data) {
        this.context = context;
        this.list = list;
        this.data = data;
        db = new AppDBHelper(context);
        // contains is a linear search, so marking n apps against m locked packages costs up to n
        // times m comparisons.
        ArrayList<String> locked = db.getApsHasStateTrue();
        for (Pinfo p : list) {
            p.isSelected = locked.contains(p.packageName);
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.war_app_row, parent, false);
        }
        Pinfo info = list.get(position);
        ((ImageView) convertView.findViewById(R.id.app_icon)).setImageDrawable(info.icon);
        ((TextView) convertView.findViewById(R.id.app_name)).setText(info.appName);
        CompoundButton lock = (CompoundButton) convertView.findViewById(R.id.app_lock);
        // Detaching first matters on a recycled row: without it setChecked would fire the previous
        // app's listener and write this row's state into that other app.
        lock.setOnCheckedChangeListener(null);
        lock.setChecked(info.isSelected);
        lock.setOnCheckedChangeListener(new LockSwitchListener(info));
        return convertView;
    }

    /** Stores the switch and hands a fresh locked list to a running service. */
    class LockSwitchListener implements CompoundButton.OnCheckedChangeListener {
        Pinfo info;

        LockSwitchListener(Pinfo info) {
            this.info = info;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            info.isSelected = isChecked;
            // updateApp only changes a stored row, so an app whose package was never inserted
            // keeps no state after the toggle.
            db.updateApp(info.packageName, isChecked ? 1 : 0);
            // A new list rather than an edit of the one the service's thread may be walking.
            MyAppLockService.locked_list = db.getApsHasStateTrue();
        }
    }
}
