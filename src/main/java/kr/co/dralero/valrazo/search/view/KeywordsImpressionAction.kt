/*
 * Reports an impression with the keyword list captured at construction and ignores the list passed
 * in.
 */
package kr.co.dralero.valrazo.search.view

internal class KeywordsImpressionAction(
    private val onImpression: (List<String>) -> Unit,
    private val keywords: List<String>
): (List<String>) -> Unit {
    override fun invoke(shownKeywords: List<String>) = onImpression(keywords)
}
