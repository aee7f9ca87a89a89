/*
 * A singleton callback taking a Gender that does nothing with it.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage

import kr.co.dralero.valrazo.data.user.Gender

internal object IgnoreUserFunction : (Gender) -> Unit {
    override fun invoke(gender: Gender) = Unit
}
