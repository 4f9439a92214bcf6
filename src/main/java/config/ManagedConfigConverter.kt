package config

import android.os.Bundle

/**
 * Turns managed-configuration bundles (application restrictions) into plain maps, so that they can
 * be stored as JSON and compared with the stored copy.
 */
object ManagedConfigConverter {

    /**
     * Copies every key of [bundle] into a new map. Nested bundles (restrictions of type bundle)
     * become nested maps, and arrays (bundle_array, multi-select) become lists, as they come back
     * from the stored JSON; any other value is kept as it is.
     */
    @JvmStatic
    fun toMap(bundle: Bundle): MutableMap<String?, Any?> {
        val map = LinkedHashMap<String?, Any?>()
        for (key in bundle.keySet()) {
            @Suppress("DEPRECATION")
            map[key] = convert(bundle.get(key))
        }
        return map
    }

    private fun convert(value: Any?): Any? = when (value) {
        is Bundle -> toMap(value)
        is Array<*> -> value.map { convert(it) }
        else -> value
    }
}
