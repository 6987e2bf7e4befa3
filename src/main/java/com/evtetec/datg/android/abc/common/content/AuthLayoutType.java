package com.evtetec.datg.android.abc.common.content;

import com.evtetec.datg.nebula.pluto.model.LayoutType;

/**
 * Values specific for indicating whether to show a logo when auth is active
 *
 */
public enum AuthLayoutType {

    AUTH_BRAND_NONE(LayoutType.AUTH_BRAND_NONE),

    /**
     * Brand Logo will be shown when Authorization is occurring.
     */
    AUTH_BRAND_INCLUDED(LayoutType.AUTH_BRAND_INCLUDED),

    /**
     * Brand Logo will not be shown when Authorization is occurring.
     */
    AUTH_BRAND_EXCLUDED(LayoutType.AUTH_BRAND_EXCLUDED);

    /**
     * Each constant wraps exactly one LayoutType of the same name, so getLayoutType maps back
     * without any lookup or fallback.
     */
    AuthLayoutType(LayoutType layoutType) {
        this.layoutType = layoutType;
    }

    private final LayoutType layoutType;

    /**
     * Never null, since every constant passes a LayoutType value.
     */
    public final LayoutType getLayoutType() {
        return this.layoutType;
    }
}
