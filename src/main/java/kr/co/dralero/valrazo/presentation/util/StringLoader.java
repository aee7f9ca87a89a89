package kr.co.dralero.valrazo.presentation.util;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface StringLoader {
   /**
    * Kotlin suspend signature: returns the result or a suspension marker.
    */
   Object loadStrings(List list, Continuation continuation);

   String getString(int resId);
}
