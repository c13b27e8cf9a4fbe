/*
 * Server profile; isSetUserid is true exactly when userid is not null.
 */
package protocol;

public class Profile {
    public String userid;
    public String displayName;

    public boolean isSetUserid() {
        return this.userid != null;
    }
}
