/*
 * Holds a user's mid, which may be null; the tests use "me".
 */
package profile

class UserProfile(val mid: String?)
