/*
 * Horizontal and Vertical; getEntries returns one Kotlin EnumEntries built from values() when the
 * class loads.
 */
package kr.co.dralero.valrazo.presentation.view.compose;

import org.jetbrains.annotations.NotNull;

public enum Orientation {
   Horizontal,
   Vertical;

   private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
   @NotNull
   public static kotlin.enums.EnumEntries getEntries() {
      return entries;
   }
}
