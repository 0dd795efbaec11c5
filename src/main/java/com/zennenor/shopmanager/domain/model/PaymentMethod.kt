/*
 * Payment methods a sale can record.
 */
package com.zennenor.shopmanager.domain.model

enum class PaymentMethod {
    CASH,
    MOBILE,
    CARD,
    BANK,
    CREDIT;

    companion object {
        /**
         * Trimmed, case-insensitive name match; null or unknown input falls back to CASH.
         */
        fun fromRaw(value: String?): PaymentMethod = entries.firstOrNull {
            it.name.equals(value?.trim(), ignoreCase = true)
        } ?: CASH
    }
}
