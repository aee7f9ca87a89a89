/*
 * Orders pairs by their Int first element only, ignoring the second.
 */
package kr.co.dralero.valrazo.domain.shopping.usecase

class PairFirstComparator : Comparator<Pair<Int, *>> {
    override fun compare(left: Pair<Int, *>, right: Pair<Int, *>): Int {
        return compareValues(left.first, right.first)
    }
}
