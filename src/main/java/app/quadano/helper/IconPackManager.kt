package app.quadano.helper

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.util.LruCache

import app.quadano.ui.screens.IconPackModel

/** Finds the installed icon packs: apps with an activity that answers one of the icon pack intents. */
class IconPackManager(private val context: Context) {
    val iconPackCache = LruCache<String, Drawable>(200)
    val iconPackMap = HashMap<String, String>()

    fun getAvailableIconPacks(): List<IconPackModel> {
        val packageManager = context.packageManager
        return ICON_PACK_ACTIONS.flatMap { packageManager.queryIntentActivities(Intent(it), 0) }
            .map { it.activityInfo.applicationInfo }
            .distinctBy { it.packageName }
            .map { IconPackModel(it.packageName, it.loadLabel(packageManager).toString()) }
    }

    companion object {
        val ICON_PACK_ACTIONS = listOf("org.adw.launcher.THEMES", "com.novalauncher.THEME")
    }
}
