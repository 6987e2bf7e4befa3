package com.evtetec.datg.android.abc.signin.models;

/**
 * Singleton {@link ProviderItem} that stands for showing more providers.
 */
public final class MoreProvidersItem extends ProviderItem {
    public static final MoreProvidersItem INSTANCE = new MoreProvidersItem();

    /**
     * The private constructor keeps INSTANCE unique, so comparisons by identity hold.
     */
    private MoreProvidersItem() {
        super(null);
    }
}
