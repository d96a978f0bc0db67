/*
 * Room database holding the LocalWork table, opened once per process through a double-checked,
 * lock-guarded singleton. Callers reach the table through the dao property.
 */
package cn.veldara.and.libapp.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.data.dao.LocalWorkDao

@Database(entities = [LocalWork::class], version = 2)
abstract class DBLocalWork : RoomDatabase() {
    abstract val dao: LocalWorkDao

    companion object {
        @Volatile
        private var mInstance: DBLocalWork? = null

        public fun getInstance(context: Context): DBLocalWork {
            // This fast path skips the lock, and @Volatile on mInstance makes a write from another
            // thread visible here.
            mInstance?.let { return it }
            return synchronized(this) {
                // Checked again under the lock, so a second caller gets the first one's database.
                mInstance?.let { return@synchronized it }
                val instance =
                    Room.databaseBuilder(
                        context.applicationContext,
                        DBLocalWork::class.java,
                        "jf_word_database"
                    )
                        .build()
                mInstance = instance
                instance
            }
        }
    }
}
