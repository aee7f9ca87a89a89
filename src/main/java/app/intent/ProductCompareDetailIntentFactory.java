/*
 * Builds an Intent from a Context and a raw List of images.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

import java.util.List;

public interface ProductCompareDetailIntentFactory {
  Intent newIntent(Context context, List images);
}
