package kr.co.valrazo.designsystem.simulator

import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable

/** Top app bar of the simulator whose navigation icon calls [onNavigationIconClick]. */
@Composable
fun AppBar(onNavigationIconClick: () -> Unit) {
    TopAppBar(
        title = { AppBarTitleSingleton.render() },
        navigationIcon = {
            // The icon itself comes from the shared singleton.
            IconButton(onClick = onNavigationIconClick) {
                AppBarToggleIconSingleton.render()
            }
        },
        backgroundColor = MaterialTheme.colors.primary,
        contentColor = MaterialTheme.colors.onPrimary,
    )
}
