/*
 * Declares the four setters a section-title binding must offer: title, end icon, size and click
 * listener. How each is drawn is left to the concrete subclass, and all four accept null.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import kr.co.dralero.valrazo.presentation.view.ViewSize;

/** Binding of a section title include (component_contents_title): its title, end icon, size and click. */
public abstract class ComponentContentsTitleBinding extends ViewDataBinding {
    public ComponentContentsTitleBinding(Object bindingComponent, View root, int localFieldCount) {
        // The binding component, root and observed-field count are passed straight to
        // ViewDataBinding; each subclass chooses them.
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setTitle(@Nullable String title);

    public abstract void setEndIcon(@Nullable Drawable endIcon);

    public abstract void setSize(@Nullable ViewSize size);

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
