/*
 * Returns a new DeepLinkRouter on each call; LinkInjectHelper holds the setters for its fields.
 */
package kr.co.dralero.valrazo.presentation.link;

public abstract class LinkModule implements dagger.internal.Factory {
    public static DeepLinkRouter provideLinkHandler() {
        return new DeepLinkRouter();
    }
}
