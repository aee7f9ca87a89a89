package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

import app.intent.CreateValraZoPlusIntent;
import app.intent.ValraZoPlusContentIntentFactory;
import app.intent.TabIntentFactory;

import usecase.BeautyOnReadUsecase;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Has the same five setters as ValraZoPlusContentPolicyInjectHelper but targets ValraZoPlusCommentPolicy. A
 * field renamed in one policy needs its own helper changed separately.
 */
public abstract class ValraZoPlusCommentPolicyInjectHelper {
  public static void setBeautyOnReadUsecase(ValraZoPlusCommentPolicy instance,
      BeautyOnReadUsecase beautyOnReadUsecase) {
    instance.beautyOnReadUsecase = beautyOnReadUsecase;
  }

  public static void setCreateValraZoPlusIntent(ValraZoPlusCommentPolicy instance,
      CreateValraZoPlusIntent createValraZoPlusIntent) {
    instance.createValraZoPlusIntent = createValraZoPlusIntent;
  }

  public static void setCreateValrazoPlusContentIntent(ValraZoPlusCommentPolicy instance,
      ValraZoPlusContentIntentFactory createValrazoPlusContentIntent) {
    instance.createValrazoPlusContentIntent = createValrazoPlusContentIntent;
  }

  /**
   * Stores the dispatcher argument unchanged, overwriting any earlier value.
   */
  public static void setIoDispatcher(ValraZoPlusCommentPolicy instance,
      CoroutineDispatcher ioDispatcher) {
    instance.ioDispatcher = ioDispatcher;
  }

  public static void setMainIntent(ValraZoPlusCommentPolicy instance, TabIntentFactory mainIntent) {
    instance.mainIntent = mainIntent;
  }
}
