/*
 * Holds one chat id, which the tests use to bump that chat's received-message count.
 */
package messages

class ReceivedMessage(val chatId: String)
