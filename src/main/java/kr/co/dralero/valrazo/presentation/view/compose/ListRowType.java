/*
 * Row kinds PreItem, Item and Divider; getEntries exposes a cached Kotlin EnumEntries, so
 * reordering the constants changes its order.
 */
package kr.co.dralero.valrazo.presentation.view.compose;

import org.jetbrains.annotations.NotNull;

public enum ListRowType {
   PreItem,
   Item,
   Divider;

   private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
   @NotNull
   public static kotlin.enums.EnumEntries getEntries() {
      return entries;
   }
}
