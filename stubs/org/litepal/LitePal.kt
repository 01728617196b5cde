// Stand-in for the LitePal library (org.litepal): a small ORM over Android's SQLite, written from
// this app's calls only.
package org.litepal

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import java.lang.reflect.Field
import java.lang.reflect.Modifier

/**
 * Entry point. initialize(context) reads assets/litepal.xml and opens the database it names, with
 * one table per mapped class (table name = class simple name) and one column per non-static field
 * declared in that class (int/long -> INTEGER, String -> TEXT); `id` is the primary key.
 * Conditions are a where clause with `?` placeholders followed by the values bound to them.
 */
object LitePal {
    private var helper: SQLiteOpenHelper? = null

    /** Starts over with this context: any database opened before is closed. */
    @JvmStatic
    fun initialize(context: Context) {
        helper?.close()
        var name = "litepal"
        var version = 1
        val classes = ArrayList<Class<*>>()
        context.assets.open("litepal.xml").use { input ->
            val parser = Xml.newPullParser()
            parser.setInput(input, "UTF-8")
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType != XmlPullParser.START_TAG) continue
                when (parser.name) {
                    "dbname" -> name = parser.getAttributeValue(null, "value")
                    "version" -> version = parser.getAttributeValue(null, "value").trim().toInt()
                    "mapping" -> classes.add(Class.forName(parser.getAttributeValue(null, "class").trim()))
                }
            }
        }
        if (!name.endsWith(".db")) name += ".db"
        helper = object : SQLiteOpenHelper(context.applicationContext ?: context, name, null, version) {
            override fun onCreate(db: SQLiteDatabase) {
                for (c in classes) {
                    val cols = columns(c).filter { it.name != "id" }
                        .joinToString("") { ", ${it.name} " + if (it.type == String::class.java) "TEXT" else "INTEGER" }
                    db.execSQL("CREATE TABLE IF NOT EXISTS ${table(c)} (id INTEGER PRIMARY KEY AUTOINCREMENT$cols)")
                }
            }

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = onCreate(db)
        }
    }

    @JvmStatic
    fun where(vararg conditions: String): FluentQuery = FluentQuery(conditions)

    @JvmStatic
    fun <T> findAll(modelClass: Class<T>): List<T> = query(modelClass, emptyArray(), null)

    @JvmStatic
    fun <T> find(modelClass: Class<T>, id: Long): T? =
        query(modelClass, arrayOf("id=?", id.toString()), "1").firstOrNull()

    /** Deletes the rows matching the conditions (all rows when none are given); returns the count. */
    @JvmStatic
    fun deleteAll(modelClass: Class<*>, vararg conditions: String): Int =
        db().delete(table(modelClass), conditions.firstOrNull(), args(conditions))

    @JvmStatic
    fun delete(modelClass: Class<*>, id: Long): Int =
        db().delete(table(modelClass), "id=?", arrayOf(id.toString()))

    /** Writes the given columns of row id; returns the number of rows changed. */
    @JvmStatic
    fun update(modelClass: Class<*>, values: ContentValues, id: Long): Int =
        db().update(table(modelClass), values, "id=?", arrayOf(id.toString()))

    internal fun db(): SQLiteDatabase =
        (helper ?: throw IllegalStateException("LitePal.initialize(context) has not been called")).writableDatabase

    internal fun table(modelClass: Class<*>): String = modelClass.simpleName

    /** The stored fields of the class: its own non-static int, long and String fields. */
    internal fun columns(modelClass: Class<*>): List<Field> =
        modelClass.declaredFields.filter {
            !Modifier.isStatic(it.modifiers) && !it.isSynthetic &&
                it.type in listOf(Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java)
        }.onEach { it.isAccessible = true }

    internal fun put(values: ContentValues, field: Field, model: Any) {
        when (val v = field.get(model)) {
            null -> values.putNull(field.name)
            is Int -> values.put(field.name, v)
            is Long -> values.put(field.name, v)
            else -> values.put(field.name, v as String)
        }
    }

    private fun args(conditions: Array<out String>): Array<String>? =
        if (conditions.size > 1) Array(conditions.size - 1) { conditions[it + 1] } else null

    internal fun <T> query(modelClass: Class<T>, conditions: Array<out String>, limit: String?): List<T> {
        val fields = columns(modelClass)
        val result = ArrayList<T>()
        db().query(table(modelClass), null, conditions.firstOrNull(), args(conditions), null, null, null, limit)
            .use { cursor ->
                while (cursor.moveToNext()) result.add(read(modelClass, fields, cursor))
            }
        return result
    }

    private fun <T> read(modelClass: Class<T>, fields: List<Field>, cursor: Cursor): T {
        val model = newInstance(modelClass)
        for (f in fields) {
            val i = cursor.getColumnIndex(f.name)
            if (i < 0) continue
            when (f.type) {
                Int::class.javaPrimitiveType -> f.setInt(model, cursor.getInt(i))
                Long::class.javaPrimitiveType -> f.setLong(model, cursor.getLong(i))
                else -> f.set(model, if (cursor.isNull(i)) null else cursor.getString(i))
            }
        }
        return model
    }

    internal fun <T> newInstance(modelClass: Class<T>): T =
        modelClass.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
}
