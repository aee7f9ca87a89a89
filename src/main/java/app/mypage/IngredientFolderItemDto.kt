package app.mypage

import me.IngredientEntity2

/** An ingredient of a favourite-ingredient folder (users/me/favorite/ingredient-folders/{id}/ingredients). */
class IngredientFolderItemDto : IngredientEntity2()
