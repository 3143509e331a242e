/*
 * Supplies one of several fixed values on demand, chosen by the id given at construction: one of
 * two settings-screen initial states, an empty compacted descriptor array, or the descriptor of a
 * JSON element serializer.
 */
package app.quadano.ui.screens

import java.util.ArrayList

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.compactArray
import kotlinx.serialization.json.JsonArraySerializer
import kotlinx.serialization.json.JsonLiteralSerializer
import kotlinx.serialization.json.JsonNullSerializer
import kotlinx.serialization.json.JsonObjectSerializer
import kotlinx.serialization.json.JsonPrimitiveSerializer

class SettingsScreenLambda16(val classId: Int) : Function0<Any> {
    /**
     * Takes a descriptor only to select id 2; the descriptor itself is not kept.
     */
    constructor(descriptor: PluginGeneratedSerialDescriptor) : this(2)

    override operator fun invoke(): Any = when (classId) {
        0 -> initialDialogState()
        1 -> initialPickerState()
        2 -> ArrayList<SerialDescriptor>(0).compactArray()
        3 -> JsonPrimitiveSerializer.descriptor
        4 -> JsonNullSerializer.descriptor
        5 -> JsonLiteralSerializer.descriptor
        // Any id above 6, or a negative one, falls through to the JSON array descriptor.
        6 -> JsonObjectSerializer.descriptor
        else -> JsonArraySerializer.descriptor
    }
}
