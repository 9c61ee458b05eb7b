package androidx.databinding;

/**
 * The app's data-binding component. The data-binding compiler writes this class for each app; this app's layouts use
 * no binding adapters that need an instance, so it declares nothing.
 */
public interface DataBindingComponent {
}
