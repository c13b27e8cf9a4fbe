package protocol;

public class Profile {
    public String userid;

    public boolean isSetUserid() {
        return this.userid != null;
    }
}
