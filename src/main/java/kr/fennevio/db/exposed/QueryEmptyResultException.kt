/*
 * Wraps a cause in an unchecked exception that reuses the cause's message.
 */
package kr.fennevio.db.exposed

/**
 * A null cause gives a null message and no cause.
 */
class QueryEmptyResultException(cause: Throwable?): RuntimeException(cause?.message, cause)
