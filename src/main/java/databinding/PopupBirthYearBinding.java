package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kr.co.dralero.valrazo.R;

/**
 * Binding of layout/popup_birth_year: the birth year picker and its confirm button, which the year
 * picker popup looks up itself.
 */
public class PopupBirthYearBinding {
    @NonNull
    private final View root;

    private PopupBirthYearBinding(@NonNull View root) {
        this.root = root;
    }

    @NonNull
    public static PopupBirthYearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return new PopupBirthYearBinding(inflater.inflate(R.layout.popup_birth_year, parent, attachToParent));
    }

    @NonNull
    public View getRoot() {
        return root;
    }
}
