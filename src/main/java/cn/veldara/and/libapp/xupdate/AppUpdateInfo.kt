package cn.veldara.and.libapp.xupdate

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import q7.c_2

@Keep
data class AppUpdateInfo(
    @c_2("id") var id: String? = null,
    @c_2("channel") var channel: String? = null,
    @c_2("version_code") var versionCode: String = "0",
    @c_2("download_url") var downloadUrl: String? = null,
    @c_2("updatez_size") var updateSize: String ="0",
    @c_2("is_force") var isForce: String? = null,
    @c_2("is_ignorable") var isIgnorable: String? = null,
    @c_2("is_silent") var isSilent: String? = null,
    @c_2("is_wifi") var isWifi: String? = null,
    @c_2("content") var content: String? = null,
    @c_2("create_time") var createTime: String? = null,
    @c_2("update_time") var updateTime: String? = null,
    @c_2("now_status") var nowStatus: String? = null,
    @c_2("version_name") var versionName: String? = null
) : Parcelable {
    /**
     * Nothing written holds a file descriptor, so no contents flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in createFromParcel exactly; adding or moving a field
     * means changing both.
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
            // versionCode and updateSize are non-null, so a null string read at the third or fifth
            // position throws NullPointerException.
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
        @JvmField
        val CREATOR = ParcelCreator() as Parcelable.Creator<AppUpdateInfo>
    }
}
