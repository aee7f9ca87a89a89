/*
 * A singleton callback taking a Boolean that does nothing with it.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage

internal object IgnoreBooleanAction : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
