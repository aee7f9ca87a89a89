package app.mypage

import rg.IngredientEntity

/** An ingredient of a favourite-ingredient folder (users/me/favorite/ingredient-folders/{id}/ingredients). */
class IngredientFolderItemDto : IngredientEntity()
