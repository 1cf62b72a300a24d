package androidx.databinding;

/**
 * The data-binding annotation processor normally generates this interface; databinding-runtime
 * refers to it, so the project must hold it (empty: no @BindingAdapter instance methods).
 */
public interface DataBindingComponent {
}
