package kr.co.dralero.valrazo.sample.view.home

/**
 * Base of the home sample section's sheets: the product sheet's title over its list (binding.recyclerView),
 * injected through its Hilt base.
 */
abstract class HomeSampleFragment : Hilt_HomeSampleFragment()
