/*
 * Marks a transaction as a debit or credit, matching the lowercase JSON strings.
 */
package com.evdarix.api

import com.google.gson.annotations.SerializedName

enum class TransactionType {
    @SerializedName("debit") DEBIT,
    @SerializedName("credit") CREDIT
}
