/*
 * Serializable pair of build-number strings, one per mobile platform, read through getters; either
 * one is null when absent.
 */
package com.go.freeform.models.api;

import java.io.Serializable;

/**
 *  Build number model
 */
public class FFBuildNumber implements Serializable {

    private String android_mobile;

    private String ios_mobile;


    public String getAndroidMobile() {
        return android_mobile;
    }

    public String getIosMobile() {
        return ios_mobile;
    }

}
