/*
 * Gives one shared Room database of VideoProgress rows, built lazily on the first getInstance call
 * from the application context. Opening the database applies the 2-to-3 migration where it fits,
 * and Room drops and recreates the tables when it finds no migration path for the stored version.
 */
package com.evtetec.datg.novacorps.player.videoprogress.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.evtetec.datg.novacorps.player.videoprogress.VideoProgress

/**
 * Internal database backing content progress persistence.
 */
@Database(entities = arrayOf(VideoProgress::class), version = 3)
abstract class VideoProgressDatabase : RoomDatabase() {

    /**
     * Insert, delete, and load content progress.
     */
    abstract fun videoProgressDao(): VideoProgressDao

    companion object {

        // For Singleton instantiation
        @Volatile private var INSTANCE: VideoProgressDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): VideoProgressDatabase = INSTANCE ?: synchronized(this) {
            // The second null check inside the lock stops two threads that both saw null from
            // building two databases, and the application context keeps the instance from holding
            // on to an activity.
            INSTANCE ?:
            Room.databaseBuilder(context.applicationContext, VideoProgressDatabase::class.java,
                    "video_progress_database")
                    .addMigrations(Migrations.getVideoProgressMigration(2,3))
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { INSTANCE = it }
        }
    }
}
