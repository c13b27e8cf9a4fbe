/*
 * Holds a three-part version number that is parsed from dotted text and ordered by major, then
 * minor, then patch.
 */
package version;

public final class AppVersion implements Comparable<AppVersion> {
    public final int major;
    public final int minor;
    public final int patch;

    public AppVersion(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    public static AppVersion parse(String text) {
        String[] parts = text.split("\\.");
        return new AppVersion(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    @Override
    public int compareTo(AppVersion other) {
        // For example, 1.10.0 against 1.9.5: the majors tie and 10 > 9, so 1.10.0 is greater.
        // patch decides only when major and minor both tie.
        if (major != other.major) {
            return Integer.compare(major, other.major);
        }
        if (minor != other.minor) {
            return Integer.compare(minor, other.minor);
        }
        return Integer.compare(patch, other.patch);
    }
}
