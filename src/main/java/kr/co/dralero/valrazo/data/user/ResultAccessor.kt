/*
 * Reads the entry property of an AccountInfo and returns it unchanged.
 */
package kr.co.dralero.valrazo.data.user

import rg.AccountEntry
import vc.AccountInfo

private object ResultAccessor {

    fun getResult(info: AccountInfo): AccountEntry {
        return info.entry
    }
}
