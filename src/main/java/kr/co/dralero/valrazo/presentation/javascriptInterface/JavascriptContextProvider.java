package kr.co.dralero.valrazo.presentation.javascriptInterface;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

/**
 * Callers get both the Android Context and the CoroutineScope value from one implementer.
 */
public interface JavascriptContextProvider {
    Context getContext();

    CoroutineScope getCoroutineScope();
}
