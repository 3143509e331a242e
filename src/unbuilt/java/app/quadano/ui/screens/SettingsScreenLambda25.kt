/*
 * Bundles the settings screen's view models, states, scope, context, settings manager and action
 * callback so that they can be handed over as a single three-argument scaffold content callback.
 */
package app.quadano.ui.screens

import android.content.Context

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import app.quadano.MainViewModel
import app.quadano.data.settings.SettingsManager
import app.quadano.ui.viewmodels.SettingsViewModel

import kotlinx.coroutines.CoroutineScope

class SettingsScreenLambda25(val viewModel: SettingsViewModel, val firstState: State<*>, val scope: CoroutineScope, val context: Context, val secondState: State<*>, val mainViewModel: MainViewModel, val onAction: () -> Unit, val thirdState: State<*>, val settingsManager: SettingsManager, val firstMutableState: MutableState<*>, val secondMutableState: MutableState<*>, val thirdMutableState: MutableState<*>) : Function3<PaddingValues, Composer?, Int, Any> {
    /**
     * Passes every captured value, followed by the scaffold's padding, composer and change flags,
     * to settingsScaffoldContent in a fixed order, so any change to that function's parameter list
     * must be matched here.
     */
    override operator fun invoke(paddingValues: PaddingValues, composer: Composer?, changed: Int): Any = settingsScaffoldContent(viewModel, firstState, scope, context, secondState, mainViewModel, onAction, thirdState, settingsManager, firstMutableState, secondMutableState, thirdMutableState, paddingValues, composer, changed)
}
