/*
 * Four button colors: White, Accent, Tertiary and Gray. getEntries returns a Kotlin EnumEntries
 * built once from values().
 */
package kr.co.dralero.valrazo.presentation.view.compose;

import org.jetbrains.annotations.NotNull;

public enum ButtonColor {
   White,
   Accent,
   Tertiary,
   Gray;

   private static final kotlin.enums.EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
   @NotNull
   public static kotlin.enums.EnumEntries getEntries() {
      return entries;
   }
}
