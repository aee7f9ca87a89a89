/*
 * Two passes, Measure then Content; getEntries returns a Kotlin EnumEntries created once from
 * values() in declaration order.
 */
package kr.co.dralero.valrazo.presentation.view.compose;

import org.jetbrains.annotations.NotNull;

public enum LayoutPass {
   Measure,
   Content;

   private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
   @NotNull
   public static kotlin.enums.EnumEntries getEntries() {
      return entries;
   }
}
