package app.quadano.data.settings

import app.quadano.data.settings.SettingCategory.APPEARANCE
import app.quadano.data.settings.SettingCategory.GENERAL
import app.quadano.data.settings.SettingCategory.GESTURES
import app.quadano.data.settings.SettingCategory.LAYOUT
import app.quadano.data.settings.SettingCategory.SYSTEM
import app.quadano.data.settings.SettingType.APP_PICKER
import app.quadano.data.settings.SettingType.BUTTON
import app.quadano.data.settings.SettingType.DROPDOWN
import app.quadano.data.settings.SettingType.FONT_PICKER
import app.quadano.data.settings.SettingType.ICON_PACK_PICKER
import app.quadano.data.settings.SettingType.SLIDER
import app.quadano.data.settings.SettingType.TOGGLE

/**
 * Every setting of the launcher, each with its default. SettingsManager rebuilds it through this
 * primary constructor by parameter name, so each property is a constructor parameter.
 */
data class AppSettings(
    @Setting(TOGGLE, GENERAL, "Auto show keyboard", "Open the keyboard with the app drawer")
    val autoShowKeyboard: Boolean = false,
    @Setting(TOGGLE, GENERAL, "Open single search result", "Launch the app when only one matches")
    val autoOpenFilteredApp: Boolean = false,
    @Setting(TOGGLE, GENERAL, "Show hidden apps in search")
    val showHiddenAppsOnSearch: Boolean = false,
    @Setting(TOGGLE, GENERAL, "Show hint counter")
    val showHintCounter: Boolean = true,
    @Setting(DROPDOWN, GENERAL, "Search sort order", options = ["Alphabetical", "Most recently used"])
    val searchSortOrder: Int = 0,
    @Setting(DROPDOWN, GENERAL, "Search aliases", options = ["Off", "Names", "Names and aliases"])
    val searchAliasesMode: Int = 0,
    @Setting(TOGGLE, APPEARANCE, "Show icons", "Show app icons in portrait")
    val showIconsInPortrait: Boolean = true,
    @Setting(SLIDER, APPEARANCE, "Icon corner radius", dependsOn = "showIconsInPortrait", max = 50f)
    val iconCornerRadius: Float = 16f,
    @Setting(ICON_PACK_PICKER, APPEARANCE, "Icon pack", dependsOn = "showIconsInPortrait")
    val selectedIconPack: String = "",
    @Setting(FONT_PICKER, APPEARANCE, "Custom font")
    val customFontPath: String = "",
    @Setting(SLIDER, APPEARANCE, "Text size", min = 0.5f, max = 2f, step = 0.1f)
    val textSizeScale: Float = 1f,
    @Setting(SLIDER, APPEARANCE, "Search results font size", min = 10f, max = 30f)
    val searchResultsFontSize: Float = 16f,
    @Setting(DROPDOWN, APPEARANCE, "App label alignment", options = ["Start", "Center", "End"])
    val appLabelAlignment: Int = 0,
    @Setting(SLIDER, LAYOUT, "Home screen rows", min = 2f, max = 12f)
    val homeScreenRows: Int = 6,
    @Setting(SLIDER, LAYOUT, "Home screen columns", min = 2f, max = 8f)
    val homeScreenColumns: Int = 4,
    @Setting(SLIDER, LAYOUT, "Home app scale", min = 0.5f, max = 2f, step = 0.1f)
    val scaleHomeApps: Float = 1f,
    @Setting(SLIDER, LAYOUT, "Item spacing", max = 32f)
    val itemSpacing: Float = 8f,
    @Setting(DROPDOWN, LAYOUT, "Screen orientation", options = ["System", "Portrait", "Landscape"])
    val screenOrientation: Int = 0,
    @Setting(TOGGLE, LAYOUT, "Force landscape mode")
    val forceLandscapeMode: Boolean = false,
    @Setting(DROPDOWN, GESTURES, "Swipe left action", options = ["Nothing", "Open app", "Search", "Notifications"])
    val swipeLeftAction: Int = 0,
    @Setting(DROPDOWN, GESTURES, "Swipe right action", options = ["Nothing", "Open app", "Search", "Notifications"])
    val swipeRightAction: Int = 0,
    @Setting(DROPDOWN, GESTURES, "Swipe up action", options = ["Nothing", "Open app", "Search", "Notifications"])
    val swipeUpAction: Int = 2,
    @Setting(DROPDOWN, GESTURES, "Swipe down action", options = ["Nothing", "Open app", "Search", "Notifications"])
    val swipeDownAction: Int = 3,
    @Setting(APP_PICKER, GESTURES, "Swipe left app")
    val swipeLeftApp: AppPreference = AppPreference(),
    @Setting(APP_PICKER, GESTURES, "Swipe right app")
    val swipeRightApp: AppPreference = AppPreference(),
    @Setting(APP_PICKER, GESTURES, "Swipe up app")
    val swipeUpApp: AppPreference = AppPreference(),
    @Setting(APP_PICKER, GESTURES, "Swipe down app")
    val swipeDownApp: AppPreference = AppPreference(),
    @Setting(SLIDER, GESTURES, "Gesture sensitivity", min = 0.5f, max = 2f, step = 0.1f)
    val gestureSensitivity: Float = 1f,
    @Setting(SLIDER, GESTURES, "Animation speed", min = 0.5f, max = 2f, step = 0.1f)
    val animationSpeed: Float = 1f,
    @Setting(TOGGLE, GESTURES, "Double tap to lock", "Needs the accessibility permission")
    val doubleTapToLock: Boolean = false,
    @Setting(TOGGLE, SYSTEM, "Show status bar")
    val statusBar: Boolean = true,
    @Setting(BUTTON, SYSTEM, "Lock settings", "Ask for a password to open the settings")
    val settingsLockPin: String = "",
    val hiddenApps: Set<String> = emptySet(),
    val renamedApps: Map<String, String> = emptyMap(),
    val recentAppHistory: Map<String, Long> = emptyMap(),
    val userState: String = "",
    val firstOpenTime: Long = 0L,
    val shareShownTime: Long = 0L,
)
