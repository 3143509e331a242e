/*
 * Launches MainActivity on a cleared settings store and works its settings screen by visible text,
 * then waits until the stored AppSettings or HomeLayout show the expected change. Small helpers
 * cover launching, waiting for a text, scrolling to a row and clicking it, and moving the one
 * slider on screen. awaitStored polls the repository until a check holds. Some tests call the
 * screen's top-level helpers directly inside onActivity. Others use Robolectric shadows to
 * register an icon pack, capture the activities the screen starts and return a widget picker
 * result.
 */
package app.quadano.ui

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.provider.Settings
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.quadano.MainActivity
import app.quadano.data.HomeItem
import app.quadano.data.HomeLayout
import app.quadano.data.repository.SettingsRepository
import app.quadano.data.repository.settingsDataStore
import app.quadano.data.settings.AppPreference
import app.quadano.data.settings.AppSettings
import app.quadano.ui.screens.applySettingSideEffects
import app.quadano.ui.screens.navigateToAppSelection
import app.quadano.ui.screens.settingsScreenColorUpdate
import app.quadano.ui.viewmodels.SettingsViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val rule = createEmptyComposeRule()
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var repository: SettingsRepository
    private lateinit var scenario: ActivityScenario<MainActivity>

    @Before
    fun start() {
        // Clearing the store first means every launch starts from default settings and an empty
        // home layout.
        runBlocking { context.settingsDataStore.edit { it.clear() } }
        repository = SettingsRepository(context)
    }

    @After
    fun stop() = scenario.close()

    /**
     * Returns only once shownText is on screen. That is "Settings" for a normal start and "Unlock
     * settings" once a lock password is stored.
     */
    private fun launch(shownText: String = "Settings") {
        scenario = ActivityScenario.launch(MainActivity::class.java)
        awaitText(shownText)
    }

    private fun awaitText(text: String) =
        rule.waitUntil(5000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * Rows can lie below the visible part of the list, so each row is scrolled into view before it
     * is clicked.
     */
    private fun openRow(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()

    private fun tap(text: String) = rule.onNodeWithText(text).performClick()

    /** Waits until the stored data satisfies the check, running what the activity posts to the main looper. */
    private fun <T> awaitStored(read: suspend () -> T, check: (T) -> Boolean) = rule.waitUntil(5000) {
        ShadowLooper.idleMainLooper()
        // The read is a suspend call, so it is run blocking inside the synchronous wait condition.
        check(runBlocking { read() })
    }

    private fun awaitStored(check: (AppSettings) -> Boolean) = awaitStored({ repository.appSettings.first() }, check)

    /**
     * onNode needs exactly one matching node, so this helper only works while a single slider is
     * showing.
     */
    private fun setSlider(value: Float) = rule.onNode(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))
        .performSemanticsAction(SemanticsActions.SetProgress) { it(value) }

    @Test
    fun listsSettingsByCategoryAndDisablesThoseWhoseDependencyIsOff() {
        launch()
        // Scrolling to each category header fails the test if any of the five is missing.
        listOf("GENERAL", "APPEARANCE", "LAYOUT", "GESTURES", "SYSTEM").forEach { rule.onNodeWithText(it).performScrollTo() }
        // Icon corner radius starts enabled, so showIconsInPortrait is true by default. Tapping
        // Show icons must turn it off and disable the dependent row.
        rule.onNodeWithText("Icon corner radius").performScrollTo().assertIsEnabled()
        openRow("Show icons")
        awaitStored { !it.showIconsInPortrait }
        rule.onNodeWithText("Icon corner radius").assertIsNotEnabled()
    }

    @Test
    fun togglesAreSavedWithTheirSideEffects() {
        launch()
        openRow("Force landscape mode")
        awaitStored { it.forceLandscapeMode }
        // Saving forceLandscapeMode must also set the activity's requested orientation to
        // landscape.
        scenario.onActivity { assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, it.requestedOrientation) }
        // Called on the main thread, as the screen's own scope does outside the test's dispatcher.
        scenario.onActivity {
            // Applying doubleTapToLock as true must start the accessibility settings screen, and
            // the value must still be stored.
            runBlocking { applySettingSideEffects(ViewModelProvider(it)[SettingsViewModel::class.java], AppSettings::doubleTapToLock, true, it) }
            assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(it).nextStartedActivity.action)
        }
        awaitStored { it.doubleTapToLock }
    }

    @Test
    fun helpersCalledDirectlySaveAColourAndOpenTheAppList() {
        launch()
        scenario.onActivity {
            val viewModel = ViewModelProvider(it)[SettingsViewModel::class.java]
            // The colour helper is handed an Int field here and must still store it.
            // navigateToAppSelection then has to show the app list, where this app's own label
            // appears.
            runBlocking { settingsScreenColorUpdate(viewModel, AppSettings::homeScreenColumns, 3) }
            navigateToAppSelection(viewModel, AppSelectionType.SWIPE_UP_APP)
        }
        awaitStored { it.homeScreenColumns == 3 }
        awaitText("Launcher Settings")
    }

    @Test
    fun sliderAndDropdownValuesAreSaved() {
        launch()
        openRow("Item spacing")
        // The value is kept only after Save is tapped. The dropdown option "Most recently used"
        // must store searchSortOrder 1.
        setSlider(12f)
        tap("Save")
        awaitStored { it.itemSpacing == 12f }
        openRow("Search sort order")
        tap("Most recently used")
        awaitStored { it.searchSortOrder == 1 }
    }

    @Test
    fun aRowsChangeThatCutsOffAHomeItemIsSavedOnlyOnConfirm() {
        // A single app is placed at row 5, column 1. Five rows keep it on the grid, while four
        // would leave it outside.
        runBlocking { repository.saveHomeLayout(HomeLayout(listOf(HomeItem.App(AppPreference("A", "a.app"), 5, 1)))) }
        launch()
        openRow("Home screen rows")
        setSlider(5f) // row 5 is still inside the grid
        tap("Save")
        awaitStored { it.homeScreenRows == 5 }
        openRow("Home screen rows")
        setSlider(4f)
        tap("Save")
        awaitText("Change the grid?")
        // This reads the store directly instead of waiting on it: while the confirmation is open,
        // the stored row count must still be 5.
        assertEquals(5, runBlocking { repository.appSettings.first() }.homeScreenRows)
        tap("Change")
        awaitStored { it.homeScreenRows == 4 }
    }

    @Test
    fun anInstalledIconPackIsListedAndChosen() {
        // A fake activity labelled Blue Icons is registered for the org.adw.launcher.THEMES
        // intent. The icon pack list must show it, and choosing it stores its package name.
        val pack = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply {
                packageName = "com.example.icons"; name = "com.example.icons.Main"
                applicationInfo = ApplicationInfo().apply { packageName = "com.example.icons"; nonLocalizedLabel = "Blue Icons" }
            }
        }
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent("org.adw.launcher.THEMES"), pack)
        launch()
        openRow("Icon pack")
        awaitText("Blue Icons")
        tap("Blue Icons")
        awaitStored { it.selectedIconPack == "com.example.icons" }
    }

    @Test
    fun anAppPickedForASwipeIsStored() {
        launch()
        openRow("Swipe left app")
        awaitText("Launcher Settings")
        tap("Launcher Settings")
        awaitStored { it.swipeLeftApp.packageName == context.packageName }
        rule.onNodeWithText("Swipe left app").assertExists()
    }

    @Test
    fun aboutShowsTheAppNameAndVersion() {
        launch()
        openRow("About")
        awaitText("Version 1.0")
        rule.onNodeWithText("Launcher Settings").assertExists()
    }

    @Test
    fun aPickedWidgetLandsInTheHomeLayout() {
        runBlocking { repository.saveHomeLayout(HomeLayout(listOf(HomeItem.App(AppPreference("A", "a.app"), 1, 1)))) }
        launch()
        openRow("Add widget")
        // Waiting for idle lets the click start the widget picker before the shadow is asked for
        // it.
        rule.waitForIdle()
        var widgetId = -1
        scenario.onActivity {
            val picker = shadowOf(it).nextStartedActivityForResult
            assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, picker.intent.action)
            widgetId = picker.intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)
            // The picker is answered with RESULT_OK and the same id it was given. The layout must
            // then keep the app first and hold a widget with that id at row 1, column 2 as its
            // second item.
            shadowOf(it).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
        }
        awaitStored({ repository.getHomeLayout().first() }) { it.items.getOrNull(1) == HomeItem.Widget(widgetId, 1, 2) }
    }

    @Test
    fun theLockIsSetAndTheScreenReopensLockedUntilTheRightPassword() {
        launch()
        openRow("Lock settings")
        rule.onNodeWithText("Password").performTextInput("1234")
        rule.onNodeWithText("Confirm password").performTextInput("1234")
        tap("OK")
        awaitStored { it.settingsLockPin == "1234" }
        // The pin is now stored, so after the scenario closes, the next launch must open on the
        // unlock prompt instead of the settings.
        scenario.close()
        launch("Unlock settings")
        rule.onNodeWithText("Password").performTextInput("0000")
        // A wrong password must keep the category headers hidden. The field is cleared before the
        // right password is typed, so the two entries do not run together.
        tap("OK")
        rule.waitForIdle()
        rule.onNodeWithText("GENERAL").assertDoesNotExist()
        rule.onNodeWithText("Password").performTextClearance()
        rule.onNodeWithText("Password").performTextInput("1234")
        tap("OK")
        rule.onNodeWithText("GENERAL").assertExists()
    }
}
