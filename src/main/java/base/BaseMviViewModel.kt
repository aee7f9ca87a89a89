package base

/**
 * MVI base: the screen sends an intent [I] through [processIntent]; [mapIntent] turns it into an
 * action [A], which [handleAction] carries out.
 */
abstract class BaseMviViewModel<I, A> : BaseViewModel() {

    abstract fun mapIntent(intent: I): A

    abstract fun handleAction(action: A)

    fun processIntent(intent: I) = handleAction(mapIntent(intent))
}
