package entity

/** A section of products-similar-ingredient hints, as the API sends it. */
typealias HintSectionModel = app.ingredient.SimilarIngredientHintDto
