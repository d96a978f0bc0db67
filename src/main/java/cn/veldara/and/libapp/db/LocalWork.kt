/*
 * Room entity for one saved work in jf_local_works, holding a title, a numeric type, timestamps,
 * file paths, size, duration, MIME type and custom data. It adds a derived type label and an
 * in-memory enabled flag on top of the stored columns.
 */
package cn.veldara.and.libapp.db

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "jf_local_works")
class LocalWork(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "mId")
    var mId: Int = 0,

    @ColumnInfo(name = "title")
    var title: String? = null,

    @ColumnInfo(name = "type")
    var type: Int = 0,

    @ColumnInfo(name = "time")
    var time: String? = null,

    @ColumnInfo(name = "timeMillis")
    var timeMillis: Long = System.currentTimeMillis(),

    @ColumnInfo(name = "filePath")
    var filePath: String? = null,

    @ColumnInfo(name = "originPath")
    var originPath: String? = null,

    @ColumnInfo(name = "cachePath")
    var cachePath: String? = null,

    @ColumnInfo(name = "fileSize")
    var fileSize: Long? = 0,

    @ColumnInfo(name = "duration")
    var duration: Long? = 0,

    @ColumnInfo(name = "mimeType")
    var mimeType: String? = null,

    @ColumnInfo(name = "customData")
    var customData: String? = null,

    ) :
    Parcelable {
    @Ignore
    var isEnabled: Boolean = false
        get() {
            return field
        }
        set(value) {
            field = value
        }
    /**
     * This is computed from type on every read. Codes 1 to 6 each have their own label, and any
     * other value, including the default 0, gets the fallback label.
     */
    val typeName: String
        get() = when (type) {
            1 -> "视频倒放"
            2 -> "视频倍速"
            3 -> "九宫格切图"
            4 -> "带壳截图"
            5 -> "节日头像"
            6 -> "音频提取"
            else -> "其他"
        }

    /**
     * Equal only when both mId and filePath match; two null filePaths count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other is LocalWork) {
            // filePath.equals is Kotlin's null-safe equals on a nullable receiver, so a null
            // filePath never matches a non-null one.
            return other.mId == mId && other.filePath.equals(filePath)
        }
        return false
    }

    /**
     * cachePath and duration are left out.
     */
    override fun toString(): String {
        return "[" + "----mimeType:" + mimeType + " --customData:" + customData + " -mId:" + mId + " --title:" + title + " --type:" + type + " --time:" + time + " --timeMillis:" + timeMillis + " --filePath:" + filePath + " --originPath:" + originPath + " --fileSize:" + fileSize + " -]"
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<LocalWork> {
        override fun createFromParcel(parcel: Parcel): LocalWork {
            parcel.readInt()
            return LocalWork()
        }

        override fun newArray(size: Int): Array<LocalWork?> {
            return arrayOfNulls(size)
        }
    }
}
