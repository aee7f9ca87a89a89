package kr.co.valrazo.designsystem.component.buttons

import androidx.compose.foundation.layout.size
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.color.ColorRoles

/** The floating action button: a white circle with an up arrow (scroll to top). */
@Composable
fun FaButton(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    FloatingActionButton(
        onClick = onClick,
        modifier = modifier.size(48.dp),
        backgroundColor = Color.White,
        contentColor = ColorRoles.highlight,
    ) {
        Icon(Icons.Default.KeyboardArrowUp, contentDescription = "top")
    }
}
