package app.quadano.data.repository

import app.quadano.data.settings.AppSettings

// Reads a single AppSettings field, picked by fieldIndex
class SettingsFieldReader(
    val fieldIndex: Int
) : (AppSettings) -> Any? {

    /**
     * Any fieldIndex outside 0..28, negatives included, falls through to autoOpenFilteredApp. A new
     * field therefore needs its own branch before the else, or it silently reads the wrong
     * setting.
     */
    override fun invoke(settings: AppSettings): Any? {
        // The result is untyped, so callers must cast it back to the type of the chosen field.
        return when (fieldIndex) {
            0 -> settings.showIconsInPortrait
            1 -> settings.iconCornerRadius
            2 -> settings.itemSpacing
            3 -> settings.screenOrientation
            4 -> settings.swipeDownAction
            5 -> settings.swipeUpAction
            6 -> settings.swipeLeftAction
            7 -> settings.swipeRightAction
            8 -> settings.appLabelAlignment
            9 -> settings.autoShowKeyboard
            10 -> settings.showHintCounter
            11 -> settings.homeScreenRows
            12 -> settings.homeScreenColumns
            13 -> settings.searchSortOrder
            14 -> settings.searchAliasesMode
            15 -> settings.gestureSensitivity
            16 -> settings.scaleHomeApps
            17 -> settings.textSizeScale
            18 -> settings.searchResultsFontSize
            19 -> settings.animationSpeed
            20 -> settings.userState
            21 -> settings.showHiddenAppsOnSearch
            22 -> settings.selectedIconPack
            23 -> settings.customFontPath
            24 -> settings.settingsLockPin
            25 -> settings.firstOpenTime
            26 -> settings.shareShownTime
            27 -> settings.doubleTapToLock
            28 -> settings.hiddenApps
            else -> settings.autoOpenFilteredApp
        }
    }
}
