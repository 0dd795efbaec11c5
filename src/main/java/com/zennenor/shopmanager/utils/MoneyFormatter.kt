/*
 * Turns a BigDecimal amount into display text for a Currency. The number is first rendered with
 * fixed decimals, then a marker is attached according to the chosen MoneyDisplay. A missing
 * shorthand or text symbol falls back to the number followed by the ISO code.
 */
package com.zennenor.shopmanager.utils

import com.zennenor.shopmanager.domain.model.Currency
import com.zennenor.shopmanager.domain.model.ShorthandPosition
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

object MoneyFormatter {
    fun format(
        amount: BigDecimal,
        currency: Currency,
        display: MoneyDisplay = MoneyDisplay.SHORTHAND,
    ): String {
        val numberText = formatNumber(amount, currency.decimalPlaces)

        return when (display) {
            MoneyDisplay.SHORTHAND -> {
                val shorthand = currency.shorthand.orEmpty()
                // A null or blank shorthand falls back to the ISO code. PRE puts the shorthand
                // directly before the number with no space; any other position puts it directly
                // after.
                if (shorthand.isBlank()) {
                    "$numberText ${currency.isoCode}"
                } else if (currency.shorthandPosition == ShorthandPosition.PRE) {
                    "$shorthand$numberText"
                } else {
                    "$numberText$shorthand"
                }
            }
            MoneyDisplay.ISO_CODE -> "${currency.isoCode} $numberText"
            MoneyDisplay.TEXT_SYMBOL -> {
                val textSymbol = currency.textSymbol
                if (textSymbol.isNullOrBlank()) {
                    "$numberText ${currency.isoCode}"
                } else {
                    "$textSymbol $numberText"
                }
            }
        }
    }

    private fun formatNumber(amount: BigDecimal, decimalPlaces: Int): String {
        val formatter = NumberFormat.getNumberInstance(Locale.US).apply {
            // Equal minimum and maximum pad or cut to exactly decimalPlaces, so with 2 places
            // 1234.5 becomes "1,234.50"; Locale.US fixes comma grouping and dot decimals whatever
            // the device locale.
            minimumFractionDigits = decimalPlaces
            maximumFractionDigits = decimalPlaces
        }
        return formatter.format(amount)
    }
}
