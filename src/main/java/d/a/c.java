package d.a;

import androidx.activity.OnBackPressedDispatcher;

import androidx.lifecycle.LifecycleOwner;

/**
 * Implementers are lifecycle owners that also supply a back-press dispatcher.
 */
public interface c extends LifecycleOwner {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
