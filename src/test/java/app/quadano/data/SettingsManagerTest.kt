/*
 * Checks how SettingsManager lists, enables and updates the fields of AppSettings by their names.
 * Each test passes plain AppSettings values in and reads the result from what the manager returns,
 * so the tests share no state beyond the one manager.
 */
package app.quadano.data

import app.quadano.data.settings.AppSettings
import app.quadano.data.settings.SettingCategory
import app.quadano.data.settings.SettingsManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SettingsManagerTest {
    private val manager = SettingsManager()

    @Test
    fun groupsAnnotatedSettingsByCategory() {
        val groups = manager.getSettingsByCategory()
        // The keys must match every SettingCategory exactly, so a category with no settings would
        // still need an entry.
        assertEquals(SettingCategory.entries.toSet(), groups.keys)
        assertTrue(groups.getValue(SettingCategory.LAYOUT).any { it.first.name == "homeScreenRows" })
        // recentAppHistory must appear in no group, so not every AppSettings field is listed as a
        // setting.
        assertFalse(groups.values.flatten().any { it.first.name == "recentAppHistory" })
    }

    @Test
    fun aSettingFollowsTheBooleanItDependsOn() {
        val (radius, setting) = manager.getAllSettings().first { it.first.name == "iconCornerRadius" }
        assertTrue(manager.isSettingEnabled(AppSettings(showIconsInPortrait = true), radius, setting))
        assertFalse(manager.isSettingEnabled(AppSettings(showIconsInPortrait = false), radius, setting))
    }

    @Test
    fun updateSettingIgnoresAnUnknownNameAndRefusesAWrongType() {
        val settings = AppSettings(homeScreenRows = 7)
        // An unknown name hands back settings equal to the input, while a String for the Int field
        // homeScreenRows has to throw.
        assertEquals(settings, manager.updateSetting(settings, "noSuchSetting", 1))
        assertEquals(5, manager.updateSetting(settings, "homeScreenRows", 5).homeScreenRows)
        assertTrue(runCatching { manager.updateSetting(settings, "homeScreenRows", "five") }.isFailure)
    }
}
