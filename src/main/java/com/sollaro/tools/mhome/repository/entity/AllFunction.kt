/*
 * Holds a Gson-mapped catalog of function entries in three groups (myTools, hot and all) and
 * flattens it into a Parcel so it can be passed between Android components. BeanFunction writes
 * four nullable strings. BeanAllFunction writes its name, a count and then each BeanFunction in
 * turn. The outer class writes, for each list, a presence flag, a size and the items. Every
 * createFromParcel reads fields back in exactly the write order, so changing the order on one side
 * only misaligns the whole stream.
 */
package com.sollaro.tools.mhome.repository.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Any of the three lists may be missing from the JSON and then stays null; the parcel format keeps
 * null distinct from an empty list.
 */
@Keep
data class AllFunction(
    @SerializedName("myTools")
    val myTools: List<BeanFunction>? = null,
    @SerializedName("hot")
    val hot: List<BeanFunction>? = null,
    @SerializedName("all")
    val all: List<BeanAllFunction>? = null,
) : Parcelable {
    /**
     * The JSON key domainPic is bound to the property icon; all four fields are nullable, which
     * writeString accepts.
     */
    @Keep
    data class BeanFunction(
        @SerializedName("domainPic")
        val icon: String?,
        @SerializedName("name")
        val name: String?,
        @SerializedName("mark")
        val mark: String? = null,
        @SerializedName("action")
        val action: String? = null,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(icon)
            parcel.writeString(name)
            parcel.writeString(mark)
            parcel.writeString(action)
        }

        /**
         * Constructor arguments are positional, so the four reads map to icon, name, mark and
         * action only because writeToParcel uses that same order.
         */
        companion object CREATOR : Parcelable.Creator<BeanFunction> {
            override fun createFromParcel(parcel: Parcel): BeanFunction {
                return BeanFunction(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<BeanFunction?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    data class BeanAllFunction(
        @SerializedName("name")
        val name: String,
        @SerializedName("list")
        val list: List<BeanFunction>,
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            // The size comes before the elements so the reader knows how many records follow; a
            // list of 3 writes the name, the int 3, then 3×4 strings.
            parcel.writeInt(this.list.size)
            this.list.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        companion object CREATOR : Parcelable.Creator<BeanAllFunction> {
            /**
             * The name is always written non-null, and the !! throws if the parcel holds null
             * there. Elements are read through BeanFunction.CREATOR directly because the writer
             * stored no class name.
             */
            override fun createFromParcel(parcel: Parcel): BeanAllFunction {
                return BeanAllFunction(
                    parcel.readString()!!,
                    (0 until parcel.readInt()).map { BeanFunction.CREATOR.createFromParcel(parcel) }
                        .toList()
                )
            }

            override fun newArray(size: Int): Array<BeanAllFunction?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<AllFunction> {
        override fun createFromParcel(parcel: Parcel): AllFunction {
            // For each list, the first int is a flag: 0 gives null and no size is read; otherwise
            // the next int is the count. For example, a null myTools followed by a two-item hot
            // reads 0, then 1 and 2, then 8 strings.
            return AllFunction(
                if (parcel.readInt() == 0) null else (0 until parcel.readInt())
                    .map { (BeanFunction.CREATOR.createFromParcel(parcel)) }.toList()
                    .toMutableList(),
                if (parcel.readInt() == 0) null else (0 until parcel.readInt())
                    .map { (BeanFunction.CREATOR.createFromParcel(parcel)) }.toList()
                    .toMutableList(),
                if (parcel.readInt() == 0) null else
                    (0 until parcel.readInt())
                        .map { (BeanAllFunction.CREATOR.createFromParcel(parcel)) }.toList(),
            )
        }

        override fun newArray(size: Int): Array<AllFunction?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null list writes a single 0, while an empty list writes 1 and then 0, so the reader
     * rebuilds the same nullness.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (myTools == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(myTools.size)
            myTools.forEach { it.writeToParcel(parcel, flags) }
        }
        if (hot == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(hot.size)
            hot.forEach { it.writeToParcel(parcel, flags) }
        }
        if (all == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(all.size)
            all.forEach { it.writeToParcel(parcel, flags) }
        }
    }
}
