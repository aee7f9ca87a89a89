/*
 * Three size steps, declared from smallest name to largest; ordinals follow that order.
 */
package app.variant;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ComponentSize {
   M,
   L,
   XL;

   /**
    * Created once when the class loads; getEntries never rebuilds it, unlike values().
    */
   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   @NotNull
   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
