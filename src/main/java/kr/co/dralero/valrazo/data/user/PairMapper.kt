/*
 * Builds an IdentityPair from a profile, passing the name first and the id second.
 */
package kr.co.dralero.valrazo.data.user

import ng.IdentityPair
import tc.UserProfile

private object PairMapper {

    fun toPair(profile: UserProfile): IdentityPair {
        return IdentityPair(profile.name, profile.id)
    }
}
