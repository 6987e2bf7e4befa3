/*
 * Handles a successful purchase: saves the user's new point totals in DataStore, then passes the
 * access token on.
 */
package com.evdarix.ui.choice

import com.evdarix.api.Purchase
import com.evdarix.data.DataStore

internal class PurchaseContentOnSuccess(private val onSuccess: (String) -> Unit) : (Purchase) -> Unit {
  override fun invoke(purchase: Purchase) {
    DataStore.instance.currentPoints = purchase.user.totalPoints
    DataStore.instance.currentPointsDisplay = purchase.user.totalPointsDisplay

    // Points are stored first, so onSuccess already sees the updated totals.
    onSuccess(purchase.accessToken)
  }
}
