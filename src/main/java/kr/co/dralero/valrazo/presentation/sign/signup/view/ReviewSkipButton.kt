package kr.co.dralero.valrazo.presentation.sign.signup.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kr.co.dralero.valrazo.R

/** The welcome screen's "later" link of the review flow: goes home without writing a review. */
@Composable
fun ReviewSkipButton(onClick: () -> Unit) {
    Text(
        text = stringResource(R.string.signup_complete_skip),
        modifier = Modifier.clickable(onClick = onClick).padding(12.dp)
    )
}
