package app.network.auth;

/**
 * User information
 */
public final class UserLoginInfo{
}
