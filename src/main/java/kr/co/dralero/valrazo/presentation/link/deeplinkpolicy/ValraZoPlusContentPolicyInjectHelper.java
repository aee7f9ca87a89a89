package kr.co.dralero.valrazo.presentation.link.deeplinkpolicy;

import app.intent.CreateValraZoPlusIntent;
import app.intent.ValraZoPlusContentIntentFactory;
import app.intent.TabIntentFactory;

import usecase.BeautyOnReadUsecase;

import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Has the same five setters as ValraZoPlusCommentPolicyInjectHelper but targets ValraZoPlusContentPolicy.
 * The two helpers share no code, so each must be edited on its own.
 */
public abstract class ValraZoPlusContentPolicyInjectHelper {
  public static void setBeautyOnReadUsecase(ValraZoPlusContentPolicy instance,
      BeautyOnReadUsecase beautyOnReadUsecase) {
    instance.beautyOnReadUsecase = beautyOnReadUsecase;
  }

  public static void setCreateValraZoPlusIntent(ValraZoPlusContentPolicy instance,
      CreateValraZoPlusIntent createValraZoPlusIntent) {
    instance.createValraZoPlusIntent = createValraZoPlusIntent;
  }

  public static void setCreateValrazoPlusContentIntent(ValraZoPlusContentPolicy instance,
      ValraZoPlusContentIntentFactory createValrazoPlusContentIntent) {
    instance.createValrazoPlusContentIntent = createValrazoPlusContentIntent;
  }

  /**
   * Stores the dispatcher argument unchanged; ValraZoPlusCommentPolicy gets its own value through
   * ValraZoPlusCommentPolicyInjectHelper.
   */
  public static void setIoDispatcher(ValraZoPlusContentPolicy instance,
      CoroutineDispatcher ioDispatcher) {
    instance.ioDispatcher = ioDispatcher;
  }

  public static void setMainIntent(ValraZoPlusContentPolicy instance, TabIntentFactory mainIntent) {
    instance.mainIntent = mainIntent;
  }
}
