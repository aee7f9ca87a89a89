/*
 * Six input-field states whose declaration order fixes their ordinals.
 */
package app.state;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum InputState {
   DEFAULT,
   FOCUSED,
   FILLED,
   DISABLED,
   ERROR,
   SUCCESS;

   /**
    * Built once when the class loads, so getEntries returns the same read-only list every time,
    * unlike values().
    */
   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   @NotNull
   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
