/*
 * Builds an Intent from a Context and a list of Integers.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

import java.util.List;

public interface ListIntentFactoryM {
    Intent createIntent(Context context, List<Integer> list);
}
