/*
 * Declares suspending product operations: listing all, fetching one by id, creating from a
 * request, updating, deleting by id, and listing categories.
 */
package com.zennenor.shopmanager.domain.repository

import com.zennenor.shopmanager.data.remote.dto.CreateProductDto
import com.zennenor.shopmanager.domain.model.Product
import com.zennenor.shopmanager.domain.model.ProductCategory

interface ProductRepository {
    suspend fun getProducts(): List<Product>

    suspend fun getProduct(productId: Int): Product

    suspend fun createProduct(product: CreateProductDto): Product

    /**
     * Update takes and returns the domain model, while create takes a request DTO.
     */
    suspend fun updateProduct(product: Product): Product

    suspend fun deleteProduct(productId: Int)

    suspend fun getCategories(): List<ProductCategory>
}
