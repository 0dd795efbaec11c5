/*
 * Retrofit service for the signed-in user and their business; the bearer token names both.
 */
package com.zennenor.shopmanager.data.remote.api

import com.zennenor.shopmanager.data.remote.dto.BusinessMeResponseDto
import com.zennenor.shopmanager.data.remote.dto.CurrentUserResponseDto
import retrofit2.http.GET

interface BusinessApi {
    @GET("auth/me")
    suspend fun getCurrentUser(): CurrentUserResponseDto

    @GET("business/me")
    suspend fun getMyBusiness(): BusinessMeResponseDto
}
