package androidx.databinding;

/**
 * The data-binding compiler generates this interface into each app; its methods name the binding
 * adapters that need an instance. The app's bindings use only static adapters, so it is empty.
 */
public interface DataBindingComponent {
}
