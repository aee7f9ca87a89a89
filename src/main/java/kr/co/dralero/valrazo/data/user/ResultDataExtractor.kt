/*
 * Returns the info property of a UserCheckResult unchanged, with no checks.
 */
package kr.co.dralero.valrazo.data.user

import ng.UserInfo
import sc.UserCheckResult

private object ResultDataExtractor {

    fun extractData(result: UserCheckResult): UserInfo {
        return result.info
    }
}
