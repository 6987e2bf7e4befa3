/*
 * A footer cell whose redeem button opens RedeemActivity from the view's context. setupFooter
 * attaches the listener, and onRecycle runs the base cleanup and then detaches it, so setupFooter
 * must run again after reuse.
 */
package com.evdarix.ui.home.earn.viewholder

import android.content.Intent
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatButton

import com.evdarix.R
import com.evdarix.ui.home.earn.EarnAdapter
import com.evdarix.ui.redeem.RedeemActivity

class EarnFooterViewHolder(view: View) : EarnAdapter.EarnViewHolder(view) {

    private var redeemOnClickListener: View.OnClickListener? = null
    private val redeemRoot: LinearLayout =
        view.findViewById(R.id.cell_earn_redeem)
    /**
     * The button is looked up inside redeemRoot, so it must be a descendant of that layout.
     */
    private val redeemCodeButton: AppCompatButton =
        redeemRoot.findViewById(R.id.cell_earn_redeem_btn)

    fun setupFooter() {
            redeemOnClickListener = View.OnClickListener {
                val intent = Intent(view.context, RedeemActivity::class.java)
                view.context.startActivity(intent)
            }

            redeemCodeButton.setOnClickListener(redeemOnClickListener)
        }

    override fun onRecycle() {
        super.onRecycle()
        redeemCodeButton.setOnClickListener(null)
    }
}
