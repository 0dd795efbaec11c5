/*
 * Declares an empty class with no constructor parameters, members or behavior.
 */
package com.zennenor.shopmanager.data.repository

class BusinessRepositoryImpl
