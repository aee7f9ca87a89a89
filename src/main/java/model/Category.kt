package model

/** A row of the inquiry category spinners: a category or a subcategory, shown by its name. */
interface Category {
    val name: String?
}
