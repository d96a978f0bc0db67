/*
 * Describes a popup record that Gson fills from the JSON keys in the @SerializedName annotations,
 * and lets Android pass it between components through a Parcel. AlertBean embeds an optional
 * GoodsInfo, and each class's writeToParcel writes its fields in constructor order. Each nullable
 * number, and the nested GoodsInfo, is preceded by a 0/1 presence flag, while strings are written
 * directly. Each creator reads the values back in the same order. Any added, removed or reordered
 * field must change the writer and its creator together, or later reads shift onto the wrong
 * values.
 */
package com.sollaro.tools.mhome.repository.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AlertBean(
    //弹窗ID
    @SerializedName("id")
    val id: Int?,
    //弹窗标题
    @SerializedName("title")
    val title: String?,
    //弹窗图片-图片
    @SerializedName("img")
    val img: String?,
    //弹窗图片-icon
    @SerializedName("icon")
    val icon: String?,
    //弹窗图片-动图
    @SerializedName("gif")
    val gif: String?,
    //弹窗描述
    @SerializedName("desc")
    val desc: String?,
    @SerializedName("type")
    val type: Int?,
    @SerializedName("condition")
    val condition: Int?,
    //跳转链接
    @SerializedName("url")
    val url: String?,
    @SerializedName("limit_day")
    val limit_day: Int,
    @SerializedName("countdown")
    val countdown: Int,
    //商品信息
    @SerializedName("goodsInfo")
    val goodsInfo: GoodsInfo?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlertBean> = AlertBeanCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * For a nullable Int, id = 5 writes 1 then 5, while null writes only 0, so a reader must
     * consume the flag before deciding whether a value follows.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        out.writeString(title)
        out.writeString(img)
        out.writeString(icon)
        out.writeString(gif)
        out.writeString(desc)
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(type)
        }
        if (condition == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(condition)
        }
        out.writeString(url)
        // limit_day and countdown are non-nullable, so they are written without a flag, and the
        // creator reads them as bare ints.
        out.writeInt(limit_day)
        out.writeInt(countdown)
        // The nested object is written inline into the same parcel after its flag, so its fields
        // follow countdown directly in the stream.
        if (goodsInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            goodsInfo.writeToParcel(out, i)
        }
    }

    @Keep
    data class GoodsInfo(
        @SerializedName("id")
        val id: Int?,
        //商品ID
        var goods_id: Int?,
        @SerializedName("price")
        val price: String?,
        @SerializedName("limit_end")
        val limit_end: Long?,
        @SerializedName("desc")
        val desc: String?,
        //支付方式
        @SerializedName("pay_type")
        var pay_type: String?
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GoodsInfo> = GoodsInfoCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, i: Int) {
            if (id == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(id)
            }
            if (goods_id == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                // The !! is needed because a var property cannot be smart-cast after the null
                // check.
                out.writeInt(goods_id!!)
            }
            out.writeString(price)
            if (limit_end == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeLong(limit_end)
            }
            out.writeString(desc)
            out.writeString(pay_type)
        }

        class GoodsInfoCreator : Parcelable.Creator<GoodsInfo> {
            override fun createFromParcel(parcel: Parcel): GoodsInfo {
                // Arguments are evaluated left to right, so each readInt flag is consumed just
                // before the value it guards, matching the writer.
                return GoodsInfo(
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    parcel.readString())
            }

            override fun newArray(size: Int): Array<GoodsInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    class AlertBeanCreator : Parcelable.Creator<AlertBean> {
        override fun createFromParcel(parcel: Parcel): AlertBean {
            // Reads in the same order as AlertBean.writeToParcel. For the last field, a nonzero
            // flag hands the parcel to GoodsInfo's creator, which continues reading from the
            // current position.
            return AlertBean(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() != 0) GoodsInfo.CREATOR.createFromParcel(parcel) else null)
        }

        /**
         * Returns an array of nulls for the platform to fill when it unparcels arrays of this
         * type.
         */
        override fun newArray(size: Int): Array<AlertBean?> {
            return arrayOfNulls(size)
        }
    }
}
