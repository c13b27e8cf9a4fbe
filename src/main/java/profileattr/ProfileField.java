/*
 * The profile attributes a ProfileUpdate can carry as keys.
 */
package profileattr;

public enum ProfileField {
    ID
}
