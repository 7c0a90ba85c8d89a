/*
 * Tests the upsert and notEmpty extensions on Exposed tables against in-memory H2; each test body
 * runs inside a transaction that first creates Items.
 */
package kr.fennevio.db.exposed.ext

import org.jetbrains.exposed.sql.*
import org.jetbrains.exposed.sql.transactions.transaction
import kotlin.test.*

object Items : Table() {
    val id = integer("id")
    val name = varchar("name", 9)
}

class ExtTest {
    private fun <T> db(body: Transaction.() -> T) = transaction(Database.connect("jdbc:h2:mem:t", "org.h2.Driver")) {
        SchemaUtils.create(Items)
        body()
    }

    @Test
    fun upsertInsertsThenUpdates() = db {
        // Each id is upserted twice, first with name "a" and then "b", once with Items.id as
        // whereFields and once with none; the second call must update, leaving e.g. 1 to "b1".
        for ((id, fields) in listOf(1 to listOf(Items.id), 2 to emptyList<Expression<*>>())) {
            for (name in listOf("a$id", "b$id")) {
                Items.upsert({ Items.id eq id }, { it[Items.id] = id; it[Items.name] = name }, { it[Items.name] = name }, whereFields = fields)
            }
        }
        assertEquals(listOf(1 to "b1", 2 to "b2"), Items.selectAll().map { it[Items.id] to it[Items.name] })
    }

    @Test
    fun notEmpty() = db {
        // Items was just created in this transaction, so the query starts with no rows.
        assertFalse(Items.selectAll().notEmpty())
        Items.insert { it[id] = 1; it[name] = "a" }
        assertTrue(Items.selectAll().notEmpty())
    }
}
