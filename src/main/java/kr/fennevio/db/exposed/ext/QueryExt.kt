/*
 * Adds a readable negation of Query.empty() for existence checks.
 */
package kr.fennevio.db.exposed.ext

import org.jetbrains.exposed.sql.Query

fun Query.notEmpty(): Boolean = !empty()
