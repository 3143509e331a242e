/*
 * Fetches the available icon packs on the IO dispatcher, then writes the list into Compose state
 * back on the caller's context.
 */
package app.quadano.ui.screens

import androidx.compose.runtime.MutableState

import app.quadano.helper.IconCache

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadAvailableIconPacks(
    iconCache: IconCache,
    availableIconPacks: MutableState<List<IconPackModel>>,
) {

    availableIconPacks.value = withContext(Dispatchers.IO) { iconCache.iconPackManager.getAvailableIconPacks() }
}
