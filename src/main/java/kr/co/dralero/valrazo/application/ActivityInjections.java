package kr.co.dralero.valrazo.application;

import android.app.Activity;

/**
 * What the activity component injects. Each part of the app adds its activity injectors here as an
 * interface of its own whose default methods fill the fields (the *FieldInjector setters) from the
 * component's instances; the activity component implements them all.
 */
public interface ActivityInjections {
    ActivityInjectors component();

    Activity activity();
}
