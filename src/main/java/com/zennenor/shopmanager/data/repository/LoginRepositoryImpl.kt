/*
 * Signs a user in through the auth API, stores the returned access and refresh tokens, and turns
 * the response's user record into the domain User inside a LoginResult. The tokens saved and the
 * tokens returned come from the same response.
 */
package com.zennenor.shopmanager.data.repository

import com.zennenor.shopmanager.core.auth.TokenStorage
import com.zennenor.shopmanager.data.remote.api.AuthApi
import com.zennenor.shopmanager.data.remote.dto.LoginRequestDto
import com.zennenor.shopmanager.domain.model.User
import com.zennenor.shopmanager.domain.model.toUserRole
import com.zennenor.shopmanager.domain.repository.LoginRepository
import com.zennenor.shopmanager.domain.repository.LoginResult

class LoginRepositoryImpl(
    private val authApi: AuthApi,
    private val tokenStorage: TokenStorage,
) : LoginRepository {

    override suspend fun login(
        email: String,
        password: String,
        keepSignedIn: Boolean,
    ): Result<LoginResult> = runCatching {
        val response = authApi.login(LoginRequestDto(email = email, password = password))
        // The tokens are saved before the user is built, so they are already stored if a later
        // step fails.
        tokenStorage.saveTokens(response.data.accessToken, response.data.refreshToken, persist = keepSignedIn)
        val loginData = response.data
        val user = User(
            id = loginData.user.id,
            businessId = loginData.user.businessId,
            name = loginData.user.name,
            email = loginData.user.email,
            contact = loginData.user.contact,
            countryCode = loginData.user.countryCode,
            role = loginData.user.role.toUserRole(),
            isActive = loginData.user.isActive,
            createdAt = loginData.user.createdAt,
        )
        LoginResult(
            userId = loginData.user.id,
            user = user,
            accessToken = loginData.accessToken,
            refreshToken = loginData.refreshToken,
        )
    }
}
