/*
 * Handles a package broadcast: replacements of an installed app and intents with no data are
 * skipped; otherwise, when the "newapp" preference is on, War_InstallNewActivity opens with the
 * package name as "packName".
 */
package myphoto.applock.photovideovault.war;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * A newly installed app (not an update of one): with the new-app prompt on, War_InstallNewActivity
 * offers to lock it.
 */
public class NewAppReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false) || intent.getData() == null) {
			return;
		}
		if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("newapp", false)) {
			Intent it = new Intent(context, War_InstallNewActivity.class);
			it.putExtra("packName", intent.getData().getSchemeSpecificPart());
			// The receiver's Context is not an activity, so starting an activity from it needs a
			// new task.
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(it);
		}
	}
}
