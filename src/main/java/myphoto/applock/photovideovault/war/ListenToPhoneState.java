/*
 * Stops HomeLockService while the phone rings and starts it again when the call state returns to
 * idle. stoppedForCall carries the outcome from the ringing state to the idle state. The off-hook
 * state changes nothing, so a call that is answered and ended goes ringing, off-hook, idle and
 * restarts the service at idle.
 */
package myphoto.applock.photovideovault.war;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class ListenToPhoneState extends PhoneStateListener {
    Context context;
    boolean stoppedForCall = false;

    public ListenToPhoneState(Context c) {

        context = c;

    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                try {
                    // Restarts only when a ringing call found the service running; stoppedForCall is
                    // not cleared here, so a later idle state starts it again.
                    if (stoppedForCall) {
                        context.startService(new Intent(context, HomeLockService.class));
                    }
                } catch (Exception e) {

                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                stoppedForCall = true;
                // stopService returns true only if the service was running, so a service that was
                // already off is not started after the call.
                if (context.stopService(new Intent(context, HomeLockService.class))) {
                    stoppedForCall = true;
                } else {
                    stoppedForCall = false;
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                break;

        }
    }
}
