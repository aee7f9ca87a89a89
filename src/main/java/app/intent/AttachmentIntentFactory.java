/*
 * Declares how to build an Intent from a Context, a RegisterType and two optional strings, plus a
 * static helper that substitutes null for whichever of the two strings the caller's mask marks as
 * omitted before delegating to the factory.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

import register.RegisterType;

public interface AttachmentIntentFactory {
    Intent createAttachmentIntent(Context context, RegisterType registerType, String realItem, String realCategory);

    // Fills in the default values for the arguments whose bits are set in mask.
    public static abstract class AttachmentIntentDefaults {
        public static Intent invokeWithDefaults(AttachmentIntentFactory factory, Context context, RegisterType registerType, String realItem, String realCategory, int mask, Object marker) {
            String realItem3;
            String realCategory3;
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invoke");
            }
            // Bit 4 covers realItem and bit 8 realCategory; other bits are ignored, so mask 12
            // nulls both while mask 4 keeps realCategory.
            if ((mask & 4) != 0) {
                realItem3 = null;
            } else {
                realItem3 = realItem;
            }
            if ((mask & 8) != 0) {
                realCategory3 = null;
            } else {
                realCategory3 = realCategory;
            }
            return factory.createAttachmentIntent(context, registerType, realItem3, realCategory3);
        }
    }
}
