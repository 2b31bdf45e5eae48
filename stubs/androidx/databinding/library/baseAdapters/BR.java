// Stand-in for the data-binding adapters library's BR ids (androidx.databinding.library.baseAdapters.BR; not on Maven Central): 0 stands for "every property".
package androidx.databinding.library.baseAdapters;

public class BR {
    public static final int _all = 0;
}
