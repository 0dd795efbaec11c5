/*
 * Supplies ExpenseViewModel with the business, currency, user and repository given to this
 * factory, so a ViewModelProvider can build it with those constructor arguments.
 */
package com.zennenor.shopmanager.ui.expenses

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zennenor.shopmanager.domain.model.Business
import com.zennenor.shopmanager.domain.model.Currency
import com.zennenor.shopmanager.domain.model.User
import com.zennenor.shopmanager.domain.repository.ExpenseRepository

class ExpenseViewModelFactory(
    private val business: Business,
    private val currency: Currency,
    private val user: User,
    private val repository: ExpenseRepository,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype of ExpenseViewModel, such as
        // ViewModel itself.
        if (modelClass.isAssignableFrom(ExpenseViewModel::class.java)) {
            return ExpenseViewModel(business, currency, user, repository) as T
        }
        // Any other requested class fails here instead of returning an object of the wrong type.
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
