/*
 * Persists launcher settings in a Preferences DataStore and rebuilds them as AppSettings objects.
 * Scalar properties of AppSettings are found by reflection, and each is stored under a typed key
 * named after the property. Swipe apps, renamed apps, launch history and the home layout are
 * stored as JSON strings. Each DataStore emission becomes a full AppSettings through readSettings,
 * which starts from defaults and overlays stored values. Writers that change one map read its
 * current value inside the same edit block, so the read and the write share one transaction.
 */
package app.quadano.data.repository

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore

import app.quadano.data.HomeLayout
import app.quadano.data.settings.AppPreference
import app.quadano.data.settings.AppSettings
import app.quadano.data.settings.SettingDefinition
import app.quadano.data.settings.SettingsManager

import kotlin.reflect.full.memberProperties

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * The delegate yields one DataStore per process for this file name; its scope runs on the IO
 * dispatcher, and the SupervisorJob stops one failed child job from cancelling the others.
 */
val Context.settingsDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "app.quadano.settings",
    scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
)

/**
 * Stores AppSettings in the settings DataStore: each scalar property under its own name, the swipe
 * apps, renamed apps and launch history as JSON. The edits themselves are the given bodies.
 */
class SettingsRepository(context: Context) {
    private val dataStore = context.settingsDataStore
    private val settingsManager = SettingsManager()
    // Unknown fields are ignored when decoding, so stored JSON that has extra fields still
    // decodes.
    val json = Json { ignoreUnknownKeys = true }

    // A property gets a definition only if its classifier is one of the six listed classes; any
    // other type maps to null and is dropped, so JSON-backed values are read separately. For
    // example, a Boolean property "x" becomes a BooleanSetting keyed by booleanPreferencesKey("x")
    // whose getter reads x from an AppSettings.
    @Suppress("UNCHECKED_CAST")
    val settingDefinitions: Map<String, SettingDefinition> = AppSettings::class.memberProperties
        .mapNotNull { prop ->
            val name = prop.name
            when (prop.returnType.classifier) {
                Boolean::class -> SettingDefinition.BooleanSetting(name, booleanPreferencesKey(name)) { prop.get(it as AppSettings) as Boolean }
                Int::class -> SettingDefinition.IntSetting(name, intPreferencesKey(name)) { prop.get(it as AppSettings) as Int }
                Float::class -> SettingDefinition.FloatSetting(name, floatPreferencesKey(name)) { prop.get(it as AppSettings) as Float }
                String::class -> SettingDefinition.StringSetting(name, stringPreferencesKey(name)) { prop.get(it as AppSettings) as String }
                Long::class -> SettingDefinition.LongSetting(name, longPreferencesKey(name)) { prop.get(it as AppSettings) as Long }
                // The classifier carries no generic arguments, so any Set property lands here and
                // its elements are cast to String unchecked.
                Set::class -> SettingDefinition.StringSetSetting(name, stringSetPreferencesKey(name)) { prop.get(it as AppSettings) as Set<String> }
                else -> null
            }?.let { name to it }
        }.toMap()

    val appSettings: Flow<AppSettings> = dataStore.data.map(::readSettings)

    /** Writes what differs between the two. */
    suspend fun updateSettings(current: AppSettings, updated: AppSettings) {
        dataStore.edit(UpdateSettingEdit(this, current, updated))
    }

    suspend fun updateSetting(propertyName: String, value: Any?) {
        // getValue throws NoSuchElementException for a name with no scalar definition, which
        // includes the JSON-backed properties.
        val definition = settingDefinitions.getValue(propertyName)
        dataStore.edit { updateSettingEdit(it, definition, value) }
    }

    suspend fun setSwipeLeftApp(app: AppPreference) { dataStore.edit { setSwipeLeftAppEdit(it, app) } }
    suspend fun setSwipeRightApp(app: AppPreference) { dataStore.edit { setSwipeRightAppEdit(it, app) } }
    suspend fun setSwipeUpApp(app: AppPreference) { dataStore.edit { setSwipeUpAppEdit(it, app) } }
    suspend fun setSwipeDownApp(app: AppPreference) { dataStore.edit(SetSwipeDownAppEdit(this, app)::mutate) }

