/*
 * Describes one phone model: an id, a name, icon resource ids or an icon URL, a selected flag, a
 * hole-punch top offset, a drawing corner radius and a hole resource. Gson maps each field by its
 * @SerializedName key, and the class also travels between Android components as a Parcelable.
 * writeToParcel, readFromParcel and the Parcel constructor share one fixed field order, so a
 * change to any of the three must be made to all of them.
 */
package com.sollaro.module.ninesquare.repository.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class PhoneEntity implements Parcelable{

    @SerializedName("id")
    public String id; //手机id

    @SerializedName("phoneName")
    public String phoneName; //手机名称

    @SerializedName("phoneIcon")
    public int phoneIcon; //手机图标

    @SerializedName("phoneIconUrl")
    public String phoneIconUrl; //手机图标

    @SerializedName("bigIcon")
    public int bigIcon; //手机图标

    @SerializedName("selected")
    public boolean selected = false; //是否选中

    @SerializedName("daoToTop")
    public float daoToTop; //挖孔的居顶高

    @SerializedName("bitmapRoundedCorner")
    public float bitmapRoundedCorner; //绘制的圆角

    @SerializedName("daoResource")
    public int daoResource; //挖孔的资源

    /**
     * Sets every field except phoneIconUrl, which stays null until it is assigned directly or read
     * from a parcel.
     */
    public PhoneEntity(String id, String phoneName, int phoneIcon, boolean selected,int bigIcon,float bitmapRoundedCorner,float daoToTop,int daoResource) {
        this.id = id;
        this.phoneName = phoneName;
        this.phoneIcon = phoneIcon;
        this.selected = selected;
        this.bigIcon = bigIcon;
        this.bitmapRoundedCorner = bitmapRoundedCorner;
        this.daoToTop = daoToTop;
        this.daoResource = daoResource;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is phoneName, phoneIcon, phoneIconUrl, selected, bigIcon, id, bitmapRoundedCorner,
        // daoToTop, daoResource. A Parcel carries no field tags, so readers must take values in
        // exactly this order or every later field gets a shifted value.
        dest.writeString(this.phoneName);
        dest.writeInt(this.phoneIcon);
        dest.writeString(this.phoneIconUrl);
        // The boolean is stored as one byte, 1 for true and 0 for false; readers treat any
        // non-zero byte as true.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeInt(this.bigIcon);
        dest.writeString(this.id);
        dest.writeFloat(this.bitmapRoundedCorner);
        dest.writeFloat(this.daoToTop);
        dest.writeInt(this.daoResource);
    }

    /**
     * Refills this existing object in place, in the same order writeToParcel used; the Parcel
     * constructor below repeats these steps for new objects.
     */
    public void readFromParcel(Parcel source) {
        this.phoneName = source.readString();
        this.phoneIcon = source.readInt();
        this.phoneIconUrl = source.readString();
        this.selected = source.readByte() != 0;
        this.bigIcon = source.readInt();
        this.id = source.readString();
        this.bitmapRoundedCorner = source.readFloat();
        this.daoToTop = source.readFloat();
        this.daoResource = source.readInt();
    }

    protected PhoneEntity(Parcel in) {
        this.phoneName = in.readString();
        this.phoneIcon = in.readInt();
        this.phoneIconUrl = in.readString();
        this.selected = in.readByte() != 0;
        this.bigIcon = in.readInt();
        this.id = in.readString();
        this.bitmapRoundedCorner = in.readFloat();
        this.daoToTop = in.readFloat();
        this.daoResource = in.readInt();
    }

    /**
     * Android uses this creator to rebuild single objects, and arrays of them, from a Parcel.
     */
    public static final Creator<PhoneEntity> CREATOR = new Creator<PhoneEntity>() {
        @Override
        public PhoneEntity createFromParcel(Parcel source) {
            return new PhoneEntity(source);
        }

        @Override
        public PhoneEntity[] newArray(int size) {
            return new PhoneEntity[size];
        }
    };
}
