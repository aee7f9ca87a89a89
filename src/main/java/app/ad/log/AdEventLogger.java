/*
 * Builds a JSON record for an ad event and passes it to the ProviderFactory instance for the
 * context, tagged "valrazo-log-ad". Each static log method drops the call when the context is
 * null. Otherwise it hands a fixed event name to sendEvent on the shared INSTANCE. sendEvent
 * starts from the ad's extra data parsed as JSON and adds the user, event, ad and session fields.
 * It sends the record only when the purchase index is positive.
 */
package app.ad.log;

import android.content.Context;

import logging.AppLogger;

import kr.co.dralero.valrazo.presentation.log.ProviderFactory;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdEventLogger {

    /**
     * The class keeps no fields of its own, so every static helper can share this one instance.
     */
    public static final AdEventLogger INSTANCE = new AdEventLogger();

    public static void logClick(Context ctx, AdInfo ad, String userIndexValue) {
        if (ctx != null) {
            INSTANCE.sendEvent(ctx, ad, "click", userIndexValue);
        }
    }

    public final void sendEvent(Context ctx, AdInfo ad, String eventName, String userIndexValue) {
        if (ad == null) return;

        JSONObject json;
        // Extra data that is missing or is not valid JSON becomes an empty object, so a malformed
        // string never blocks the event.
        if (ad.getExtraData() == null) {
            json = new JSONObject();
        } else {
            try {
                json = new JSONObject(ad.getExtraData());
            } catch (JSONException e) {
                json = new JSONObject();
            }
        }

        try {
            // These puts replace any keys of the same name taken from the extra data; for example,
            // an "event" key in the extra data is overwritten by eventName.
            json.put("user_index", userIndexValue);
            json.put("event", eventName);
            json.put("ad_purchase_index", ad.getPurchaseIndex());
            json.put("name", ad.getName());
            // A null sub name is sent as an empty string, so the key is always present.
            if (ad.getSubName() == null) {
                json.put("sub_name", "");
            } else {
                json.put("sub_name", ad.getSubName());
            }
            json.put("position", ad.getPosition());
            json.put("session_id", ProviderFactory.getInstance(ctx).getSessionId());

            // The record is built even when it is not sent; a purchase index of 0 or less sends
            // nothing.
            if (ad.getPurchaseIndex() > 0) {
                ProviderFactory.getInstance(ctx).send(json, "valrazo-log-ad");
            }
        } catch (JSONException e) {
            // If a put fails, the error is logged and the event is dropped.
            AppLogger.INSTANCE.error(e);
        }
    }

    public static void logImpression(Context ctx, AdInfo ad, String userIndexValue) {
        if (ctx != null) {
            INSTANCE.sendEvent(ctx, ad, "impression", userIndexValue);
        }
    }

    public static void logVideoPause(Context ctx, AdInfo ad, String userIndexValue) {
        if (ctx != null) {
            INSTANCE.sendEvent(ctx, ad, "video_pause", userIndexValue);
        }
    }

    public static void logVideoPlay(Context ctx, AdInfo ad, String userIndexValue) {
        if (ctx != null) {
            INSTANCE.sendEvent(ctx, ad, "video_play", userIndexValue);
        }
    }

    public static void logVideoStop(Context ctx, AdInfo ad, String userIndexValue) {
        if (ctx != null) {
            INSTANCE.sendEvent(ctx, ad, "video_stop", userIndexValue);
        }
    }
}
