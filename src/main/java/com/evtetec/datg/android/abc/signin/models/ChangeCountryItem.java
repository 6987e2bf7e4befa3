package com.evtetec.datg.android.abc.signin.models;

/**
 * Singleton {@link ProviderItem} that stands for changing the current country.
 */
public final class ChangeCountryItem extends ProviderItem {
    public static final ChangeCountryItem INSTANCE = new ChangeCountryItem();

    /**
     * The private constructor keeps INSTANCE the only one, so identity checks work.
     */
    private ChangeCountryItem() {
        super(null);
    }
}
