// Stand-in for Anko's SQLite helpers (org.jetbrains.anko.db): the column types INTEGER and TEXT used by createTable.
package org.jetbrains.anko.db

interface SqlType {
    val name: String
    fun render(): String
}

private class SqlTypeImpl(override val name: String) : SqlType {
    override fun render(): String = name
    override fun toString(): String = name
}

val INTEGER: SqlType = SqlTypeImpl("INTEGER")
val TEXT: SqlType = SqlTypeImpl("TEXT")
