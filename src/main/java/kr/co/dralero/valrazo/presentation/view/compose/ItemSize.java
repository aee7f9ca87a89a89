/*
 * Three sizes, Large, Medium and Small; getEntries hands out one Kotlin EnumEntries built from
 * values() at class load.
 */
package kr.co.dralero.valrazo.presentation.view.compose;

import org.jetbrains.annotations.NotNull;

public enum ItemSize {
   Large,
   Medium,
   Small;

   private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
   @NotNull
   public static kotlin.enums.EnumEntries getEntries() {
      return entries;
   }
}
