/*
 * Exercises SettingsRepository against the preferences DataStore under Robolectric. Each test
 * starts from a cleared store and a new repository, writes through the repository's setters, and
 * then reads back the first emission of appSettings or getHomeLayout. The last two tests call
 * SettingsFieldReader and SettingsFlowHandlers directly, with no store involved.
 */
package app.quadano.data

import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.constraints.ConstraintsState
import app.quadano.data.repository.SettingsRepository
import app.quadano.data.repository.SettingsFieldReader
import app.quadano.data.repository.SettingsFlowHandlers
import app.quadano.data.repository.settingsDataStore
import app.quadano.data.settings.AppPreference
import app.quadano.data.settings.AppSettings
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private lateinit var repository: SettingsRepository

    @Before
    fun clear() = runBlocking<Unit> {
        context.settingsDataStore.edit { it.clear() }
        repository = SettingsRepository(context)
    }

    /**
     * Blocks until appSettings emits and returns that first value, which is the settings as stored
     * at that moment.
     */
    private fun stored() = runBlocking { repository.appSettings.first() }

    @Test
    fun settingsOfEachKindAreWrittenAndReadBack() = runBlocking {
        // Between them the changed fields cover Boolean, Int, Float, String, Long, Set,
        // AppPreference and two map types, so each stored kind makes at least one round trip.
        val changed = AppSettings(
            autoShowKeyboard = true, homeScreenRows = 8, textSizeScale = 1.5f, selectedIconPack = "pack",
            firstOpenTime = 42L, hiddenApps = setOf("a.b"), swipeUpApp = AppPreference("Up", "up.app"),
            renamedApps = mapOf("a.b" to "A"), recentAppHistory = mapOf("a.b" to 7L)
        )
        // The defaults are passed as the old settings and the changed copy as the new ones.
        // userState is then written alone by its name, so the read-back must equal changed with
        // only userState replaced.
        repository.updateSettings(AppSettings(), changed)
        repository.updateSetting("userState", "seen")
        assertEquals(changed.copy(userState = "seen"), stored())
    }

    @Test
    fun eachSwipeAppIsStoredForItsGesture() = runBlocking {
        repository.setSwipeLeftApp(AppPreference("L", "left.app"))
        repository.setSwipeRightApp(AppPreference("R", "right.app"))
        repository.setSwipeUpApp(AppPreference("U", "up.app"))
        // Only the swipe-down app carries an activity class name, and the last assertion checks
        // that it survives storage.
        repository.setSwipeDownApp(AppPreference("D", "down.app", "down.app.Main"))
        val settings = stored()
        assertEquals(
            listOf("left.app", "right.app", "up.app", "down.app"),
            listOf(settings.swipeLeftApp, settings.swipeRightApp, settings.swipeUpApp, settings.swipeDownApp).map { it.packageName }
        )
        assertEquals("down.app.Main", settings.swipeDownApp.activityClassName)
    }

    @Test
    fun customNamesAndLaunchTimesKeepTheOtherEntries() = runBlocking {
        repository.setAppCustomName("a.app", "Alpha")
        repository.setAppCustomName("b.app", "Beta")
        // Removing the name for a.app must leave the entry for b.app, so these setters edit one
        // map entry and do not replace the whole map.
        repository.removeAppCustomName("a.app")
        // The time is taken before both launch-time writes, so each recorded time must be at or
        // after it.
        val before = System.currentTimeMillis()
        repository.updateAppLaunchTime("a.app")
        repository.updateAppLaunchTime("b.app")
        val settings = stored()
        assertEquals(mapOf("b.app" to "Beta"), settings.renamedApps)
        assertEquals(setOf("a.app", "b.app"), settings.recentAppHistory.keys)
        assertTrue(settings.recentAppHistory.values.all { it >= before })
    }

    @Test
    fun homeLayoutIsSavedAndAnUndecodableOneReadsAsEmpty() = runBlocking {
        val layout = HomeLayout(listOf(HomeItem.App(AppPreference("A", "a.app"), 2, 3, columnSpan = 2), HomeItem.Widget(5, 1, 1)))
        repository.saveHomeLayout(layout)
        assertEquals(layout, repository.getHomeLayout().first())
        // Text that is not JSON is written straight under HOME_LAYOUT, and getHomeLayout must then
        // emit an empty HomeLayout instead of failing.
        context.settingsDataStore.edit { it[SettingsRepository.HOME_LAYOUT] = "{not json" }
        assertEquals(HomeLayout(), repository.getHomeLayout().first())
    }

    @Test
    fun fieldReaderReadsOneFieldAndFallsBackToAutoOpen() {
        val settings = AppSettings(homeScreenColumns = 5, autoOpenFilteredApp = true)
        // The reader is built from a number and then called on the settings. With 12 it must
        // return 5, the homeScreenColumns value, and with 29 it must return true, the
        // autoOpenFilteredApp value.
        assertEquals(5, SettingsFieldReader(12)(settings))
        assertEquals(true, SettingsFieldReader(29)(settings))
    }

    @Test
    fun combineStatesPicksTheFirstUnmetState() = runBlocking {
        // Given Met, NotMet(3) and NotMet(1), combineStates must emit only that NotMet(3)
        // instance, and given Met alone it emits Met, so the collector holds exactly two states.
        val emitted = mutableListOf<ConstraintsState>()
        val collector = FlowCollector<ConstraintsState> { emitted += it }
        val unmet = ConstraintsState.ConstraintsNotMet(3)
        SettingsFlowHandlers().combineStates(collector, arrayOf(ConstraintsState.ConstraintsMet, unmet, ConstraintsState.ConstraintsNotMet(1)))
        SettingsFlowHandlers().combineStates(collector, arrayOf(ConstraintsState.ConstraintsMet))
        assertEquals(listOf(unmet, ConstraintsState.ConstraintsMet), emitted)
    }
}
