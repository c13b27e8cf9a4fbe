/*
 * Send states of a message, stored by name in the message table.
 */
package status

enum class MessageSendStatus { FIXED }
