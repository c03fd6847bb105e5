/*
 * A windowless step that stops SMSServices as soon as it is created and then finishes. The
 * notification posted by SMSServices opens it on tap.
 */
package myphoto.applock.photovideovault.war;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class StopSmsSpeakingServices extends Activity {
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        // Stopping the service runs SMSServices.onDestroy, which clears run so the monitor loop
        // ends.
        stopService(new Intent(context, SMSServices.class));
        finish();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

}
