package app.common.core.base

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's activities that need nothing beyond AppCompatActivity: subclasses override
 * the lifecycle callbacks they use (onCreate, onResume, onDestroy, onActivityResult) and call
 * through to these.
 */
abstract class BaseActivity : AppCompatActivity()
