package kr.co.valrazo.designsystem.component.partialloading

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.color.ColorRoles

/** The spinner of a part of a screen that is loading, [size] wide, centred in [modifier]'s space. */
@Composable
fun PartialLoading(size: Dp, modifier: Modifier = Modifier) {
    Box(modifier, contentAlignment = Alignment.Center) {
        CircularProgressIndicator(Modifier.size(size), color = ColorRoles.highlight)
    }
}
