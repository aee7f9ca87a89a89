/*
 * Exposes one untyped Kotlin Function1 callback through a single getter.
 */
package kr.co.dralero.valrazo.presentation.javascriptInterface;

import kotlin.jvm.functions.Function1;

public interface JavascriptCallbackProvider {
    Function1 getCallback();
}
