package app.intent

import android.content.Context
import android.content.Intent

/** Builds the Intent of the ingredient insert picker (SRCHIngredientInsertActivity). */
interface SearchActivityIntentFactory {
    fun createIngredientInsertIntent(context: Context): Intent
}
