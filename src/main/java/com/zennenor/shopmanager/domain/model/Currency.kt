/*
 * Models a business's currency and builds one from raw API values, where only the shorthand
 * position arrives as a nullable string that must be converted to a ShorthandPosition.
 */
package com.zennenor.shopmanager.domain.model

/**
 * Currency of a business.
 *
 * `shorthand` and `textSymbol` may be `null`.
 */
data class Currency(
    val id: Int,
    val decimalPlaces: Int,
    val isoCode: String,
    val shorthand: String?,
    val shorthandPosition: ShorthandPosition,
    val textSymbol: String?,
) {
    companion object {
        /**
         * Named arguments assign each parameter to its field, since this parameter order differs
         * from the constructor's.
         */
        fun fromApi(
            decimalPlaces: Int,
            id: Int,
            isoCode: String,
            shorthand: String?,
            shorthandPosition: String?,
            textSymbol: String?,
        ): Currency = Currency(
            id = id,
            decimalPlaces = decimalPlaces,
            isoCode = isoCode,
            shorthand = shorthand,
            shorthandPosition = ShorthandPosition.fromApi(shorthandPosition),
            textSymbol = textSymbol,
        )
    }
}
