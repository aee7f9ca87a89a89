package kr.co.dralero.valrazo.presentation.make_up.pigmentHistory.view;

/**
 * PigmentHistoryActivity's base casts the activity component to this type to inject the screen.
 */
public interface PigmentHistoryInjector {
    void injectPigmentHistoryActivity(PigmentHistoryActivity activity);
}
