/*
 * Carries a video, a cover and a text string, filled by Gson from JSON keys of the same names, and
 * can be passed between Android components as a Parcelable.
 */
package com.sollaro.tools.mhome.repository.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class VideoAnalysisPolo implements Parcelable{

    @SerializedName("video")
    public String video;

    @SerializedName("cover")
    public String cover;

    @SerializedName("text")
    public String text;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes cover, video, then text, which differs from the order the fields are declared in;
        // readFromParcel and the Parcel constructor read in this same order.
        dest.writeString(this.cover);
        dest.writeString(this.video);
        dest.writeString(this.text);
    }

    public void readFromParcel(Parcel source) {
        this.cover = source.readString();
        this.video = source.readString();
        this.text = source.readString();
    }

    /**
     * Builds an empty object with all three strings null.
     */
    public VideoAnalysisPolo() {
    }

    protected VideoAnalysisPolo(Parcel in) {
        this.cover = in.readString();
        this.video = in.readString();
        this.text = in.readString();
    }

    public static final Creator<VideoAnalysisPolo> CREATOR = new Creator<VideoAnalysisPolo>() {
        @Override
        public VideoAnalysisPolo createFromParcel(Parcel source) {
            return new VideoAnalysisPolo(source);
        }

        @Override
        public VideoAnalysisPolo[] newArray(int size) {
            return new VideoAnalysisPolo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
