package androidx.databinding;

/**
 * The app's binding component. It declares no getters, because the app has no instance binding
 * adapters; the bindings receive it (or null) and pass it on to mapBindings.
 */
public interface DataBindingComponent {
}
