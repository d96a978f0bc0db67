package com.sollaro.tools.mhome.repository.entity;

import androidx.annotation.Keep;

import q7.c_2;

@Keep
public class WatermarkPolo {

    @c_2("url")
    public String url;

    @c_2("title")
    public String title;

}
