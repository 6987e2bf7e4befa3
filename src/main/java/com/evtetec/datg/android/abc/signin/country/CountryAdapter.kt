/*
 * Shows the presenter's current country list in a RecyclerView, one tappable name per row. It
 * keeps no copy of the data. The row count and each bound row are read from presenter.countries
 * when asked, so a refilter followed by notifyDataSetChanged from the view is enough to update the
 * screen.
 */
package com.evtetec.datg.android.abc.signin.country

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.evtetec.datg.android.abc.R
import com.evtetec.datg.nebula.presentation.model.Country

class CountryAdapter(private val presenter: CountrySelection.Presenter) : RecyclerView.Adapter<CountryAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView

        init {
            name = view.findViewById(R.id.name)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val country = presenter.countries[position]
        holder.name.text = presenter.getTranslatedCountryName(country)
        // A click hands the bound country back to the presenter, which owns the selection.
        holder.name.setOnClickListener {
            presenter.selectCountry(country)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_more_providers, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return presenter.countries.size
    }

}
