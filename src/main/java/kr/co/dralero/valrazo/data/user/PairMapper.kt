package kr.co.dralero.valrazo.data.user

import ng.IdentityPair
import tc.UserProfile

private object PairMapper {

    fun toPair(it: UserProfile): IdentityPair {
        // The name comes first and the id second in the pair.
        return IdentityPair(it.name, it.id)
    }
}
