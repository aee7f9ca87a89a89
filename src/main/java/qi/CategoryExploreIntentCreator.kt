/*
 * Every ShoppingActions action except NoOpAction has an effect here with the same name and value
 * type, so a NoOpAction leads to no effect. Because the class is sealed, a when over these effects
 * needs no else branch.
 */
package qi

/** The one-shot effects the shopping web screens carry out, one per [ShoppingActions] action. */
sealed class CategoryExploreIntentCreator : ViewEffect {
    data class BooleanEffect(val value: Boolean) : CategoryExploreIntentCreator()
    object DismissProgressEffect : CategoryExploreIntentCreator()
    data class SetActionBarTitleEffect(val value: String) : CategoryExploreIntentCreator()
    object RefreshEffect : CategoryExploreIntentCreator()
    object BackEffect : CategoryExploreIntentCreator()
    data class UrlEffect(val value: String) : CategoryExploreIntentCreator()
    data class CallbackIdOnlyEffect(val value: String) : CategoryExploreIntentCreator()
    data class CallbackEffect(val value: String) : CategoryExploreIntentCreator()
    data class CallbackIdEffect(val value: String) : CategoryExploreIntentCreator()
}
