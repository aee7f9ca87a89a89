/*
 * Gives typed access to a TextInputLayout and its TextInputEditText, plus eight bindable inputs: a
 * state, an icon, an enabled flag, a length limit, and the counter, hint, helper and value texts.
 * Values go in through abstract setters that a subclass implements; getHintText is the only
 * getter.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.state.InputState;

public abstract class InputFieldBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final TextInputEditText textInputEditText;

    @NonNull
    public final TextInputLayout textInputLayout;

    @Bindable
    public InputState inputState;

    @Bindable
    public Drawable iconDrawable;

    /**
     * The primitive fields isEnabled and maxLength start at false and 0, while the object fields
     * start null.
     */
    @Bindable
    public boolean isEnabled;

    @Bindable
    public int maxLength;

    @Bindable
    public CharSequence counterText;

    @Bindable
    public CharSequence hintText;

    @Bindable
    public CharSequence helperText;

    @Bindable
    public String valueText;

    public InputFieldBinding(Object bindingComponent, View view, int localFieldCount, TextInputEditText textInputEditText, TextInputLayout textInputLayout) {
        super(bindingComponent, view, localFieldCount);
        this.textInputEditText = textInputEditText;
        this.textInputLayout = textInputLayout;
    }

    /**
     * Reads the field directly, so it returns null until something stores a hint in it.
     */
    @Nullable
    public CharSequence getHintText() {
        return this.hintText;
    }

    public abstract void setCounterText(@Nullable CharSequence charSequence);

    public abstract void setIsEnabled(boolean enabled);

    public abstract void setHelperText(@Nullable CharSequence charSequence);

    public abstract void setHintText(@Nullable CharSequence charSequence);

    public abstract void setIconDrawable(@Nullable Drawable drawable);

    public abstract void setMaxLength(int maxLength);

    public abstract void setInputState(@NonNull InputState inputState);

    public abstract void setValueText(@Nullable String valueText);
}
