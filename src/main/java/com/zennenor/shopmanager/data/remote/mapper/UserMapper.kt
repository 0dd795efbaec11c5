/*
 * Maps a remote user record to the domain User, copying each field directly.
 */
package com.zennenor.shopmanager.data.remote.mapper

import com.zennenor.shopmanager.data.remote.dto.UserDto
import com.zennenor.shopmanager.domain.model.User
import com.zennenor.shopmanager.domain.model.toUserRole

/**
 * Only role is converted, through toUserRole. Every other field is copied as is.
 */
fun UserDto.toDomain(): User = User(
    id = id,
    businessId = businessId,
    name = name,
    email = email,
    contact = contact,
    countryCode = countryCode,
    role = role.toUserRole(),
    isActive = isActive,
    createdAt = createdAt,
)
