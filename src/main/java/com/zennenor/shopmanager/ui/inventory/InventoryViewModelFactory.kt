/*
 * Builds InventoryViewModel from the user, business, currency and repository it was given, so the
 * ViewModel can receive constructor arguments that the default provider cannot supply. Requests
 * for any other class throw IllegalArgumentException.
 */
package com.zennenor.shopmanager.ui.inventory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zennenor.shopmanager.domain.model.Business
import com.zennenor.shopmanager.domain.model.Currency
import com.zennenor.shopmanager.domain.model.User
import com.zennenor.shopmanager.domain.repository.InventoryRepository

class InventoryViewModelFactory(
    private val user: User,
    private val business: Business,
    private val currency: Currency,
    private val inventoryRepository: InventoryRepository,
) : ViewModelProvider.Factory {

    /**
     * The unchecked cast holds because this branch runs only when T is InventoryViewModel or one
     * of its supertypes.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(InventoryViewModel::class.java) -> {
                InventoryViewModel(user, business, currency, inventoryRepository) as T
            }
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
    }
}
