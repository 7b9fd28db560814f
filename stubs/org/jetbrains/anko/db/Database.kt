// Stand-in for Anko's SQLite helpers (org.jetbrains.anko.db): createTable, insert, delete with {name} arguments, select / doExec, parseList with MapRowParser.
package org.jetbrains.anko.db

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteProgram

private fun quote(identifier: String): String = "`" + identifier.replace("`", "``") + "`"

fun SQLiteDatabase.createTable(tableName: String, ifNotExists: Boolean = false, vararg columns: Pair<String, SqlType>) {
    val ifNotExistsText = if (ifNotExists) "IF NOT EXISTS " else ""
    execSQL(columns.joinToString(", ", prefix = "CREATE TABLE $ifNotExistsText${quote(tableName)}(", postfix = ");") {
        "${quote(it.first)} ${it.second.render()}"
    })
}

/** Inserts one row; returns its row id, or -1 on failure. */
fun SQLiteDatabase.insert(tableName: String, vararg values: Pair<String, Any?>): Long {
    val cv = ContentValues()
    for ((column, value) in values) {
        when (value) {
            null -> cv.putNull(column)
            is Boolean -> cv.put(column, value)
            is Byte -> cv.put(column, value)
            is ByteArray -> cv.put(column, value)
            is Double -> cv.put(column, value)
            is Float -> cv.put(column, value)
            is Int -> cv.put(column, value)
            is Long -> cv.put(column, value)
            is Short -> cv.put(column, value)
            is String -> cv.put(column, value)
            else -> throw IllegalArgumentException("Non-supported value type ${value.javaClass.name} for column $column")
        }
    }
    return insert(tableName, null, cv)
}

/**
 * Deletes the rows matching [whereClause]; each `{name}` in it becomes a `?` bound to the value
 * of the argument with that name. Returns the number of rows deleted.
 */
fun SQLiteDatabase.delete(tableName: String, whereClause: String = "", vararg args: Pair<String, Any>): Int {
    val argMap = args.toMap()
    val bound = ArrayList<Any>()
    val where = Regex("\\{([^{}]+)\\}").replace(whereClause) { m ->
        val name = m.groupValues[1]
        bound.add(argMap[name] ?: throw IllegalStateException("Can't find a value for the argument $name"))
        "?"
    }
    val sql = "DELETE FROM " + quote(tableName) + if (where.isEmpty()) "" else " WHERE $where"
    val statement = compileStatement(sql)
    try {
        bound.forEachIndexed { i, value -> statement.bindValue(i + 1, value) }
        return statement.executeUpdateDelete()
    } finally {
        statement.close()
    }
}

private fun SQLiteProgram.bindValue(index: Int, value: Any) {
    when (value) {
        is Boolean -> bindLong(index, if (value) 1L else 0L)
        is Byte, is Short, is Int, is Long -> bindLong(index, (value as Number).toLong())
        is Float, is Double -> bindDouble(index, (value as Number).toDouble())
        is ByteArray -> bindBlob(index, value)
        else -> bindString(index, value.toString())
    }
}

fun SQLiteDatabase.select(tableName: String): SelectQueryBuilder = SelectQueryBuilder(this, tableName)

/** A `SELECT * FROM table` query. */
class SelectQueryBuilder(private val db: SQLiteDatabase, private val tableName: String) {
    fun doExec(): Cursor = db.query(tableName, null, null, null, null, null, null)
}

interface MapRowParser<out T> {
    fun parseRow(columns: Map<String, Any?>): T
}

/** Parses every row from the cursor's position: INTEGER as Long, REAL as Double, TEXT as String, BLOB as ByteArray, NULL as null. */
fun <T : Any> Cursor.parseList(parser: MapRowParser<T>): List<T> {
    val list = ArrayList<T>(count)
    while (moveToNext()) {
        val row = HashMap<String, Any?>(columnCount)
        for (i in 0 until columnCount) {
            row[getColumnName(i)] = when (getType(i)) {
                Cursor.FIELD_TYPE_INTEGER -> getLong(i)
                Cursor.FIELD_TYPE_FLOAT -> getDouble(i)
                Cursor.FIELD_TYPE_STRING -> getString(i)
                Cursor.FIELD_TYPE_BLOB -> getBlob(i)
                else -> null
            }
        }
        list.add(parser.parseRow(row))
    }
    return list
}
