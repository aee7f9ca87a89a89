package kr.co.dralero.valrazo.presentation.javascriptInterface;

import android.content.Context;

import kotlinx.coroutines.l0_2;

/**
 * Callers get both the Android Context and the l0_2 value from one implementer.
 */
public interface JavascriptContextProvider {
    Context getContext();

    l0_2 getCoroutineScope();
}
