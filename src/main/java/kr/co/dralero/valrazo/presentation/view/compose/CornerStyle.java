package kr.co.dralero.valrazo.presentation.view.compose;

import org.jetbrains.annotations.NotNull;

public enum CornerStyle {
   Squared,
   Rounded;

   /**
    * Created once at class load from values() and shared by all callers.
    */
   private static final o9.a_2 entries = o9.b_2.a(values());
   @NotNull
   public static o9.a_2 getEntries() {
      return entries;
   }
}
