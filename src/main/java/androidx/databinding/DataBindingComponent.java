package androidx.databinding;

/**
 * The binding component interface that an app's data binding build normally generates; the app
 * has no instance binding adapters, so it declares nothing.
 */
public interface DataBindingComponent {
}
