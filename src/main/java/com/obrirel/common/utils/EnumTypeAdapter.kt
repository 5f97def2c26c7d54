/*
 * A Gson TypeAdapter that writes an enum entry as a JSON number and reads a number back into an
 * entry. JSON null maps to Kotlin null in both directions.
 */
package com.obrirel.common.utils

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import kotlin.reflect.KClass

/**
 * Reads and writes an enum as its int value: toInt gives the value of an entry, fromInt the entry
 * of a value (and decides what an unknown value does).
 */
class EnumTypeAdapter<E : Enum<E>>(
    @Suppress("unused") private val cls: KClass<E>,
    private val toInt: (E) -> Int,
    private val fromInt: (Int) -> E
) : TypeAdapter<E>() {
    override fun write(out: JsonWriter, value: E?) {
        if (value == null) out.nullValue() else out.value(toInt(value))
    }

    override fun read(reader: JsonReader): E? {
        if (reader.peek() == JsonToken.NULL) {
            // nextNull consumes the null token. Returning without it would leave the reader still
            // positioned on the null.
            reader.nextNull()
            return null
        }
        // If the token is not an int, nextInt throws, and fromInt is never called.
        return fromInt(reader.nextInt())
    }
}
