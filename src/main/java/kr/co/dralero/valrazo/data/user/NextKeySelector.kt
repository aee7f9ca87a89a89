/*
 * Returns the NextKey of a PagePayload, with no transformation.
 */
package kr.co.dralero.valrazo.data.user

import rg.NextKey
import vc.PagePayload

object NextKeySelector {
    fun getNextKey(payload: PagePayload): NextKey {
        return payload.nextKey()
    }
}
