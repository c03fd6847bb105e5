/*
 * Shows the launchable user-installed apps, plus the package installer, in a list so the user can
 * pick which ones to lock. onCreate loads preferences and AppDBHelper. On Lollipop and later it
 * checks for usage-stats access and, if that is missing, offers a dialog that leads to the system
 * settings. It then starts MyTask, which runs InstalledApps off the main thread to fill main_list
 * and data and binds both lists to a MyAppAdapter once loading ends. When the activity pauses,
 * MyAppLockService is started if any Pinfo in main_list is selected.
 */
package applock.suport.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import myphoto.applock.photovideovault.war.R;
import myphoto.applock.photovideovault.war.War_MainActivity;

@SuppressLint("WrongConstant")
public class ApplistActivity extends Activity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    SharedPreferences.Editor edit;
    /**
     * Icon resource URIs, one per user app, in the same order as the first entries of main_list.
     */
    ArrayList<String> data;
    /**
     * Stays null until InstalledApps runs, so an onPause before loading ends throws inside
     * onPause's try block and starts no service.
     */
    ArrayList<Pinfo> main_list;
    PowerManager.WakeLock lock;
    String tag = "war_main";
    boolean isAlreadyStart;
    /**
     * Static, so it is shared by every instance of this activity; onResume resets it to false.
     */
    static boolean removeCheck;
    AppDBHelper db;
    MyAppAdapter adapter;
    SharedPreferences prefs;
    int theme_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.war_applactivity);
        (findViewById(R.id.imageView2)).setOnClickListener(new OpenMainClickListener());
        db = new AppDBHelper(ApplistActivity.this);
        prefs = PreferenceManager.getDefaultSharedPreferences(ApplistActivity.this);
        edit = prefs.edit();

        Typeface font;
        font = Typeface.createFromAsset(getAssets(), "fonts/AvenirLTStd-Medium.otf");
        ((TextView) findViewById(R.id.textView1)).setTypeface(font);


        // Read from "lock_theme" with 0 as the default when the key is absent.
        theme_no=prefs.getInt("lock_theme",0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            boolean granted = false;

            AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
            // Checks the usage-stats op for this app's own uid; only MODE_ALLOWED counts as
            // granted, so MODE_DEFAULT or MODE_IGNORED also brings up the dialog.
            int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, android.os.Process.myUid(), getPackageName());

            granted = (mode == AppOpsManager.MODE_ALLOWED);

            if (!granted) {
                showPermissionDialog();
            }
        }


        // Loading runs in the background, so onCreate returns at once while MyTask's spinner is
        // shown.
        new MyTask().execute();

    }

    public void InstalledApps() {
        try {
            // A MAIN plus LAUNCHER query yields one ResolveInfo per launcher activity, so an app
            // with two launcher activities gets two rows and two insertApp calls.
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            List<ResolveInfo> PackList = getPackageManager().queryIntentActivities(mainIntent, 0);
            main_list = new ArrayList<Pinfo>();
            data = new ArrayList<String>();
            for (int i = 0; i < PackList.size(); i++) {
                ResolveInfo PackInfo = PackList.get(i);
                // Keeps entries whose activityInfo.flags lack the FLAG_SYSTEM bit, and drops this
                // app's own package so it can't lock itself out.
                if ((PackInfo.activityInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !PackInfo.activityInfo.packageName.equalsIgnoreCase(getPackageName())) {
                    String AppName = PackInfo.activityInfo.loadLabel(getPackageManager()).toString();
                    String PackageName = PackInfo.activityInfo.packageName;
                    Drawable image = PackInfo.loadIcon(getPackageManager());
                    data.add("android.resource://" + PackageName + "/" + PackInfo.activityInfo.icon);

                    main_list.add(new Pinfo(AppName, PackageName, image));
                    // Each listed package is passed to insertApp with state 0.
                    db.insertApp(PackageName, 0);
                }
            }
        } catch (Exception e) {
        }
        // The installer is added after the loop without the filter above, and only to main_list,
        // so when it is found main_list holds one more entry than data.
        try {
            ApplicationInfo info;
            info = getPackageManager().getApplicationInfo("com.android.packageinstaller", 0);
            main_list.add(new Pinfo(info.loadLabel(getPackageManager()).toString(), info.packageName, info.loadIcon(getPackageManager())));
            db.insertApp(info.packageName, 0);


        } catch (PackageManager.NameNotFoundException e) {

            // If the installer package isn't present, neither list changes.
            e.printStackTrace();
        }


    }

    /**
     * Full-screen translucent dialog: button3 only closes it, and button1 opens the usage-access
     * settings with request code 7 and then closes it.
     */
    public void showPermissionDialog() {
        final Dialog dialog = new Dialog(ApplistActivity.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View v = layoutInflater.inflate(R.layout.edt_custome_dialog_applist, null);
        dialog.setContentView(v);
        dialog.show();

        v.findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        v.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                Intent usageAccessIntent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                usageAccessIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(usageAccessIntent, 7);
                dialog.dismiss();

                dialog.dismiss();
            }

        });

    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {


        }
    }

    @Override
    protected void onResume() {
        Log.d("asd", "ONRESUME");
        removeCheck = false;
        super.onResume();

    }

    @Override
    protected void onPause() {

        // The service is started only when at least one Pinfo is marked selected, and it is
        // started again on each pause while that holds.
        boolean hasData = false;
        Log.d(tag, "starting lock service...");
        try {
            for (Pinfo p : main_list) {
                if (p.isSelected)
                    hasData = true;
            }
            if (hasData) {

                Intent service = new Intent(ApplistActivity.this, MyAppLockService.class);

                startService(service);
            }
        } catch (Exception e) {

        }
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }
    }

    /**
     * Opens War_MainActivity and finishes this activity, so Back from the main screen won't return
     * to the list.
     */
    class OpenMainClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Intent in = new Intent(ApplistActivity.this, War_MainActivity.class);
            startActivity(in);
            finish();
        }
    }

    class MyTask extends AsyncTask<String, Void, String> {
        private ProgressDialog pd ;

        @SuppressLint("InflateParams")
        @Override
        protected void onPreExecute() {
            pd= new ProgressDialog(ApplistActivity.this, R.style.MyAlertDialogStyle);
            pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            pd.show();
            pd.setMessage("Please Wait For While..");
            pd.setCancelable(true);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread and writes main_list, data and the database before
            // onPostExecute reads the lists.
            InstalledApps();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismisses the spinner, then binds the adapter; any exception here is swallowed and
            // leaves the list empty.
            try {
                pd.dismiss();
                ListView lv = (ListView) findViewById(R.id.listView1);
                adapter = new MyAppAdapter(ApplistActivity.this, main_list, data);
                lv.setAdapter(adapter);
            } catch (Exception e) {
            }
        }
    }


}
