package kr.co.valrazo.designsystem.template.bottomSheet

import androidx.compose.runtime.Composable

typealias BottomSheetState2 = BottomSheetState

@Composable
fun rememberBottomSheetState2(): BottomSheetState2 = rememberBottomSheetState()
