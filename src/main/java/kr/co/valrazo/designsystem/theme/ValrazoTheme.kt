package kr.co.valrazo.designsystem.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/** The app's Compose theme around [content]. */
@Composable
fun ValrazoTheme(content: @Composable () -> Unit) = MaterialTheme(content = content)
