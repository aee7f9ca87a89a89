/*
 * Two corner styles, Squared and Rounded; getEntries gives a cached Kotlin EnumEntries in
 * declaration order.
 */
package kr.co.dralero.valrazo.presentation.view.compose;

import org.jetbrains.annotations.NotNull;

public enum CornerStyle {
   Squared,
   Rounded;

   private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
   @NotNull
   public static kotlin.enums.EnumEntries getEntries() {
      return entries;
   }
}
