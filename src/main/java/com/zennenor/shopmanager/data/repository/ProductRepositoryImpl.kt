/*
 * Adapts the product API to the domain repository. Each call passes its arguments to ProductApi
 * and maps the returned DTOs to domain models, unwrapping the response's data field for lists and
 * for created and updated products.
 */
package com.zennenor.shopmanager.data.repository

import com.zennenor.shopmanager.data.remote.api.ProductApi
import com.zennenor.shopmanager.data.remote.dto.CreateProductDto
import com.zennenor.shopmanager.data.remote.dto.CreateProductRequest
import com.zennenor.shopmanager.data.remote.mapper.toDomain
import com.zennenor.shopmanager.domain.model.Product
import com.zennenor.shopmanager.domain.model.ProductCategory
import com.zennenor.shopmanager.domain.repository.ProductRepository

class ProductRepositoryImpl(
    private val api: ProductApi,
) : ProductRepository {
    override suspend fun getProducts(): List<Product> {
        // An empty data list gives an empty product list. Nothing is filtered or sorted here.
        return api.getProducts().data.map { it.toDomain() }
    }

    override suspend fun getProduct(productId: Int): Product {
        return api.getProduct(productId).toDomain()
    }

    override suspend fun createProduct(product: CreateProductDto): Product {
        return api.createProduct(product).data.toDomain()
    }

    override suspend fun updateProduct(product: Product): Product {
        // CreateProductRequest is the update body: amounts as plain strings, no business id.
        val request = CreateProductRequest(
            label = product.label,
            sku = product.sku,
            code = product.code,
            categoryId = product.categoryId,
            costPrice = product.costPrice.toPlainString(),
            unitPrice = product.unitPrice.toPlainString(),
            inventory = product.inventory.toPlainString(),
            inventoryUnit = product.inventoryUnit,
            lowStockThreshold = product.lowStockThreshold?.toPlainString()
        )
        return api.updateProduct(product.id, request).data.toDomain()
    }

    override suspend fun deleteProduct(productId: Int) {
        // Nothing in the delete response is read, so failures show up only as exceptions from the
        // API call.
        api.deleteProduct(productId)
    }

    override suspend fun getCategories(): List<ProductCategory> {
        return api.getCategories().data.map { it.toDomain() }
    }
}
