/*
 * Pair of access (jwtToken) and refresh tokens that Gson reads from and writes to shared
 * preferences.
 */
package app.network.auth;

public final class AuthToken{
    public String jwtToken = "";
    public String refreshToken = "";

    public final void setJwtToken(String jwttoken) {
        this.jwtToken = jwttoken;
    }

    public final void setRefreshToken(String refreshtoken) {
        this.refreshToken = refreshtoken;
    }


}
