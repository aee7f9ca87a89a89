package xi

/** How a ranking theme lays out its list. */
enum class ThemeLayoutType { LIST, GRID, BRAND }
