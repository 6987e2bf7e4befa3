package com.evdarix.ui.choice

import com.evdarix.api.Purchase
import com.evdarix.data.DataStore

/**
 * Stores the user's new point totals before passing the access token to onSuccess.
 */
internal class PurchaseContentOnSuccess(private val onSuccess: (String) -> Unit) : (Purchase) -> Unit {
  override fun invoke(purchase: Purchase) {
    DataStore.getInstance().currentPoints = purchase.user.totalPoints
    DataStore.getInstance().currentPointsDisplay = purchase.user.totalPointsDisplay

    onSuccess(purchase.accessToken)
  }
}
