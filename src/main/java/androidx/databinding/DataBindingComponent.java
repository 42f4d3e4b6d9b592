package androidx.databinding;

/**
 * The component the data-binding runtime hands to bindings. Written by hand in the form the
 * data-binding processor gives it: no binding adapter here is an instance method, so it declares
 * nothing.
 */
public interface DataBindingComponent {
}
