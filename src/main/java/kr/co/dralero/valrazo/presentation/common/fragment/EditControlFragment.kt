package kr.co.dralero.valrazo.presentation.common.fragment

import kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment.ValrazoBaseFragment

/**
 * A list page with an edit mode (select and delete rows). The host activity implements
 * [OnEditStateListener] to hear when editing ends inside the page.
 */
abstract class EditControlFragment : ValrazoBaseFragment() {

    interface OnEditStateListener {
        fun onEditFinished()
    }

    abstract var isEditMode: Boolean

    protected var editStateListener: OnEditStateListener? = null
}
