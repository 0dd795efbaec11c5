package com.zennenor.shopmanager.data.repository

import com.zennenor.shopmanager.data.remote.api.InventoryApi
import com.zennenor.shopmanager.data.remote.dto.InventoryItemsPurchaseRequestDto
import com.zennenor.shopmanager.data.remote.dto.MessageResponseDto
import com.zennenor.shopmanager.data.remote.mapper.toDomain
import com.zennenor.shopmanager.domain.model.Inventory
import com.zennenor.shopmanager.domain.repository.InventoryRepository

class InventoryRepositoryImpl(
    private val inventoryApi: InventoryApi
) : InventoryRepository {
    /**
     * No exceptions are caught here, so API failures reach the caller as thrown.
     */
    override suspend fun listInventory(): Inventory {
        return inventoryApi.listInventory().data.toDomain()
    }

    override suspend fun stockPurchase(
        request: InventoryItemsPurchaseRequestDto
    ): MessageResponseDto {
        return inventoryApi.stockPurchase(request)
    }

    override suspend fun openingStock(
        request: InventoryItemsPurchaseRequestDto
    ): MessageResponseDto {
        return inventoryApi.openingStock(request)
    }
}
