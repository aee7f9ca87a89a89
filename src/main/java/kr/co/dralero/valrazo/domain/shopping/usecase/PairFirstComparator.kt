package kr.co.dralero.valrazo.domain.shopping.usecase

class PairFirstComparator : Comparator<Pair<Int, *>> {
    /**
     * Compares only the Int first values; the second values are ignored.
     */
    override fun compare(p0: Pair<Int, *>, p1: Pair<Int, *>): Int {
        return compareValues(p0.first, p1.first)
    }
}
