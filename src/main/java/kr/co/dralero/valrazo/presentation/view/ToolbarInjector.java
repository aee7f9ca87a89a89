/*
 * Static setters writing a ContextOnlyIntentFactory and a CategoryRepository directly into a
 * CustomToolbarWrapper's fields; later calls overwrite earlier values.
 */
package kr.co.dralero.valrazo.presentation.view;

import app.intent.CategoryRepository;
import app.intent.ContextOnlyIntentFactory;

public abstract class ToolbarInjector {
   public ToolbarInjector() {
   }

   public static void setContextOnlyIntentFactory(CustomToolbarWrapper wrapper, ContextOnlyIntentFactory factory) {
      wrapper.contextOnlyIntentFactory = factory;
   }

   public static void setCategoryRepository(CustomToolbarWrapper wrapper, CategoryRepository repository) {
      wrapper.categoryRepository = repository;
   }
}
