package kr.co.dralero.valrazo.presentation.view;

import org.jetbrains.annotations.NotNull;

public enum ViewSize {
   Large,
   Medium;

   /**
    * Created once at class load and shared by every getEntries call.
    */
   private static final o9.a_2 entries = o9.b_2.a(values());
   @NotNull
   public static o9.a_2 getEntries() {
      return entries;
   }
}
