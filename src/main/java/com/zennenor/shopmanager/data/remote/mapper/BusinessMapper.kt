/*
 * Converts the API's business and currency transfer objects into domain models, copying fields one
 * to one. The business mapper hands its nested currency to the currency mapper.
 */
package com.zennenor.shopmanager.data.remote.mapper

import com.zennenor.shopmanager.data.remote.dto.BusinessDto
import com.zennenor.shopmanager.data.remote.dto.CurrencyDto
import com.zennenor.shopmanager.domain.model.Business
import com.zennenor.shopmanager.domain.model.Currency
import com.zennenor.shopmanager.domain.model.ShorthandPosition

fun CurrencyDto.toDomain(): Currency {
    return Currency(
        id = this.id,
        decimalPlaces = decimalPlaces,
        isoCode = isoCode,
        shorthand = shorthand,
        shorthandPosition = ShorthandPosition.fromApi(shorthandPosition),
        textSymbol = textSymbol
    )
}

/**
 * Both currencyId and the mapped currency object are kept. The shorthand position inside that
 * currency is resolved through ShorthandPosition.fromApi.
 */
fun BusinessDto.toDomain(): Business {
    return Business(
        id = id,
        name = name,
        address = address,
        contact = contact,
        location = location,
        type = type,
        currencyId = currencyId,
        currency = currency.toDomain(),
        createdAt = createdAt
    )
}
