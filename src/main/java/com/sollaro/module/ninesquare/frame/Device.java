package com.sollaro.module.ninesquare.frame;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A phone model's frame spec: the rendered picture is resolution (output size) wide and high, the screen
 * sits inside it inset by the screen offset on each side. The builder takes both sets of names the
 * callers use: setUrl = setSpecUrl, setPhysicalSize = setScreenInches, setStatusBarSize = setPadding,
 * setOutputSize = setResolution.
 */
public class Device implements Parcelable {
    private String id;
    private String name;
    private String specUrl;
    private float screenInches;
    private String density;
    private int paddingWidth, paddingHeight;
    private int screenOffsetX, screenOffsetY;
    private int frameWidth, frameHeight;
    private int screenWidth, screenHeight;
    private int resolutionWidth, resolutionHeight;

    private Device() {
    }

    public String getId() {
        return id;
    }

    public int getScreenOffsetX() {
        return screenOffsetX;
    }

    public int getScreenOffsetY() {
        return screenOffsetY;
    }

    public int getResolutionWidth() {
        return resolutionWidth;
    }

    public int getResolutionHeight() {
        return resolutionHeight;
    }

    public static class Builder {
        private final Device d = new Device();

        public Builder setId(String id) {
            d.id = id;
            return this;
        }

        public Builder setName(String name) {
            d.name = name;
            return this;
        }

        public Builder setSpecUrl(String url) {
            d.specUrl = url;
            return this;
        }

        public Builder setUrl(String url) {
            return setSpecUrl(url);
        }

        public Builder setScreenInches(float inches) {
            d.screenInches = inches;
            return this;
        }

        public Builder setPhysicalSize(float inches) {
            return setScreenInches(inches);
        }

        public Builder setDensity(String density) {
            d.density = density;
            return this;
        }

        public Builder setPadding(int width, int height) {
            d.paddingWidth = width;
            d.paddingHeight = height;
            return this;
        }

        public Builder setStatusBarSize(int width, int height) {
            return setPadding(width, height);
        }

        public Builder setScreenOffset(int x, int y) {
            d.screenOffsetX = x;
            d.screenOffsetY = y;
            return this;
        }

        public Builder setFrameSize(int width, int height) {
            d.frameWidth = width;
            d.frameHeight = height;
            return this;
        }

        public Builder setScreenSize(int width, int height) {
            d.screenWidth = width;
            d.screenHeight = height;
            return this;
        }

        public Builder setResolution(int width, int height) {
            d.resolutionWidth = width;
            d.resolutionHeight = height;
            return this;
        }

        public Builder setOutputSize(int width, int height) {
            return setResolution(width, height);
        }

        public Device build() {
            return d;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(specUrl);
        dest.writeFloat(screenInches);
        dest.writeString(density);
        dest.writeIntArray(new int[]{paddingWidth, paddingHeight, screenOffsetX, screenOffsetY, frameWidth,
                frameHeight, screenWidth, screenHeight, resolutionWidth, resolutionHeight});
    }

    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            Device d = new Device();
            d.id = in.readString();
            d.name = in.readString();
            d.specUrl = in.readString();
            d.screenInches = in.readFloat();
            d.density = in.readString();
            int[] v = in.createIntArray();
            d.paddingWidth = v[0];
            d.paddingHeight = v[1];
            d.screenOffsetX = v[2];
            d.screenOffsetY = v[3];
            d.frameWidth = v[4];
            d.frameHeight = v[5];
            d.screenWidth = v[6];
            d.screenHeight = v[7];
            d.resolutionWidth = v[8];
            d.resolutionHeight = v[9];
            return d;
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };
}
