/*
 * Builds a list key from a review's id and the Int argument. For example, id 42 with 3 gives
 * "42_3", so a repeated id still gets distinct keys.
 */
package kr.co.dralero.valrazo.search.view

import model.Review

object ReviewKeyFunction : Function2<Int, Review, Any> {
    override fun invoke(p1: Int, p2: Review): Any {
        return "${p2.id}_${p1}"
    }
}
