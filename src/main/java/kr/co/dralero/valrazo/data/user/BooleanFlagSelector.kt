/*
 * Returns the nullable flag of an ActionResult, passing null through unchanged.
 */
package kr.co.dralero.valrazo.data.user

import va.ActionResult

object BooleanFlagSelector {
    fun getFlag(result: ActionResult): Boolean? {
        return result.flag()
    }
}
