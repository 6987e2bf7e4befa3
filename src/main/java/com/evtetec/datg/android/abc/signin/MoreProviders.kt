/*
 * Declares the view and presenter contracts for the more-providers screen, extending the provider
 * chooser's contracts with a distributor list, a text filter and a data-change callback.
 */
package com.evtetec.datg.android.abc.signin

import com.evtetec.datg.android.abc.signin.models.DistributorItem

interface MoreProviders {
    /**
     * View interface
     */
    interface View: ProviderChooser.View {
        fun showProviders(providers: List<DistributorItem>)
        fun onDataSetChanged(error: Boolean)
    }

    /**
     * [Presenter] interface
     */
    interface Presenter : ProviderChooser.Presenter {
        val providers: List<DistributorItem>
        fun filterProviders(query: String)
    }
}
