/*
 * Stores a CreateApplyEventIntent on an ApplyEventPolicy with no check; a repeat call overwrites
 * the earlier value.
 */
package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

import app.intent.CreateApplyEventIntent;

public abstract class ApplyEventPolicyInjectHelper {
  public static void setCreateApplyEventIntent(ApplyEventPolicy instance,
      CreateApplyEventIntent createApplyEventIntent) {
    instance.createApplyEventIntent = createApplyEventIntent;
  }
}
