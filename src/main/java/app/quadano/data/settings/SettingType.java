/*
 * Eight setting control kinds, also exposed as a Kotlin EnumEntries list in declaration order.
 */
package app.quadano.data.settings;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SettingType {
    TOGGLE,
    SLIDER,
    DROPDOWN,
    BUTTON,
    FONT_PICKER,
    APP_PICKER,
    ICON_PACK_PICKER,
    COLOR_PICKER;

    public static EnumEntries<SettingType> getEntries() {
        return entries;
    }

    /**
     * Created once at class load from values(); getEntries returns this same instance.
     */
    private static final EnumEntries<SettingType> entries = EnumEntriesKt.enumEntries(values());
}
