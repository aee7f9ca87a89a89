package kr.co.dralero.valrazo.presentation.view.compose;

import org.jetbrains.annotations.NotNull;

public enum Orientation {
   Horizontal,
   Vertical;

   /**
    * Computed a single time; every getEntries call returns the identical instance.
    */
   private static final o9.a_2 entries = o9.b_2.a(values());
   @NotNull
   public static o9.a_2 getEntries() {
      return entries;
   }
}
