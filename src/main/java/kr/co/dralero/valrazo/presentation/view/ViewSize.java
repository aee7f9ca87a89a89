/*
 * Two sizes, Large and Medium; getEntries returns a Kotlin EnumEntries built once from values(),
 * keeping declaration order.
 */
package kr.co.dralero.valrazo.presentation.view;

import org.jetbrains.annotations.NotNull;

public enum ViewSize {
   Large,
   Medium;

   private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
   @NotNull
   public static kotlin.enums.EnumEntries getEntries() {
      return entries;
   }
}
