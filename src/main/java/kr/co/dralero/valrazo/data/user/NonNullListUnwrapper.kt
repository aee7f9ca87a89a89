package kr.co.dralero.valrazo.data.user

import ua.ApplyResponse

private object NonNullListUnwrapper {

    fun unwrapNonNullList(it: ApplyResponse<*>): List<*> {
        // checkNotNull throws IllegalStateException on null data before the list cast runs.
        return checkNotNull(it.data) as List<*>
    }
}
