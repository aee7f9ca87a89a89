/*
 * Declares a one-method contract that turns a Context, two Ingredient lists and an int into an
 * Intent.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import kr.co.dralero.valrazo.data.ingredient.model.Ingredient;

public interface ArrayListIntentFactory {
    Intent createIntent(Context context, ArrayList<Ingredient> firstList, ArrayList<Ingredient> secondList, int i);
}
