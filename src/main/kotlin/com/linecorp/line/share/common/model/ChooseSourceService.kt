/*
 * A plain enum of three constants with no fields or behaviour.
 */
package com.linecorp.line.share.common.model

enum class ChooseSourceService {
    LCS,
    SEARCH,
    OTHERS
}
