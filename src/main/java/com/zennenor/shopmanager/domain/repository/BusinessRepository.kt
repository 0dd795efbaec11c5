/*
 * Declares a class that has no members, state or behavior.
 */
package com.zennenor.shopmanager.domain.repository

class BusinessRepository {

}
