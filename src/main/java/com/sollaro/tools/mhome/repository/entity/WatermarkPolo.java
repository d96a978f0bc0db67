/*
 * Holds a url and a title, each filled by Gson from the JSON key of the same name.
 */
package com.sollaro.tools.mhome.repository.entity;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class WatermarkPolo {

    @SerializedName("url")
    public String url;

    @SerializedName("title")
    public String title;

}
