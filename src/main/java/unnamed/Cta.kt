package unnamed

import androidx.compose.runtime.Composable

/** A call to action's message ([resourcesId]) in the snack bar, shown while [isActivated], once per [ctaData]. */
@Composable
fun Cta(resourcesId: Int, isActivated: Boolean, ctaData: Any?) {
    SnackBarMessageRes(ctaData.hashCode().toLong(), isActivated, resourcesId)
}
