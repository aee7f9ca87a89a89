package app.flows;

import v8.Single;

/**
 * Two Single values, each read through its own getter.
 */
public interface FlowPair {
    public Single getFirst();
    public Single getSecond();
}
