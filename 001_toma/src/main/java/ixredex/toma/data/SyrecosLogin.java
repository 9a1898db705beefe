package ixredex.toma.data;

/**
 * The login and password given for a web service.
 */
public class SyrecosLogin {

    private String login;
    private String password;

    public SyrecosLogin(String login, String password) {
        this.login = login;
        this.password = password;
    }
    public String getLogin() {
        return login;
    }
    public String getPassword() {
        return password;
    }
}
