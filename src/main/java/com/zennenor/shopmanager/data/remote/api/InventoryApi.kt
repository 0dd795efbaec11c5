/*
 * Retrofit calls for inventory: read the stock list with its summary and filter counts, and post
 * item lines as a stock purchase or as opening stock. Both writes answer with a message only.
 */
package com.zennenor.shopmanager.data.remote.api

import com.zennenor.shopmanager.data.remote.dto.InventoryItemsPurchaseRequestDto
import com.zennenor.shopmanager.data.remote.dto.MessageResponseDto
import com.zennenor.shopmanager.data.remote.dto.ProductInventoryListResponseDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface InventoryApi {

    @GET("inventory")
    suspend fun listInventory(): ProductInventoryListResponseDto

    @POST("inventory/stock-purchase")
    suspend fun stockPurchase(@Body request: InventoryItemsPurchaseRequestDto): MessageResponseDto

    @POST("inventory/opening-stock")
    suspend fun openingStock(@Body request: InventoryItemsPurchaseRequestDto): MessageResponseDto
}
