/*
 * Routes a single untyped argument to one of three settings handlers by id, first casting it to a
 * Uri, a DisposableEffectScope or a Boolean.
 */
package app.quadano.ui.screens

import android.net.Uri

import androidx.compose.runtime.DisposableEffectScope

import app.quadano.ui.viewmodels.SettingsViewModel

class SettingsScreenLambda27(val viewModel: SettingsViewModel, val classId: Int) : Function1<Any?, Any> {
    /**
     * An argument of the wrong type for the id throws ClassCastException at the cast.
     */
    override operator fun invoke(value: Any?): Any = when (classId) {
        0 -> onFileSelected(viewModel, value as Uri)
        1 -> settingsDisposableEffect(viewModel, value as DisposableEffectScope)
        else -> onToggleChanged(viewModel, value as Boolean)
    }
}
