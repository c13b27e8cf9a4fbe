/*
 * Exception type with no message or cause of its own.
 */
package yp6

class VideoSizeException : Exception()
