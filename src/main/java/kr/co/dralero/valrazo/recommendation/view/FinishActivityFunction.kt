/*
 * Adapts finishing the recommendation activity into a no-argument callback; invoke just delegates
 * to finishScreen.
 */
package kr.co.dralero.valrazo.recommendation.view

internal class FinishActivityFunction(
    private val activity: RecommendationHerbActivity,
) : () -> Unit {
    fun finishScreen() {
        activity.finish()
    }

    override fun invoke() {
        finishScreen()
    }
}
