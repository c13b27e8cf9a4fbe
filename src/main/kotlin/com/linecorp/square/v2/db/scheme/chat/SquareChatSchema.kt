/*
 * Names the square_chat table and two of its columns as shared Sql objects, so statements built
 * elsewhere use one spelling.
 */
package com.linecorp.square.v2.db.scheme.chat

import database.Sql

class SquareChatSchema {
    companion object {
        @JvmField
        val table = Sql.Table("square_chat")

        @JvmField
        val squareChatMid = Sql.Column("squareChatMid")

        @JvmField
        val latestAnnouncementSeq = Sql.Column("latestAnnouncementSeq")
    }
}
