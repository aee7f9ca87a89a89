package kr.co.dralero.valrazo.presentation.view.compose;

import org.jetbrains.annotations.NotNull;

public enum ItemSize {
   Large,
   Medium,
   Small;

   /**
    * Wraps values() once, since values() alone copies the array per call.
    */
   private static final o9.a_2 entries = o9.b_2.a(values());
   @NotNull
   public static o9.a_2 getEntries() {
      return entries;
   }
}
