package kr.co.dralero.valrazo.search.view.compose

class RecommendImpressionCallback(
	private val onImpression: (List<String>) -> Unit,
	private val recommendSearchKeywords: List<String>
) : (List<String>) -> Unit {

	// Reports the keywords captured at creation, not the list passed in.
	fun handleImpression(keywords: List<String>) {
        // A changed keyword list is only reported through a new instance built with that list.
        onImpression(recommendSearchKeywords)
	}

	override fun invoke(keywords: List<String>) {
		handleImpression(keywords)
	}
}
