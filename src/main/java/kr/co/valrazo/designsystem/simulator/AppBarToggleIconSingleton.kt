package kr.co.valrazo.designsystem.simulator

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.runtime.Composable

/** Drawer toggle icon shown inside the app bar's navigation button. */
object AppBarToggleIconSingleton {
    /**
     * Shared icon content with no inputs.
     */
    @Composable
    fun render() {
        // The second argument is a literal, unlike the title, which comes from the string
        // resources.
        Icon(Icons.Default.Menu, "Toggle Drawer")
    }
}
