/*
 * A class with no members, held by callers as a nullable dependency.
 */
package square

class SquareChatLocalDataSource
