/*
 * Shows a full-screen translucent dialog about the package named in the packName extra. The user
 * can add it to the lock list or dismiss it. onCreate inflates and shows the dialog first, then
 * showPermissionDialog wires its two buttons, so dialogView must exist before that call. Either
 * button dismisses the dialog and finishes the activity; only the positive one writes through
 * AppDBHelper.
 */
package myphoto.applock.photovideovault.war;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import applock.suport.act.AppDBHelper;
import applock.suport.act.MyAppLockService;

public class War_InstallNewActivity extends Activity {

	LayoutInflater inf;
	Dialog dialog;
	View dialogView;
	String packName, appName;

	@SuppressLint("ResourceType")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Zero animation ids, so the activity opens with no transition.
		overridePendingTransition(0, 0);
		dialog = new Dialog(War_InstallNewActivity.this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialogView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.war_activity_add_app_dialog, null);
		dialog.setContentView(dialogView);
		dialog.show();
		packName = getIntent().getStringExtra("packName");
		ApplicationInfo ai = null;
		try {
			// An unknown package is only logged; ai stays null and so appName stays null.
			ai = getPackageManager().getApplicationInfo(packName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			Log.d("war_main", "Exceptin : " + e);
		}
		if (ai != null) {
			appName = (String) getPackageManager().getApplicationLabel(ai);
		}
		showPermissionDialog();
	}

	public void showPermissionDialog() {
		dialogView.findViewById(R.id.btn_neg).setOnClickListener(
				new InstallNegativeListener());
		dialogView.findViewById(R.id.btn_pos).setOnClickListener(
				new InstallPositiveListener());
	}

	class InstallPositiveListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			AppDBHelper db = new AppDBHelper(War_InstallNewActivity.this);

			// The package is always recorded in the database, with insertApp followed by updateApp,
			// both with 1; the service's in-memory list takes it too while that list exists.
			if (MyAppLockService.locked_list != null) {
				MyAppLockService.locked_list.add(packName);
			}
			db.insertApp(packName, 1);
			db.updateApp(packName, 1);
			// Dismissing before finish keeps the dialog's window from outliving the activity.
			dialog.dismiss();
			finish();
		}
	}

	class InstallNegativeListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			dialog.dismiss();
			finish();
		}
	}

}
