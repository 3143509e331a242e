/*
 * Stores the chosen icon pack's package name, then empties both icon caches and the pack map so
 * icons reload from the new pack, and closes the dialog.
 */
package app.quadano.ui.screens

import androidx.compose.runtime.MutableState

import app.quadano.helper.IconCache
import app.quadano.ui.viewmodels.SettingsViewModel

import kotlin.reflect.KProperty1

suspend fun selectIconPack(
    viewModel: SettingsViewModel,
    prop: KProperty1<*, *>,
    packageName: String,
    iconCache: IconCache,
    showIconPackDialog: MutableState<Boolean>,
) {

    viewModel.updateSetting(prop.name, packageName)

    synchronized(iconCache.iconCache) { iconCache.iconCache.trimToSize(-1) }
    iconCache.iconPackManager.iconPackCache.trimToSize(-1)
    iconCache.iconPackManager.iconPackMap.clear()

    showIconPackDialog.value = false
}
