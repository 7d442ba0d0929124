/*
 * An SQLite helper for core.db at schema version 1, with empty creation and upgrade steps, shared
 * as one instance.
 */
package com.mivono.data_core.database

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.mivono.base.ui.BaseApplication

/** The app's local database (no tables yet). */
class CoreDatabase private constructor(context: Context) : SQLiteOpenHelper(context, "core.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {}

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        /**
         * Built on first use from the application; the file opens only when a database is
         * requested.
         */
        val database: CoreDatabase by lazy { CoreDatabase(BaseApplication.getInstance()) }
    }
}
