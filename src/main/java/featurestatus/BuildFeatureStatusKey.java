/*
 * Keys for build-feature timestamps; each constant's name becomes the stored preference name.
 */
package featurestatus;

public enum BuildFeatureStatusKey {
    UPGRADE_TIME
}
