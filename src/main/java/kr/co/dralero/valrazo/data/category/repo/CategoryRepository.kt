package kr.co.dralero.valrazo.data.category.repo

/**
 * The product categories' source, handed to the category list popups (CategoryPopupWindow ->
 * CategoryListWindow). No member is read yet: the award list loads its categories through
 * ProductRepository, the search lists pass theirs in.
 */
interface CategoryRepository
