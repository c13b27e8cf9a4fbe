/*
 * The kinds of package list a reload can be requested for: owned or subscribed.
 */
package packagetype;

public enum PackageListType {
    OWNED_PACKAGE, SUBSCRIBED_PACKAGE
}
