/*
 * Sorts square chat ids into two categories by their first character.
 */
package com.linecorp.square.chat

enum class SquareChatCategory { DEFAULT, THREAD }

/**
 * Matching is case-sensitive, and an empty id is DEFAULT.
 */
object SquareChatUtils {
    // Thread chats of a square have ids that start with 't'.
    @JvmStatic
    fun getSquareChatCategory(chatId: String): SquareChatCategory =
        if (chatId.startsWith("t")) SquareChatCategory.THREAD else SquareChatCategory.DEFAULT
}
