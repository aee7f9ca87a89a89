package app.intent

import android.content.Context
import android.content.Intent

/** Builds the Intent of the ingredient insert picker (SRCHIngredientInsertActivity). */
interface SearchActivityIntentFactory {
    fun createIngredientInsertIntent(context: Context): Intent

    /** The picker for a selection request (89 review write, 91 similar product), which it passes on. */
    fun createIntent(context: Context, requestCode: Int): Intent =
        createIngredientInsertIntent(context).putExtra("selectionRequest", requestCode)
}
