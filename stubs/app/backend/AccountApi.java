// Stand-in for the app's backend: accounts (mobile check, OTP, login, sign-up, tokens, profile).
package app.backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class AccountApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountApi() {
    }

    /** A six-digit verification code, as the app's OTP screens take it. */
    static String verificationCode() {
        return String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000));
    }

    /** The user as the app's UserDetails reads it (no password), with the wallet balance. */
    static Map<String, Object> details(Store s, Map<String, Object> u) {
        Map<String, Object> d = Store.copy(u, "password", "is_blocked", "devicetoken", "rating_popup_viewed");
        d.put("wallet_amount", s.walletBalance(Store.text(u.get("user_id"))));
        return d;
    }

    static Map<String, Object> byLogin(Store s, String login) {
        Map<String, Object> u = Store.find(s.users, "mobile_number", login);
        return u != null ? u : Store.find(s.users, "user_email", login);
    }

    /** Issues a token pair in the reply headers "token" and "refresh_token". */
    static void issueTokens(Req r, Store s, Map<String, Object> u) {
        String token = s.newToken();
        String refresh = s.newToken();
        s.tokens.put(token, Store.text(u.get("user_id")));
        s.refreshTokens.put(refresh, Store.text(u.get("user_id")));
        r.replyHeaders.put("token", token);
        r.replyHeaders.put("refresh_token", refresh);
    }

    static Map<String, Object> loginReply(Store s, Map<String, Object> u, String msg) {
        Map<String, Object> reply = Store.reply(200, msg, "user_details", details(s, u),
                "is_blocked", (int) Store.toDouble(u.get("is_blocked")));
        List<Map<String, Object>> welcome = new ArrayList<>();
        for (Map<String, Object> c : s.coupons) {
            if ("signup".equals(c.get("promo_code_type"))) {
                welcome.add(c);
            }
        }
        reply.put("coupon_details", welcome);
        // The message type the app opens the coupon screen on ("CouponCode") when coupons come along.
        reply.put("qr_code_msg", welcome.isEmpty() ? "" : "CouponCode");
        return reply;
    }

    static void register(BackendServer b) {
        // check_mobile: 200 with the e-mail when the number belongs to an account (password login),
        // 201 otherwise (OTP and sign-up).
        b.on("check_mobile", (r, s) -> {
            Map<String, Object> u = Store.find(s.users, "mobile_number", r.str("mobile_number"));
            return u == null ? Store.reply(201, "Mobile number not registered", "email", "")
                    : Store.reply(200, "Mobile number registered", "email", u.get("user_email"));
        });
        b.on("verify_mobile_no_exists", (r, s) -> {
            Map<String, Object> u = Store.find(s.users, "mobile_number", r.str("mobile_number"));
            return u == null ? Store.reply(201, "Mobile number not registered", "email", "")
                    : Store.reply(200, "Mobile number already registered", "email", u.get("user_email"));
        });
        b.on("generate_reg_otp", (r, s) -> {
            String otp = verificationCode();
            s.otps.put(r.str("mobile_no") + "|" + r.str("otp_type"), otp);
            return Store.reply(200, "OTP sent to " + r.str("country_code") + r.str("mobile_no"), "status", "1");
        });
        b.on("verify_reg_otp", (r, s) -> {
            String key = r.str("mobile_no") + "|" + r.str("otp_type");
            if (!r.str("otp").isEmpty() && r.str("otp").equals(s.otps.get(key))) {
                s.otps.remove(key);
                return Store.reply(200, "OTP verified", "status", "1");
            }
            return Store.reply(201, "Invalid OTP", "status", "0");
        });
        b.on("verify_mobile_status_update", (r, s) -> {
            Map<String, Object> u = Store.find(s.users, "mobile_number", r.str("mobile_number"));
            if (u == null) {
                return Store.reply(201, "Mobile number not registered");
            }
            u.put("is_verify_mobile_no", r.str("is_verified_status"));
            return Store.reply(200, "Mobile verification updated");
        });
        // userlogin: e-mail or mobile number with the password; tokens go in the reply headers.
        b.on("userlogin", (r, s) -> {
            Map<String, Object> u = byLogin(s, r.str("email"));
            if (u == null || !Store.text(u.get("password")).equals(r.str("password"))) {
                return Store.reply(201, "Invalid login details");
            }
            if (Store.toDouble(u.get("is_blocked")) == 1) {
                return Store.reply(201, "Your account is blocked. Please contact support.", "is_blocked", 1);
            }
            u.put("devicetoken", r.str("devicetoken"));
            issueTokens(r, s, u);
            return loginReply(s, u, "Login successful");
        });
        b.on("user_reg", (r, s) -> {
            String mobile = r.str("mobile_number");
            if (mobile.isEmpty() || Store.find(s.users, "mobile_number", mobile) != null) {
                return Store.reply(201, "Mobile number already registered");
            }
            if (!r.str("user_email").isEmpty() && Store.find(s.users, "user_email", r.str("user_email")) != null) {
                return Store.reply(201, "E-mail already registered");
            }
            Map<String, Object> u = new LinkedHashMap<>();
            u.put("user_id", s.newId());
            for (String f : new String[]{"user_name", "last_name", "user_email", "mobile_number", "country_code", "password", "dob", "gender"}) {
                u.put(f, r.str(f));
            }
            u.put("user_profile", r.files.isEmpty() ? "" : "profile_" + u.get("user_id") + ".jpg");
            u.put("user_role", "1");
            u.put("is_language", "E");
            u.put("is_wallet_enable", "1");
            u.put("is_cod_enable", "1");
            u.put("is_verify_mobile_no", r.str("is_verify_mobile_no").isEmpty() ? "0" : r.str("is_verify_mobile_no"));
            u.put("alcohol_status", "0");
            u.put("verify_alcohol_image", "");
            u.put("restaurant_on_off", 1);
            u.put("is_blocked", 0);
            s.users.add(u);
            issueTokens(r, s, u);
            return loginReply(s, u, "Registration successful");
        });
        // generate_refresh_token: a known refresh token gets a new pair (headers); else HTTP 500,
        // which the app's TokenAuthenticator treats as a logout.
        b.on("generate_refresh_token", (r, s) -> {
            String userId = s.refreshTokens.remove(r.str("refreshtoken"));
            Map<String, Object> u = s.user(userId);
            if (u == null) {
                r.httpStatus = 500;
                return Store.reply(500, "Invalid refresh token");
            }
            issueTokens(r, s, u);
            return Store.reply(200, "Token refreshed");
        });
        b.on("sendEmailNotification", (r, s) -> {
            String otp = verificationCode();
            s.otps.put(r.str("email") + "|email", otp);
            return Store.reply(200, "OTP sent to " + r.str("email"));
        });
        b.on("verifyEmailNotification", (r, s) -> {
            String key = r.str("email") + "|email";
            if (!r.str("otp").isEmpty() && r.str("otp").equals(s.otps.get(key))) {
                s.otps.remove(key);
                return Store.reply(200, "E-mail verified");
            }
            return Store.reply(201, "Invalid OTP");
        });
        b.on("change_password", (r, s) -> {
            Map<String, Object> u = s.caller(r);
            if (u == null) {
                return Store.reply(201, "User not found");
            }
            if (!Store.text(u.get("password")).equals(r.str("password_current"))) {
                return Store.reply(201, "Current password is wrong");
            }
            u.put("password", r.str("password"));
            return Store.reply(200, "Password changed");
        });
        // customer_change_password: forgotten password, set after the OTP check.
        b.on("customer_change_password", (r, s) -> {
            Map<String, Object> u = Store.find(s.users, "mobile_number", r.str("mobile_number"));
            if (u == null) {
                return Store.reply(201, "Mobile number not registered");
            }
            u.put("password", r.str("password"));
            return Store.reply(200, "Password changed", "email", u.get("user_email"), "profile_img", u.get("user_profile"));
        });
        // customer_forgot_change_profile: update_type 1 changes the e-mail, 2 the mobile number.
        b.on("customer_forgot_change_profile", (r, s) -> {
            Map<String, Object> u = Store.find(s.users, "mobile_number", r.str("mobile_no"));
            if (u == null) {
                u = Store.find(s.users, "user_email", r.str("email"));
            }
            if (u == null) {
                return Store.reply(201, "User not found");
            }
            if ("2".equals(r.str("update_type"))) {
                u.put("mobile_number", r.str("mobile_no"));
            } else {
                u.put("user_email", r.str("email"));
            }
            if (!r.files.isEmpty()) {
                u.put("user_profile", "profile_" + u.get("user_id") + ".jpg");
            }
            return Store.reply(200, "Profile updated");
        });
        b.on("update_profile", (r, s) -> {
            Map<String, Object> u = s.caller(r);
            if (u == null) {
                return Store.reply(201, "User not found");
            }
            for (String f : new String[]{"user_email", "user_name", "last_name", "mobile_number", "country_code", "dob", "gender", "is_verify_mobile_no"}) {
                if (r.fields.containsKey(f)) {
                    u.put(f, r.str(f));
                }
            }
            if (!r.files.isEmpty()) {
                u.put("user_profile", "profile_" + u.get("user_id") + ".jpg");
            }
            return loginReply(s, u, "Profile updated");
        });
        // get_user_details: the user, the memberships bought, and the payment switches.
        b.on("get_user_details", (r, s) -> {
            Map<String, Object> u = s.caller(r);
            if (u == null) {
                return Store.reply(201, "User not found");
            }
            Map<String, Object> reply = Store.reply(200, "User details", "user_details", details(s, u));
            reply.put("membership_details", OfferApi.activePlans(s, Store.text(u.get("user_id"))));
            reply.put("is_subscription_enable", s.plans.isEmpty() ? "0" : "1");
            // The vendor's switch picks Juspay (1) over Razorpay for card payments.
            Object vendor = s.vendors.get(r.str("vendor_id"));
            reply.put("is_enable_juspay", vendor instanceof Map ? ((Map<?, ?>) vendor).get("is_enable_juspay") : 0);
            // The vendor's cash-on-delivery limits (0: none): an order above the amount is paid in
            // cash only while the user has fewer open cash orders above it than the count.
            Map<?, ?> v = vendor instanceof Map ? (Map<?, ?>) vendor : new LinkedHashMap<>();
            double limitAmount = Store.toDouble(v.get("customer_cod_limit_amt"));
            double limitCount = Store.toDouble(v.get("customer_cod_limit_order_cnt"));
            int openCash = 0;
            for (Map<String, Object> o : OrderApi.ofUser(s, s.orders, Store.text(u.get("user_id")))) {
                String status = Store.text(o.get("order_status"));
                openCash += "cash".equals(OrderApi.kind(Store.text(o.get("payment_method")))) && Store.toDouble(o.get("total_amount")) > limitAmount
                        && !OrderApi.CANCELLED.equals(status) && !"Delivered".equals(status) ? 1 : 0;
            }
            boolean overLimit = (limitAmount > 0 || limitCount > 0) && r.num("order_amount") > limitAmount && openCash >= limitCount;
            reply.put("is_hide_cod_option", overLimit ? "1" : "0");
            reply.put("customer_cod_limit_amt", Store.text(limitAmount));
            reply.put("customer_cod_limit_order_cnt", Store.text(limitCount));
            return reply;
        });
        b.on("customer/add_devicetoken", (r, s) -> {
            Map<String, Object> u = s.user(r.str("userid").isEmpty() ? r.str("user_id") : r.str("userid"));
            if (u == null) {
                u = s.caller(r);
            }
            if (u == null) {
                return Store.reply(201, "User not found");
            }
            u.put("devicetoken", r.str("devicetocken").isEmpty() ? r.str("token") : r.str("devicetocken"));
            return Store.reply(200, "Device token saved");
        });
        // clogout: the caller's tokens stop working.
        b.on("clogout", (r, s) -> {
            Map<String, Object> u = s.caller(r);
            if (u == null) {
                return Store.reply(201, "User not found");
            }
            String id = Store.text(u.get("user_id"));
            s.tokens.values().removeIf(id::equals);
            s.refreshTokens.values().removeIf(id::equals);
            u.remove("devicetoken");
            return Store.reply(200, "Logged out", "status", "1");
        });
        b.on("delete_account", (r, s) -> {
            Map<String, Object> u = s.caller(r);
            if (u == null) {
                return Store.reply(201, "User not found");
            }
            String id = Store.text(u.get("user_id"));
            s.users.remove(u);
            s.addresses.removeIf(a -> id.equals(Store.text(a.get("user_id"))));
            s.carts.remove(id);
            s.tokens.values().removeIf(id::equals);
            s.refreshTokens.values().removeIf(id::equals);
            return Store.reply(200, "Account deleted", "status", "1");
        });
        b.on("viewRatingPopupUpdate", (r, s) -> {
            Map<String, Object> u = s.caller(r);
            if (u == null) {
                return Store.reply(201, "User not found");
            }
            u.put("rating_popup_viewed", 1);
            return Store.reply(200, "Updated");
        });
    }
}