    suspend fun setAppCustomName(packageName: String, customName: String) {
        dataStore.edit {
            // readSettings inside the edit sees this transaction's data, and the LinkedHashMap
            // copy keeps the existing entry order while adding or replacing this package's name.
            val names = LinkedHashMap(readSettings(it).renamedApps).apply { put(packageName, customName) }
            SetAppCustomNameEdit(this, names).mutate(it)
        }
    }

    suspend fun removeAppCustomName(packageName: String) {
        dataStore.edit {
            // Removing a package that has no custom name leaves the map unchanged, but the map is
            // still passed to the edit.
            val names = LinkedHashMap(readSettings(it).renamedApps).apply { remove(packageName) }
            RemoveAppCustomNameEdit(this, names).mutate(it)
        }
    }

    suspend fun updateAppLaunchTime(packageName: String) {
        dataStore.edit {
            val history = LinkedHashMap(readSettings(it).recentAppHistory)
            // Timestamps are epoch milliseconds; relaunching a known package overwrites its time
            // but keeps its original position in the insertion-ordered map.
            history[packageName] = System.currentTimeMillis()
            updateAppLaunchTimeEdit(it, history)
        }
    }

    suspend fun saveHomeLayout(layout: HomeLayout) {
        // The layout is encoded to JSON before the edit starts, outside the DataStore transaction.
        dataStore.edit(SaveHomeLayoutEdit(json.encodeToString(layout))::mutate)
    }

    fun getHomeLayout(): Flow<HomeLayout> = dataStore.data
        .map { preferences -> preferences[HOME_LAYOUT]?.let { json.decodeFromString<HomeLayout>(it) } ?: HomeLayout() }
        .catch { SettingsFlowHandlers().catchError(this, it) }

    /** AppSettings with every stored value in place of its default. */
    private fun readSettings(preferences: Preferences): AppSettings {
        // Absent keys give null here, and the fold below skips null entries, so those properties
        // keep their AppSettings defaults.
        val stored = HashMap<String, Any?>()
        settingDefinitions.forEach { (name, definition) ->
            stored[name] = when (definition) {
                is SettingDefinition.BooleanSetting -> preferences[definition.key]
                is SettingDefinition.IntSetting -> preferences[definition.key]
                is SettingDefinition.FloatSetting -> preferences[definition.key]
                is SettingDefinition.StringSetting -> preferences[definition.key]
                is SettingDefinition.LongSetting -> preferences[definition.key]
                is SettingDefinition.StringSetSetting -> preferences[definition.key]
            }
        }
        preferences[SWIPE_LEFT_APP_JSON]?.let { stored["swipeLeftApp"] = json.decodeFromString<AppPreference>(it) }
        preferences[SWIPE_RIGHT_APP_JSON]?.let { stored["swipeRightApp"] = json.decodeFromString<AppPreference>(it) }
        preferences[SWIPE_UP_APP_JSON]?.let { stored["swipeUpApp"] = json.decodeFromString<AppPreference>(it) }
        preferences[SWIPE_DOWN_APP_JSON]?.let { stored["swipeDownApp"] = json.decodeFromString<AppPreference>(it) }
        preferences[RENAMED_APPS_JSON]?.let { stored["renamedApps"] = json.decodeFromString<Map<String, String>>(it) }
        preferences[RECENT_APP_HISTORY]?.let { stored["recentAppHistory"] = json.decodeFromString<Map<String, Long>>(it) }
        // Starting from AppSettings(), each non-null stored value replaces one property; with only
        // "x" stored as true, the result equals the defaults except that x is true.
        return stored.entries.fold(AppSettings()) { settings, (name, value) ->
            if (value == null) settings else settingsManager.updateSetting(settings, name, value)
        }
    }

    // These keys hold values kept as JSON strings, and their names match the AppSettings property
    // names that readSettings fills.
    companion object {
        val SWIPE_LEFT_APP_JSON = stringPreferencesKey("swipeLeftApp")
        val SWIPE_RIGHT_APP_JSON = stringPreferencesKey("swipeRightApp")
        val SWIPE_UP_APP_JSON = stringPreferencesKey("swipeUpApp")
        val SWIPE_DOWN_APP_JSON = stringPreferencesKey("swipeDownApp")
        val RENAMED_APPS_JSON = stringPreferencesKey("renamedApps")
        val RECENT_APP_HISTORY = stringPreferencesKey("recentAppHistory")
        val HOME_LAYOUT = stringPreferencesKey("homeLayout")
    }
}
