/*
 * Holds one device frame's measurements. It is built field by field through Builder and passed
 * between components as a Parcelable. The Builder creates one Device and build returns that same
 * instance, so calling a setter after build still changes the object already returned. Only the
 * id, the screen offsets and the output resolution have getters; the other fields are only written
 * into and read from the parcel. writeToParcel writes the strings, the float and one array of ten
 * ints, and CREATOR reads them back in the same order.
 */
package com.sollaro.module.ninesquare.frame;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A phone model's frame spec: the rendered picture is resolution (output size) wide and high, the screen
 * sits inside it inset by the screen offset on each side.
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

    /**
     * Private, so instances come only from Builder or CREATOR. Fields that are never set keep Java
     * defaults: null strings and zero numbers.
     */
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
        /**
         * There is one Device per Builder; each setter writes to it directly and build hands it
         * out without copying.
         */
        private final Device device = new Device();

        public Builder setId(String id) {
            device.id = id;
            return this;
        }

        public Builder setName(String name) {
            device.name = name;
            return this;
        }

        public Builder setSpecUrl(String url) {
            device.specUrl = url;
            return this;
        }

        public Builder setScreenInches(float inches) {
            device.screenInches = inches;
            return this;
        }

        public Builder setDensity(String density) {
            device.density = density;
            return this;
        }

        public Builder setPadding(int width, int height) {
            device.paddingWidth = width;
            device.paddingHeight = height;
            return this;
        }

        /**
         * The inset of the screen from the left and top edges; FrameRenderer applies the same
         * inset on the right and bottom.
         */
        public Builder setScreenOffset(int x, int y) {
            device.screenOffsetX = x;
            device.screenOffsetY = y;
            return this;
        }

        public Builder setFrameSize(int width, int height) {
            device.frameWidth = width;
            device.frameHeight = height;
            return this;
        }

        public Builder setScreenSize(int width, int height) {
            device.screenWidth = width;
            device.screenHeight = height;
            return this;
        }

        /**
         * The width and height of the output bitmap that FrameRenderer creates.
         */
        public Builder setResolution(int width, int height) {
            device.resolutionWidth = width;
            device.resolutionHeight = height;
            return this;
        }

        public Device build() {
            return device;
        }
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(specUrl);
        dest.writeFloat(screenInches);
        dest.writeString(density);
        // The ten ints are packed in a fixed order that CREATOR reads back as indices 0 to 9, so
        // adding or moving a field means changing both sides together.
        dest.writeIntArray(new int[]{paddingWidth, paddingHeight, screenOffsetX, screenOffsetY, frameWidth,
                frameHeight, screenWidth, screenHeight, resolutionWidth, resolutionHeight});
    }

    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel in) {
            // Reads must follow writeToParcel's order exactly, because a Parcel stores values by
            // position, not by name.
            Device device = new Device();
            device.id = in.readString();
            device.name = in.readString();
            device.specUrl = in.readString();
            device.screenInches = in.readFloat();
            device.density = in.readString();
            // createIntArray reads the length-prefixed array that writeIntArray wrote. An array
            // shorter than ten throws ArrayIndexOutOfBoundsException at the reads below.
            int[] sizes = in.createIntArray();
            device.paddingWidth = sizes[0];
            device.paddingHeight = sizes[1];
            device.screenOffsetX = sizes[2];
            device.screenOffsetY = sizes[3];
            device.frameWidth = sizes[4];
            device.frameHeight = sizes[5];
            device.screenWidth = sizes[6];
            device.screenHeight = sizes[7];
            device.resolutionWidth = sizes[8];
            device.resolutionHeight = sizes[9];
            return device;
        }

        @Override
        public Device[] newArray(int size) {
            // Required by Parcelable for typed arrays; the elements start as null.
            return new Device[size];
        }
    };
}
