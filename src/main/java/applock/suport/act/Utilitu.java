/*
 * Finds the app most recently moved to the foreground by scanning the usage-stats events of the
 * last ten seconds.
 */
package applock.suport.act;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

/**
 * The package most recently brought to the foreground, from the usage-stats events.
 */
public class Utilitu {
    private static final long WINDOW = 10 * 1000;

    /** Throws when no app came to the foreground in the last few seconds. */
    public static String getTopAppName(Context context) throws Exception {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = usm.queryEvents(now - WINDOW, now);
        // One Event object is refilled by each getNextEvent call instead of a new one per event.
        UsageEvents.Event event = new UsageEvents.Event();
        String top = null;
        long latest = 0;
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            // The >= lets a later event with an equal timestamp win, e.g. foregrounds of a at 100
            // and then b at 100 yield b.
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND && event.getTimeStamp() >= latest) {
                latest = event.getTimeStamp();
                top = event.getPackageName();
            }
        }
        if (top == null) {
            throw new Exception("No app moved to the foreground");
        }
        return top;
    }
}
