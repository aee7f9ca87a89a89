package androidx.databinding;

/**
 * The app's data-binding component (normally generated per app by the data-binding compiler). The
 * app declares no instance binding adapters, so it has no members; the binding classes only pass it
 * through.
 */
public interface DataBindingComponent {
}
