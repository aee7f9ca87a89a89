/*
 * Two selection states; UNSELECTED is ordinal zero and SELECTED is one.
 */
package app.variant;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum SelectionState {
   UNSELECTED,
   SELECTED;

   /**
    * Created once at class load and shared, so getEntries avoids the array copy made by values().
    */
   private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

   @NotNull
   public static EnumEntries getEntries() {
      return $ENTRIES;
   }
}
