/*
 * Gson maps this request body to the JSON keys date and items; only date may be null.
 */
package com.zennenor.shopmanager.data.remote.dto

import com.google.gson.annotations.SerializedName

data class InventoryItemsPurchaseRequestDto(
    @SerializedName("date") val date: String?,
    @SerializedName("items") val items: List<InventoryItemPurchaseDto>
)
