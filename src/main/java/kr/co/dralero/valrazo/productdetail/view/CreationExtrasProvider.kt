/*
 * Builds a lambda that, on each call, returns the given producer's extras, or the activity's
 * default view-model creation extras when no producer is passed.
 */
package kr.co.dralero.valrazo.productdetail.view

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

fun CreationExtrasProvider(
    extrasProducer: (() -> CreationExtras)?,
    activity: ComponentActivity
): () -> CreationExtras = {
    extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
