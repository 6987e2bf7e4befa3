/*
 * Shows sign-in provider tiles in a RecyclerView. Each entry of providers is mapped to a view
 * type, inflated into one of three holder kinds, and bound with its data and a click handler that
 * calls back into the presenter. Provider tiles show the distributor name as text until Glide
 * delivers the logo, then hide the name. The change-country tile reads country when it is bound,
 * so callers set country and providers before binding; neither property tells the adapter to
 * refresh.
 */
package com.evtetec.datg.android.abc.signin

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.evtetec.datg.android.abc.R
import com.evtetec.datg.android.abc.common.extensions.getSelectorLogoUrl
import com.evtetec.datg.android.abc.common.extensions.setVisible
import com.evtetec.datg.android.abc.signin.models.ChangeCountryItem
import com.evtetec.datg.android.abc.signin.models.DistributorItem
import com.evtetec.datg.android.abc.signin.models.MoreProvidersItem
import com.evtetec.datg.android.abc.signin.models.ProviderItem
import com.evtetec.datg.nebula.presentation.model.Distributor

/**
 * Adapter responsible to show providers items
 *
 */
class ProvidersAdapter(private val presenter: ProviderSelection.Presenter,
                       private val requestManager: RequestManager) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read only when the change-country tile is bound; a null value leaves that text empty.
     */
    var country: String? = null

    /**
     * Drives the item count and every view type; replacing the list does not refresh the
     * RecyclerView by itself, so a notify call is needed afterwards.
     */
    var providers: List<ProviderItem> = emptyList()

    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder; any id other
     * than 2 or 3 falls through to a provider tile.
     */
    companion object {
        const val PROVIDER = 1
        const val MORE_PROVIDERS = 2
        const val CHANGE_COUNTRY = 3
    }

    class ProviderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val providerItem: View
        val providerLogo: ImageView
        val providerName: TextView

        init {
            // The whole tile is the click target for selecting the provider.
            providerItem = itemView.findViewById<FrameLayout>(R.id.providerItem)
            providerLogo = itemView.findViewById(R.id.providerLogo)
            providerName = itemView.findViewById(R.id.providerName)
        }
    }

    class TextItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textView: TextView = itemView.findViewById(R.id.providerItemTextView)
    }

    class ChangeCountryHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {
        val changeCountryTextView : TextView = itemView.findViewById(R.id.changeCountryViewText)
        val userCountry : TextView = itemView.findViewById(R.id.userCountry)
        val changeCountryBtn : TextView = itemView.findViewById(R.id.changeCountryBtn)
    }

    /**
     * Changing country later shows on screen only after this item is bound again.
     */
    private fun bindChangeCountryItem(holder : ChangeCountryHolder){
        holder.changeCountryTextView.text = holder.itemView.context.getString(R.string.mso_country_title)
        holder.userCountry.text = country
        holder.changeCountryBtn.text = holder.itemView.context.getString(R.string.mso_change_country)
        holder.changeCountryBtn.setOnClickListener { presenter.goToCountrySelection() }
    }

    private fun bindMoreProvidersItem(holder: TextItemViewHolder, position: Int) {
        holder.textView.text = holder.itemView.context.getString(R.string.more_providers)
        // The position is captured at bind time, so the click reports where the tile was when it
        // was last bound.
        holder.textView.setOnClickListener { presenter.goToMoreProviders(position) }
    }

    private fun bindProvider(holder: ProviderHolder, distributor: Distributor, position: Int) {
        loadProviderLogo(holder, distributor)

        // The presenter gets both the distributor and its bind-time position.
        holder.providerItem.setOnClickListener { presenter.selectProvider(distributor, position) }
    }

    private fun loadProviderLogo(holder: ProviderHolder, distributor: Distributor) {
        // The name is shown again first because holders are reused: a tile that hid its name for
        // an earlier logo would otherwise stay blank while this logo loads or if it fails.
        holder.providerName.setVisible(true)
        holder.providerName.text = distributor.name
        holder.providerLogo.contentDescription = distributor.name

        requestManager.load(distributor.getSelectorLogoUrl())
                .into(object : DrawableImageViewTarget(holder.providerLogo) {
                    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                        super.onResourceReady(resource, transition)
                        // The text fallback is hidden only after the image is set, so a failed
                        // load keeps the name visible.
                        holder.providerName.setVisible(false)
                    }
                })
    }

    override fun getItemViewType(position: Int): Int {
        // Each item class maps to one id; for example [DistributorItem, DistributorItem,
        // MoreProvidersItem] gives 1, 1, 2.
        return when (providers[position]) {
            is DistributorItem -> PROVIDER
            is MoreProvidersItem -> MORE_PROVIDERS
            is ChangeCountryItem -> CHANGE_COUNTRY
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch checks both the holder kind and the item kind; on a mismatch nothing is
        // bound and the reused view keeps its old content.
        if (holder is ProviderHolder) {
            (providers[position] as? DistributorItem)?.let { bindProvider(holder, it.distributor, position) }
        } else if (holder is TextItemViewHolder && providers[position] is MoreProvidersItem) {
            bindMoreProvidersItem(holder, position)
        }else if(holder is ChangeCountryHolder && providers[position] is ChangeCountryItem){
            bindChangeCountryItem(holder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            MORE_PROVIDERS -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.tile_more_providers, parent, false)
                TextItemViewHolder(view)
            }
            CHANGE_COUNTRY ->{
                val view = LayoutInflater.from(parent.context).inflate(R.layout.tile_change_country, parent, false)
                ChangeCountryHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.tile_provider, parent, false)
                ProviderHolder(view)
            }
        }
    }

    override fun getItemCount(): Int = providers.size
}
