package androidx.databinding;

/**
 * The app declares no instance binding adapters, so the component carries no getters. The
 * bindings receive it only to pass it on to their includes.
 */
public interface DataBindingComponent {
}
