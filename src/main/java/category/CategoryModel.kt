package category

/** A category picked for a product list: [code] as the search takes it ("" or null for all), [name] as shown. */
data class CategoryModel(val code: String?, val name: String)
