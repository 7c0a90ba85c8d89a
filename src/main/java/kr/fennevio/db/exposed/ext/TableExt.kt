/*
 * Emulates an upsert in two separate statements: a select decides whether any row matches where,
 * then either an insert or an update runs.
 */
package kr.fennevio.db.exposed.ext

import org.jetbrains.exposed.sql.Expression
import org.jetbrains.exposed.sql.Op
import org.jetbrains.exposed.sql.SqlExpressionBuilder
import org.jetbrains.exposed.sql.Table
import org.jetbrains.exposed.sql.insert
import org.jetbrains.exposed.sql.select
import org.jetbrains.exposed.sql.statements.InsertStatement
import org.jetbrains.exposed.sql.statements.UpdateStatement
import org.jetbrains.exposed.sql.update

@Deprecated("Use kr.fennevio.db.exposed.dbms.mysql.upsert")
fun <T : Table> T.upsert(
    where: (SqlExpressionBuilder.() -> Op<Boolean>),
    onInsert: (T.(InsertStatement<Number>) -> Unit),
    onUpdate: (T.(UpdateStatement) -> Unit),
    updateWhere: (SqlExpressionBuilder.() -> Op<Boolean>) = where,
    whereFields: List<Expression<*>>
) {
    // true when no matching row exists yet
    val notExists = whereFields.let { if (it.isEmpty()) this else slice(it) }
            .select(SqlExpressionBuilder.where())
            .empty()

    // The existence check fetches all table columns when whereFields is empty; otherwise it
    // fetches only those columns.
    if (notExists) {
        insert {
            onInsert(it)
        }
    } else {
        // updateWhere defaults to where, so the rows updated are the ones the check found unless a
        // different condition is passed.
        update(updateWhere) {
            onUpdate(it)
        }
    }
}
