// Stand-in for the data-binding runtime's androidx.databinding.DataBindingComponent (the runtime is not on Maven Central); the app's layouts use no component adapters, so it declares none.
package androidx.databinding;

public interface DataBindingComponent {
}
