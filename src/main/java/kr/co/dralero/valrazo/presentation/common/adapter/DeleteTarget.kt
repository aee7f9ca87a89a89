package kr.co.dralero.valrazo.presentation.common.adapter

/** A list whose rows can be deleted: all of them, or only the selected ones. */
interface DeleteTarget {

    enum class DeleteType { ALL, ONLY_SELECTED }

    fun deleteItems(type: DeleteType)
}
