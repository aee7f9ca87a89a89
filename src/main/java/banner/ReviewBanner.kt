/*
 * Shows the banner's image at full width inside 20 dp of side padding, with the impression and
 * click callbacks attached to that image.
 */
package banner

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kr.co.dralero.valrazo.presentation.image.coil.ValraZoAsyncImage
import kr.co.dralero.valrazo.presentation.ranking.rankingcompose.unit.impression
import model.FreeTrialReviewBanner

/** The free trial list's review banner: its image; a tap calls [onClick], its first showing [onImpression]. */
@Composable
fun ReviewBanner(banner: () -> FreeTrialReviewBanner, onClick: () -> Unit, onImpression: () -> Unit) {
    // The banner lambda is read twice, for the image URL and as the impression modifier's
    // argument; clickable comes after padding, so the padded margins take no taps.
    ValraZoAsyncImage(
        banner().imageUrl,
        null,
        Modifier.fillMaxWidth().padding(horizontal = 20.dp).impression(banner()) { onImpression() }.clickable(onClick = onClick),
    )
}
