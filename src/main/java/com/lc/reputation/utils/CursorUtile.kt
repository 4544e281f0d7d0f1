/*
 * Joins every row of a cursor into one string of column names, each followed straight away by its
 * value with no separators. It rewinds to before the first row before it starts.
 */
package com.lc.reputation.utils

import android.database.Cursor

object CursorUtile {
    fun logCursor(cursor: Cursor): String {
        val builder = StringBuilder()
        cursor.moveToPosition(-1)
        while (cursor.moveToNext()) {
            var i = 0
            val count = cursor.columnCount
            while (i < count) {
                var result = cursor.getColumnName(i).toString()
                result += cursor.getString(i)
                builder.append(result)
                i++
            }
        }
        return builder.toString()
    }


}
