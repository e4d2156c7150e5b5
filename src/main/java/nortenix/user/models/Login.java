/*
 * Holds a user name, password and grant type, fixed once built and read only through getters; no
 * Gson annotations map them.
 */
package nortenix.user.models;

public class Login {

    private String userName;
    private String password;
    private String grantType;

    public Login(String userName, String password, String grantType) {
        this.userName = userName;
        this.password = password;
        this.grantType = grantType;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getGrantType() {
        return grantType;
    }
}
