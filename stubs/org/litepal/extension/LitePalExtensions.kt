// Stand-in for the LitePal library (org.litepal): its Kotlin forms with reified model types.
package org.litepal.extension

import org.litepal.FluentQuery
import org.litepal.LitePal

inline fun <reified T> LitePal.findAll(): List<T> = findAll(T::class.java)

inline fun <reified T> LitePal.find(id: Long): T? = find(T::class.java, id)

inline fun <reified T> FluentQuery.find(): List<T> = find(T::class.java)
