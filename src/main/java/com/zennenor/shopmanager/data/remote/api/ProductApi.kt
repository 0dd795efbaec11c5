/*
 * Retrofit interface for the product catalogue: list, read, create, update and delete products,
 * and list product categories. Paths are relative to the configured base URL.
 */
package com.zennenor.shopmanager.data.remote.api

import com.zennenor.shopmanager.data.remote.dto.CreateProductDto
import com.zennenor.shopmanager.data.remote.dto.CreateProductRequest
import com.zennenor.shopmanager.data.remote.dto.ListProductCategoriesResponseDto
import com.zennenor.shopmanager.data.remote.dto.MessageResponseDto
import com.zennenor.shopmanager.data.remote.dto.ProductDto
import com.zennenor.shopmanager.data.remote.dto.ProductListResponseDto
import com.zennenor.shopmanager.data.remote.dto.ProductSingleResponseDto
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface ProductApi {
    @GET("products")
    suspend fun getProducts(): ProductListResponseDto

    /**
     * Answers the bare product, not wrapped in data.
     */
    @GET("products/{id}")
    suspend fun getProduct(@Path("id") productId: Int): ProductDto

    @POST("products")
    suspend fun createProduct(@Body product: CreateProductDto): ProductSingleResponseDto

    @PUT("products/{id}")
    suspend fun updateProduct(
        @Path("id") productId: Int,
        @Body product: CreateProductRequest
    ): ProductSingleResponseDto

    @DELETE("products/{id}")
    suspend fun deleteProduct(@Path("id") productId: Int): MessageResponseDto

    @GET("product-categories")
    suspend fun getCategories(): ListProductCategoriesResponseDto
}
