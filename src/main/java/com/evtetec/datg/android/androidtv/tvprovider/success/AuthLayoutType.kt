package com.evtetec.datg.android.androidtv.tvprovider.success

import com.evtetec.datg.nebula.pluto.model.LayoutType

/**
 * Which sign-in confirmation to show: the provider gives none of the app's channels
 * ([AUTH_BRAND_NONE]), gives the channel asked for ([AUTH_BRAND_INCLUDED]) or not that one
 * ([AUTH_BRAND_EXCLUDED]). Each wraps the layout type of the same name that the confirmation
 * layout is requested with.
 */
enum class AuthLayoutType(val layoutType: LayoutType) {
    AUTH_BRAND_NONE(LayoutType.AUTH_BRAND_NONE),
    AUTH_BRAND_INCLUDED(LayoutType.AUTH_BRAND_INCLUDED),
    AUTH_BRAND_EXCLUDED(LayoutType.AUTH_BRAND_EXCLUDED)
}
