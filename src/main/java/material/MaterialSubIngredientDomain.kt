package material

/** A sub-ingredient and its content amount. */
data class MaterialSubIngredientDomain(
    val name: String,
    val contentCapacity: Double,
    val intakeUnit: String,
)
