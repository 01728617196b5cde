// Stand-in for the LitePal library (org.litepal): the base class of stored models.
package org.litepal.crud

import android.content.ContentValues
import org.litepal.LitePal

/**
 * Base class of a stored model. The model's fields are read and written by reflection; a field
 * named `id` holds the row id (0 until saved).
 */
open class LitePalSupport {

    /** Inserts the model (or rewrites its row when it has an id already) and sets its id. */
    fun save(): Boolean {
        val fields = LitePal.columns(javaClass)
        val idField = fields.firstOrNull { it.name == "id" }
        val values = ContentValues()
        fields.filter { it !== idField }.forEach { LitePal.put(values, it, this) }
        val id = (idField?.get(this) as? Number)?.toLong() ?: 0L
        if (id > 0) return LitePal.update(javaClass, values, id) > 0
        val rowId = LitePal.db().insert(LitePal.table(javaClass), null, values)
        if (rowId == -1L) return false
        idField?.let { it.set(this, if (it.type == Int::class.javaPrimitiveType) rowId.toInt() else rowId) }
        return true
    }

    /**
     * Writes to row id only the fields whose value differs from that of a newly constructed
     * instance of this class; returns the number of rows changed.
     */
    fun update(id: Long): Int {
        val fresh = LitePal.newInstance(javaClass)
        val values = ContentValues()
        LitePal.columns(javaClass)
            .filter { it.name != "id" && it.get(this) != it.get(fresh) }
            .forEach { LitePal.put(values, it, this) }
        return if (values.size() == 0) 0 else LitePal.update(javaClass, values, id)
    }
}
