/*
 * Declares building an Intent from a session id, an optional page number, an AdInfoDto, a
 * description and an autoplay flag, with a static helper that swaps in defaults for the arguments
 * a mask flags and then calls the factory.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

import ad.event.dto.AdInfoDto;

public interface ShareDetailIntentFactory {
    Intent createShareDetailIntent(Context context, int sessionId, Integer pageClicked, AdInfoDto dto, String description, boolean autoPlay);

    // Fills in the default values for the arguments whose bits are set in mask.
    public static abstract class ShareDetailIntentDefaults {
        public static Intent invokeWithDefaults(ShareDetailIntentFactory factory, Context context, int sessionId, Integer pageClicked, AdInfoDto dto, String description, boolean autoPlay, int mask, Object marker) {
            Integer pageClicked2;
            AdInfoDto dto2;
            String description2;
            boolean autoPlay2;
            // Any non-null marker throws before any defaults are applied.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invoke");
            }
            // Bits 4, 8 and 16 null out pageClicked, dto and description; sessionId is never
            // replaced.
            if ((mask & 4) != 0) {
                pageClicked2 = null;
            } else {
                pageClicked2 = pageClicked;
            }
            if ((mask & 8) != 0) {
                dto2 = null;
            } else {
                dto2 = dto;
            }
            if ((mask & 16) != 0) {
                description2 = null;
            } else {
                description2 = description;
            }
            // Omitted autoPlay defaults to true, so mask 48 yields a null description and autoPlay
            // true, keeping the given page and dto.
            if ((mask & 32) != 0) {
                autoPlay2 = true;
            } else {
                autoPlay2 = autoPlay;
            }
            return factory.createShareDetailIntent(context, sessionId, pageClicked2, dto2, description2, autoPlay2);
        }
    }
}
