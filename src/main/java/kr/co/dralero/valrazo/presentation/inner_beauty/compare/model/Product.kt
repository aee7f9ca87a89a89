package kr.co.dralero.valrazo.presentation.inner_beauty.compare.model

/**
 * One compared food. [isMapped]: sold as several goods (the purchase button lists them); otherwise [purchase] is the
 * one goods it is sold as, or null when it is not sold.
 */
data class Product(
    val id: Int,
    val name: String,
    val brand: Brand,
    val isMapped: Boolean,
    val purchase: Purchase?,
    val functionalities: List<String>,
    val precautions: List<String>
) {
    data class Purchase(val id: Int)
}
