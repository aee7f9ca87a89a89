/*
 * Keeps SharedPreferences values in one HashMap. Each editor collects puts and removals in its own
 * map and writes them into the shared map only on commit or apply, with null marking a removal.
 * Listeners are never called.
 */
package network

import android.content.SharedPreferences

/** SharedPreferences in memory, enough for auth.Session. */
class MemoryPreferences : SharedPreferences {
    private val values = HashMap<String, Any?>()
    override fun getAll(): Map<String, *> = values
    override fun getString(key: String, defValue: String?) = values[key] as String? ?: defValue
    /**
     * The default is always returned, so a set written with putStringSet is never read back.
     */
    override fun getStringSet(key: String, defValues: Set<String>?) = defValues
    override fun getInt(key: String, defValue: Int) = values[key] as Int? ?: defValue
    override fun getLong(key: String, defValue: Long) = values[key] as Long? ?: defValue
    override fun getFloat(key: String, defValue: Float) = values[key] as Float? ?: defValue
    override fun getBoolean(key: String, defValue: Boolean) = values[key] as Boolean? ?: defValue
    override fun contains(key: String) = values.containsKey(key)
    override fun registerOnSharedPreferenceChangeListener(l: SharedPreferences.OnSharedPreferenceChangeListener) = Unit
    override fun unregisterOnSharedPreferenceChangeListener(l: SharedPreferences.OnSharedPreferenceChangeListener) = Unit
    override fun edit(): SharedPreferences.Editor = object : SharedPreferences.Editor {
        private val changes = HashMap<String, Any?>()
        override fun putString(key: String, value: String?) = apply { changes[key] = value }
        override fun putStringSet(key: String, values: Set<String>?) = apply { changes[key] = values }
        override fun putInt(key: String, value: Int) = apply { changes[key] = value }
        override fun putLong(key: String, value: Long) = apply { changes[key] = value }
        override fun putFloat(key: String, value: Float) = apply { changes[key] = value }
        override fun putBoolean(key: String, value: Boolean) = apply { changes[key] = value }
        // A removal is recorded as null so that commit deletes the key instead of storing a value.
        override fun remove(key: String) = apply { changes[key] = null }
        // Clear empties the stored values at once, not at commit; this editor's pending changes
        // are still written afterwards.
        override fun clear() = apply { values.clear() }
        override fun commit(): Boolean {
            // Each key keeps only its last change in the editor, so a put after a remove of the
            // same key keeps the put.
            changes.forEach { (k, v) -> if (v == null) values.remove(k) else values[k] = v }
            return true
        }
        // Apply writes synchronously through commit, so a value can be read as soon as apply
        // returns.
        override fun apply() {
            commit()
        }
    }
}
