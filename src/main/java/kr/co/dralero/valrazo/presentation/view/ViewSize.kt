package kr.co.dralero.valrazo.presentation.view

/** The size of a section header: its title's type size. */
enum class ViewSize(val titleSp: Float) {
    Small(14f),
    Medium(16f),
    Large(18f),
}
