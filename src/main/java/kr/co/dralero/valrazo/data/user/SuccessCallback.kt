/*
 * Adapts a no-argument callback so it can be passed where a (Unit) -> Unit handler is expected.
 */
package kr.co.dralero.valrazo.data.user

class SuccessCallback(private val onSuccess: () -> Unit) : (Unit) -> Unit {
  override fun invoke(unit: Unit) {
    onSuccess.invoke()
  }
}
