/*
 * Declares building an Intent from a session id, an optional page number, a trigger string and a
 * locale flag, plus a static helper that substitutes defaults for the arguments a mask flags
 * before calling the factory.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

public interface ReportIntentFactory {
    Intent createReportIntent(Context context, int sessionId, Integer pageClicked, String trigger, boolean localeChanged);

    // Fills in the default values for the arguments whose bits are set in mask.
    public static abstract class ReportIntentDefaults {
        public static Intent invokeWithDefaults(ReportIntentFactory factory, Context context, int sessionId, Integer pageClicked, String trigger, boolean localeChanged, int mask, Object marker) {
            Integer pageClicked2;
            String trigger2;
            boolean localeChanged2;
            // Any non-null marker throws; only null is accepted.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invoke");
            }
            if ((mask & 4) != 0) {
                pageClicked2 = null;
            } else {
                pageClicked2 = pageClicked;
            }
            if ((mask & 8) != 0) {
                trigger2 = null;
            } else {
                trigger2 = trigger;
            }
            // An omitted localeChanged defaults to true, not false, so a caller passing false must
            // leave bit 16 clear or the flag flips.
            if ((mask & 16) != 0) {
                localeChanged2 = true;
            } else {
                localeChanged2 = localeChanged;
            }
            // For mask 12, pageClicked and trigger are null while sessionId and localeChanged pass
            // through unchanged.
            return factory.createReportIntent(context, sessionId, pageClicked2, trigger2, localeChanged2);
        }
    }
}
