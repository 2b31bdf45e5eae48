/*
 * Base activity that adds a per-instance map from view id to View, filled on the first successful
 * lookup and never cleared.
 */
package app.common.core.base

import android.view.View
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's activities that need nothing beyond AppCompatActivity: subclasses override
 * the lifecycle callbacks they use (onCreate, onResume, onDestroy, onActivityResult) and call
 * through to these. findCachedView looks a view of the content up once and keeps it.
 */
abstract class BaseActivity : AppCompatActivity() {
    private val viewCache: MutableMap<Int, View> = HashMap()

    /** The view with this id in the content, or null when the layout has none (a miss is not kept). */
    fun findCachedView(id: Int): View? {
        // A hit skips findViewById. After setContentView swaps the layout, a kept entry still
        // returns the earlier view.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }
}
