/*
 * Parses an API string case-insensitively into PRE or END; null or any unrecognised value becomes
 * END.
 */
package com.zennenor.shopmanager.domain.model

enum class ShorthandPosition {
    PRE,
    END;

    companion object {
        fun fromApi(value: String?): ShorthandPosition = when (value?.uppercase()) {
            "PRE" -> PRE
            else -> END
        }
    }
}
