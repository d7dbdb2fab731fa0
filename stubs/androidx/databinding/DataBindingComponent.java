package androidx.databinding;

/** Stand-in for androidx.databinding's DataBindingComponent: the binding adapters' holder (this app declares none). */
public interface DataBindingComponent {
}
