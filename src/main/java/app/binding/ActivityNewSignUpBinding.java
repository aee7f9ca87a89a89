/*
 * Wraps the sign-up wizard's layout. The constructor finds the back button and the FrameLayout
 * that hosts each step, and the caller swaps the steps inside that container.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import kr.co.dralero.valrazo.R;

/**
 * Binding of layout/activity_new_sign_up: the back button and the container of the wizard's steps.
 */
public class ActivityNewSignUpBinding {
    @NonNull
    private final View root;

    @NonNull
    public final View backButton;

    @NonNull
    public final FrameLayout container;

    private ActivityNewSignUpBinding(@NonNull View root) {
        this.root = root;
        this.backButton = root.findViewById(R.id.back_button);
        this.container = root.findViewById(R.id.container);
    }

    @NonNull
    public static ActivityNewSignUpBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent; the caller attaches the root.
        return new ActivityNewSignUpBinding(inflater.inflate(R.layout.activity_new_sign_up, null, false));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
