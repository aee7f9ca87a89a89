package kr.co.dralero.valrazo.presentation.dialog

/** A dialog built by [DialogBuilder] and kept to be shown again. */
typealias CommonDialog = DialogBuilder
