package kr.co.dralero.valrazo.data.user

import ng.UserInfo
import sc.UserCheckResult

private object ResultDataExtractor {

    fun extractData(it: UserCheckResult): UserInfo {
        // Only the info part is returned; the rest of the check result is dropped.
        return it.info
    }
}
