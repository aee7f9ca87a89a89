/*
 * Pairs the success flag with the old user form formatted by the stored gender: for example, true
 * becomes (true, form.format(gender)).
 */
package kr.co.dralero.valrazo.data.user

import account.OldUserForm

class SuccessWithFormPair(
  private val oldUserForm: OldUserForm,
  private val gender: String
) : (Boolean) -> Pair<Boolean, Any?> {

  override fun invoke(isSuccess: Boolean): Pair<Boolean, Any?> {
    return isSuccess to oldUserForm.format(gender)
  }

}
