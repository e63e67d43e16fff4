package com.tornetor.frmobile.modelsV3;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The image map's "options": "main" is what fills the {options} part of a large image URL.
 */
public class ImageOptions implements Serializable {

    @SerializedName("main")
    private String main;

    public String getMain() {
        return main;
    }
}
