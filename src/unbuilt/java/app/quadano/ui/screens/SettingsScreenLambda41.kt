/*
 * Opens either the system settings (id 0) or the launcher's own settings (any other id) from the
 * captured context.
 */
package app.quadano.ui.screens

import android.content.Context

class SettingsScreenLambda41(val context: Context, val classId: Int) : Function0<Any> {
    override operator fun invoke(): Any = when (classId) {
        0 -> openSystemSettings(context)
        else -> openLauncherSettings(context)
    }
}
