/*
 * Saves a boolean setting through the view model, then applies any immediate effect chosen by the
 * property's name. Forcing landscape and showing the status bar only take effect when the context
 * is an Activity. Turning on double-tap lock opens the accessibility settings if the service check
 * fails.
 */
package app.quadano.ui.screens

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.provider.Settings
import android.widget.Toast

import app.quadano.ui.viewmodels.SettingsViewModel

import kotlin.reflect.KProperty1

suspend fun applySettingSideEffects(
    viewModel: SettingsViewModel,
    prop: KProperty1<*, *>,
    value: Boolean,
    context: Context,
) {

    // The setting is stored before any side effect, so it persists even when the context is not an
    // Activity or the status bar call throws.
    viewModel.updateSetting(prop.name, value)
    when (prop.name) {
        "forceLandscapeMode" -> {
            (context as? Activity)?.let { activity ->
                if (value)
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                else
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
        }

        "doubleTapToLock" -> {
            if (value && !isAccessServiceEnabled(context)) {
                Toast.makeText(
                    context,
                    "Enable accessibility permission for this functionality.",
                    Toast.LENGTH_SHORT
                ).show()
                context.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
            }
        }

        "statusBar" -> {
            try {
                (context as? Activity)?.let { activity ->
                    updateStatusBarVisibility(activity, value)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
