package app.quadano.ui.screens

import android.app.Activity
import android.content.Context
import android.provider.Settings

import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import app.quadano.data.settings.AppSettings
import app.quadano.data.settings.Setting

import kotlin.reflect.KProperty1

/** The setting whose slider or choice dialog is open. */
data class SettingDialogState(val property: KProperty1<AppSettings, Any?>, val setting: Setting)

/** An installed icon pack. */
data class IconPackModel(val packageName: String, val label: String)

/** Whether one of this app's accessibility services is switched on. */
fun isAccessServiceEnabled(context: Context): Boolean =
    Settings.Secure.getString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
        ?.split(':')?.any { it.startsWith(context.packageName + "/") } == true

fun updateStatusBarVisibility(activity: Activity, visible: Boolean) {
    val controller = WindowInsetsControllerCompat(activity.window, activity.window.decorView)
    if (visible) controller.show(WindowInsetsCompat.Type.statusBars())
    else controller.hide(WindowInsetsCompat.Type.statusBars())
}
