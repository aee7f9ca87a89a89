package kr.co.dralero.valrazo.presentation.make_up.giveaway;

/**
 * Hilt_MakeupGiveawayActivity.inject casts the object returned by generatedComponent() to this interface.
 */
public interface MakeupGiveawayActivityInjector {
    void injectMakeupGiveawayActivity(MakeupGiveawayActivity makeupGiveawayActivity);
}
