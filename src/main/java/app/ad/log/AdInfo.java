package app.ad.log;

/**
 * An ad as {@link AdEventLogger} reports it: the purchase that paid for it, its name and place.
 */
public interface AdInfo {
    /** JSON of extra keys sent with the event, or null. */
    String getExtraData();

    int getPurchaseIndex();

    String getName();

    String getSubName();

    int getPosition();
}
