package databinding;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kr.co.dralero.valrazo.R;

/**
 * Binding of layout/input_field: a TextInputLayout around an EditText. The text is read and set
 * as a String; the hint is the layout's.
 */
public class InputFieldBinding {
    @NonNull
    private final View root;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final EditText editText;

    private InputFieldBinding(@NonNull View root, @NonNull TextInputLayout inputLayout, @NonNull EditText editText) {
        this.root = root;
        this.inputLayout = inputLayout;
        this.editText = editText;
    }

    @NonNull
    public static InputFieldBinding bind(@NonNull View root) {
        // The root of layout/input_field is the TextInputLayout (an include's id replaces its own).
        return new InputFieldBinding(root, (TextInputLayout) root, root.findViewById(R.id.input_field_edit_text));
    }

    @NonNull
    public View getRoot() {
        return root;
    }

    @Nullable
    public String getText() {
        Editable text = editText.getText();
        return text == null ? null : text.toString();
    }

    public void setText(@Nullable String text) {
        editText.setText(text);
    }

    public void setHint(@Nullable CharSequence hint) {
        inputLayout.setHint(hint);
    }

    /** Calls [afterTextChanged] after every edit of the text. */
    public void setAfterTextChanged(@NonNull Function1<? super Editable, Unit> afterTextChanged) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                afterTextChanged.invoke(s);
            }
        });
    }
}
