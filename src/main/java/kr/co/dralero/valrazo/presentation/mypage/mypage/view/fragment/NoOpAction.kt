/*
 * A single shared do-nothing action for places that require a () -> Unit.
 */
package kr.co.dralero.valrazo.presentation.mypage.mypage.view.fragment

private object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
