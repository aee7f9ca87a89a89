/*
 * Returns the given category list itself, with no copy or filtering.
 */
package kr.co.dralero.valrazo.search.view

object ListIdentityMapper {
    fun identity(list: List<SkinResult.Category>): List<SkinResult.Category> {
        return list
    }
}
