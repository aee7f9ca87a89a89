/*
 * Contract for building an Intent from a Context and a SignupUser value.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;

import kr.co.dralero.valrazo.presentation.signup.model.SignupUser;

public interface SignupIntentFactory {
    Intent createIntent(Context context, SignupUser signupUser);
}
