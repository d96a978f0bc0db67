/*
 * Holds one update record as Gson parses it, mapping snake_case JSON keys onto fields, and lets it
 * travel between Android components as a Parcelable. Every value, flags and numbers included, is
 * kept as a string. writeToParcel and ParcelCreator must handle the fields in the same order,
 * because a Parcel is read back by position.
 */
package cn.veldara.and.libapp.xupdate

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming this class, which Gson fills through
 * reflection.
 */
@Keep
data class AppUpdateInfo(
    @SerializedName("id") var id: String? = null,
    @SerializedName("channel") var channel: String? = null,
    @SerializedName("version_code") var versionCode: String = "0",
    @SerializedName("download_url") var downloadUrl: String? = null,
    @SerializedName("updatez_size") var updateSize: String ="0",
    @SerializedName("is_force") var isForce: String? = null,
    @SerializedName("is_ignorable") var isIgnorable: String? = null,
    @SerializedName("is_silent") var isSilent: String? = null,
    @SerializedName("is_wifi") var isWifi: String? = null,
    @SerializedName("content") var content: String? = null,
    @SerializedName("create_time") var createTime: String? = null,
    @SerializedName("update_time") var updateTime: String? = null,
    @SerializedName("now_status") var nowStatus: String? = null,
    @SerializedName("version_name") var versionName: String? = null
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes all fourteen fields in constructor order, so adding or moving a field means changing
     * createFromParcel in the same way.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.id)
        out.writeString(this.channel)
        out.writeString(this.versionCode)
        out.writeString(this.downloadUrl)
        out.writeString(this.updateSize)
        out.writeString(this.isForce)
        out.writeString(this.isIgnorable)
        out.writeString(this.isSilent)
        out.writeString(this.isWifi)
        out.writeString(this.content)
        out.writeString(this.createTime)
        out.writeString(this.updateTime)
        out.writeString(this.nowStatus)
        out.writeString(this.versionName)
    }

    class ParcelCreator : Parcelable.Creator<AppUpdateInfo> {
        override fun createFromParcel(parcel: Parcel): AppUpdateInfo {
            // Reads the values in the order they were written. versionCode and updateSize are
            // non-null types, so their reads are asserted with !!, and a null stored there would
            // throw.
            return AppUpdateInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AppUpdateInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a public static field on AppUpdateInfo, which is where the
         * Parcelable contract looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AppUpdateInfo> = ParcelCreator()
    }
}
