/*
 * Compose pieces shared by the first-purchase deal's fragments: a banner row with an optional icon
 * and optional title and description, and a Fragment helper that wraps a composable in a
 * ComposeView. Each deal fragment returns dealComposeView from onCreateView and draws its content
 * inside it.
 */
package kr.co.dralero.valrazo.presentation.firstpurchasedeal

import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment

/** The first-purchase deal's band: its icon ([resId], none when 0), and the deal's title and description when given. */
@Composable
fun FirstPurchaseDealBanner(resId: Int, title: String? = null, description: String? = null) {
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        // A resId of 0 skips both the icon and its 8dp gap, so the text starts right at the row's
        // padding.
        if (resId != 0) {
            Image(painter = painterResource(resId), contentDescription = null, modifier = Modifier.size(32.dp))
            Spacer(modifier = Modifier.width(8.dp))
        }
        // With neither title nor description, the column is empty and the row holds only the icon,
        // or only its padding.
        Column {
            title?.let { Text(text = it, fontWeight = FontWeight.Bold) }
            description?.let { Text(text = it) }
        }
    }
}

/** The view of one of the deal's fragments: [content], disposed with the fragment's view. */
fun Fragment.dealComposeView(content: @Composable () -> Unit): View =
    ComposeView(requireContext()).apply {
        // This keeps the composition from outliving onDestroyView while the fragment itself stays
        // on the back stack and may make a new view later.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent(content)
    }
