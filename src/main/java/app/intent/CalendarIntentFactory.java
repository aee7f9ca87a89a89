/*
 * Declares building an Intent from a Context, an integer alarm id and a Date.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

import java.util.Date;

public interface CalendarIntentFactory {
    Intent createCalendarIntent(Context context, int alarmId, Date scheduledDate);
}
