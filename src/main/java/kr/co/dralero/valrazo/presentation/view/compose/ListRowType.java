package kr.co.dralero.valrazo.presentation.view.compose;

import org.jetbrains.annotations.NotNull;

public enum ListRowType {
   PreItem,
   Item,
   Divider;

   /**
    * Built once from values(); each getEntries call returns this object.
    */
   private static final o9.a_2 entries = o9.b_2.a(values());
   @NotNull
   public static o9.a_2 getEntries() {
      return entries;
   }
}
