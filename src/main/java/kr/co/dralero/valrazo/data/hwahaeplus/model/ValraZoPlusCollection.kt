package kr.co.dralero.valrazo.data.hwahaeplus.model

import java.io.Serializable

/** Which ValraZo+ contents a list shows: all, one theme's or one editor's. */
sealed class ValraZoPlusCollection : Serializable {
    open val themeIndex: Int? get() = null
    open val editorIndex: Int? get() = null
}

class AllCollection : ValraZoPlusCollection()

data class ThemeCollection(override val themeIndex: Int) : ValraZoPlusCollection()

data class EditorCollection(override val editorIndex: Int) : ValraZoPlusCollection()
