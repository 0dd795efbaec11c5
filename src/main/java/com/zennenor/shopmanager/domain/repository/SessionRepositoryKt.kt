/*
 * Top-level log tag used by SessionRepositoryImpl's debug messages.
 */
package com.zennenor.shopmanager.domain.repository

val TAG = "SESSION REPOSITORY"
