/*
 * Declares the call that fills a ConceptPlanningWebActivity's fields;
 * Hilt_ConceptPlanningWebActivity invokes it once.
 */
package kr.co.dralero.valrazo.presentation.home.view;

public interface ConceptPlanningWebActivityInjector {
    void injectConceptPlanningWebActivity(ConceptPlanningWebActivity activity);
}
