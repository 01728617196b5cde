// Stand-in for the LitePal library (org.litepal): the query built by LitePal.where(...).
package org.litepal

/** Holds the conditions of LitePal.where: a where clause with `?` placeholders and its values. */
class FluentQuery internal constructor(private val conditions: Array<out String>) {

    fun <T> find(modelClass: Class<T>): List<T> = LitePal.query(modelClass, conditions, null)

    /** The first matching row, or null when none matches. */
    fun <T> findFirst(modelClass: Class<T>): T? = LitePal.query(modelClass, conditions, "1").firstOrNull()
}
