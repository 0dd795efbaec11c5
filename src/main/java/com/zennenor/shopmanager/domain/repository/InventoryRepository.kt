/*
 * Declares suspending inventory operations: reading the whole inventory, and posting item lists as
 * opening stock or as a stock purchase.
 */
package com.zennenor.shopmanager.domain.repository

import com.zennenor.shopmanager.data.remote.dto.InventoryItemsPurchaseRequestDto
import com.zennenor.shopmanager.data.remote.dto.MessageResponseDto
import com.zennenor.shopmanager.domain.model.Inventory

interface InventoryRepository {

    suspend fun listInventory(): Inventory

    /**
     * Both writes take the same request type and return only a message response.
     */
    suspend fun openingStock(
        request: InventoryItemsPurchaseRequestDto,
    ): MessageResponseDto

    suspend fun stockPurchase(
        request: InventoryItemsPurchaseRequestDto,
    ): MessageResponseDto
}
