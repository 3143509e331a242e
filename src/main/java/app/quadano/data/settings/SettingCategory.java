/*
 * Five setting categories, also exposed as a Kotlin EnumEntries list.
 */
package app.quadano.data.settings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SettingCategory {
    GENERAL,
    APPEARANCE,
    LAYOUT,
    GESTURES,
    SYSTEM;

    public static EnumEntries<SettingCategory> getEntries() {
        return entries;
    }

    /**
     * Built once from values() at class load and shared by every getEntries call.
     */
    private static final EnumEntries<SettingCategory> entries = EnumEntriesKt.enumEntries(values());
}
