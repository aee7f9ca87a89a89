package kr.co.dralero.valrazo.presentation.category.category_explore.view;

/**
 * The object from generatedComponent() is cast to this in injectOnce.
 */
public interface CategoryExploreInjector {
  void injectCategoryExploreActivity(CategoryExploreActivity categoryExploreActivity);
}
