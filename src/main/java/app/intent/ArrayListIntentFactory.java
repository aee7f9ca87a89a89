package app.intent;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Builds an Intent from a Context, two ArrayLists and an int.
 */
public interface ArrayListIntentFactory {
    Intent createIntent(Context context, ArrayList firstList, ArrayList secondList, int i);
}
