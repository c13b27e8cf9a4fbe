/*
 * Kinds of message content, stored by name in the message table.
 */
package talk

enum class ContentType { NONE, IMAGE, VIDEO, AUDIO, FILE }
