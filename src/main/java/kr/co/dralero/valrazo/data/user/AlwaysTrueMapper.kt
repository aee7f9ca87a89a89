/*
 * Maps any ApplyResponse to true, ignoring its status and body.
 */
package kr.co.dralero.valrazo.data.user

import ua.ApplyResponse

object AlwaysTrueMapper {
    fun alwaysTrue(response: ApplyResponse<*>): Boolean {
        return true
    }
}
