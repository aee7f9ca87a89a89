/*
 * Two button variants; declaration order sets ordinals and entry order.
 */
package app.variant;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ButtonVariant {
   PRIMARY,
   SECONDARY;

   /**
    * Built once from values(), so each getEntries call returns this same list without copying an
    * array.
    */
   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   @NotNull
   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
