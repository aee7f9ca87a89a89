/*
 * loadStrings is a Kotlin suspend function yielding a file list; getString returns text for an int
 * id.
 */
package kr.co.dralero.valrazo.presentation.util;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface StringLoader {
   Object loadStrings(List<String> list, Continuation<? super List<java.io.File>> continuation);

   String getString(int resId);
}
