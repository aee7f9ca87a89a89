/*
 * Opens a tabbed main screen in three ways: by tab and query ids, by MainTab with an optional
 * HomeSubTab and Bundle, or by index values. The three newIntentForTabs defaults fill the missing
 * arguments with null and false. DefaultImpls mirrors this for bitmask-style default calls and
 * throws when its trailing object is non-null.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kr.co.dralero.valrazo.presentation.main.model.HomeSubTab;
import kr.co.dralero.valrazo.presentation.main.model.MainTab;

/**
 * Three entry points, by tab and query, by MainTab values, or by index; most arguments are
 * optional.
 */
public interface TabIntentFactory {
  /**
   * Both ids are nullable. openKeyboard is a primitive, so its default is false rather than null.
   */
  Intent newIntent(Context context, Integer tab, Integer query, boolean openKeyboard);

  Intent newIntentForTabs(Context context, MainTab defaultTab, HomeSubTab subTab, Bundle bundle, boolean openKeyboard);

  /** The main screen on [defaultTab]. */
  default Intent newIntentForTabs(Context context, MainTab defaultTab) {
    return newIntentForTabs(context, defaultTab, null, null, false);
  }

  /** The main screen on [defaultTab], showing the home sub-tab [subTab]. */
  default Intent newIntentForTabs(Context context, MainTab defaultTab, HomeSubTab subTab) {
    return newIntentForTabs(context, defaultTab, subTab, null, false);
  }

  /** Same, with [bundle]'s extras added to the Intent. */
  default Intent newIntentForTabs(Context context, MainTab defaultTab, HomeSubTab subTab, Bundle bundle) {
    return newIntentForTabs(context, defaultTab, subTab, bundle, false);
  }

  /**
   * tabIndex is the only primitive among the indexes; the defaults helper never replaces it.
   */
  Intent newIntentForIndex(Context context, Integer index, Integer startTabIndex, int tabIndex, Integer onceOnlyAuthToken);

  public static abstract class DefaultImpls {
    /**
     * Mask 2 nulls index, 4 nulls startTabIndex and 16 nulls onceOnlyAuthToken. Bit 8 is
     * tabIndex's slot and is not checked, so mask 30 still passes tabIndex through.
     */
    public static Intent newIntentForIndexDefaults(TabIntentFactory receiver, Context context, Integer index, Integer startTabIndex, int tabIndex, Integer onceOnlyAuthToken, int mask, Object object) {
      if ((object != null)) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invoke");
      } else
        return receiver.newIntentForIndex(context, (((mask & 2)) != 0) ? ((Integer) (null)) : index, (((mask & 4)) != 0) ? ((Integer) (null)) : startTabIndex, tabIndex, (((mask & 16)) != 0) ? ((Integer) (null)) : onceOnlyAuthToken);
    }

    /**
     * For example, mask 14 turns newIntent(context, tab, query, true) into newIntent(context,
     * null, null, false).
     */
    public static Intent newIntentDefaults(TabIntentFactory receiver, Context context, Integer tab, Integer query, boolean openKeyboard, int mask, Object object) {
      if ((object != null)) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invoke");
      } else
        return receiver.newIntent(context, (((mask & 2)) != 0) ? ((Integer) (null)) : tab, (((mask & 4)) != 0) ? ((Integer) (null)) : query, (((mask & 8)) != 0) ? false : openKeyboard);
    }

    /**
     * defaultTab is never masked. Bit 4 nulls checkboxType (the subTab slot), 8 nulls bundle, and
     * 16 resets openKeyboard to false.
     */
    public static Intent newIntentForTabsDefaults(TabIntentFactory receiver, Context context, MainTab defaultTab, HomeSubTab checkboxType, Bundle bundle, boolean openKeyboard, int mask, Object object) {
      if ((object != null)) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: invoke");
      } else
        return receiver.newIntentForTabs(context, defaultTab, (((mask & 4)) != 0) ? null : checkboxType, (((mask & 8)) != 0) ? null : bundle, (((mask & 16)) != 0) ? false : openKeyboard);
    }
  }
}
