/*
 * Pairs two RxJava Singles, exposed through getFirst and getSecond.
 */
package app.flows;

import io.reactivex.Single;

public interface FlowPair {
    public Single getFirst();
    public Single getSecond();
}
