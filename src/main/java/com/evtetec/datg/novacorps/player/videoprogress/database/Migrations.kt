/*
 * Supplies the Room migration from schema version 2 to 3, which adds a nullable parentId text
 * column to the video_progress table.
 */
package com.evtetec.datg.novacorps.player.videoprogress.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migrations {
    fun getVideoProgressMigration(startVersion: Int, endVersion: Int): Migration {
        return object : Migration(2,3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE video_progress ADD COLUMN parentId TEXT")
            }
        }
    }
}
