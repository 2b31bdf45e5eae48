// Stand-in for the app's backend: the wallet (balance, history, top-ups). A top-up goes through the
// payment gateway, which the stand-in never captures, so it stays pending.
package app.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class WalletApi {
    private WalletApi() {
    }

    static String userOf(Req r, Store s) {
        Map<String, Object> u = s.caller(r);
        return u == null ? "" : Store.text(u.get("user_id"));
    }

    static void register(BackendServer b) {
        b.on("get_wallet_amount_by_user", (r, s) -> {
            String userId = userOf(r, s);
            if (userId.isEmpty()) {
                return Store.reply(201, "User not found", "amount", "0.00");
            }
            return Store.reply(200, "Wallet balance", "amount", Store.money(s.walletBalance(userId)));
        });
        // transaction_history_by_user: newest first; type "2" (money in) or "1" (money out) filters,
        // as the wallet's transaction tabs send them.
        b.on("transaction_history_by_user", (r, s) -> {
            String userId = userOf(r, s);
            String type = r.str("type").toLowerCase(Locale.ROOT);
            String want = type.equals("2") || type.equals("credit") ? "Credit" : type.equals("1") || type.equals("debit") ? "Debit" : "";
            List<Map<String, Object>> rows = new ArrayList<>();
            double running = 0;
            for (Map<String, Object> t : s.walletTransactions) {
                if (!userId.equals(Store.text(t.get("user_id")))) {
                    continue;
                }
                if ("Success".equals(t.get("payment_status"))) {
                    running += "Credit".equals(t.get("payment_type")) ? Store.toDouble(t.get("amount")) : -Store.toDouble(t.get("amount"));
                }
                t.put("currentbalance", Store.money(running));
                t.putIfAbsent("is_refunded", 0);
                t.put("is_enable_button", "Pending".equals(t.get("payment_status")) ? 1 : 0);
                if (want.isEmpty() || want.equals(t.get("payment_type"))) {
                    // The app reads order_id as the food order's number (0 for a top-up).
                    Map<String, Object> row = Store.copy(t);
                    row.put("order_id", (long) Store.toDouble(t.get("order_id")));
                    rows.add(0, row);
                }
            }
            int size = r.str("totalrecord").isEmpty() ? 20 : (int) r.num("totalrecord");
            return Store.reply(200, rows.isEmpty() ? "No transactions" : "Transactions",
                    "data", RestaurantApi.page(rows, r.str("skip"), size), "wallet_amount", Store.money(s.walletBalance(userId)));
        });
        // topUpWallet: a pending credit awaiting the gateway; the balance changes only when paid.
        b.on("topUpWallet", (r, s) -> {
            String userId = userOf(r, s);
            if (userId.isEmpty() || r.num("amount") <= 0) {
                return Store.reply(201, "Invalid top-up");
            }
            // The app sends the amount in paise.
            Map<String, Object> t = s.walletEntry(userId, r.num("amount") / 100, "Credit", "Pending", "");
            t.put("transaction_id", r.str("recept_id"));
            String gatewayOrder = "order_" + s.newToken().substring(0, 14);
            t.put("order_id", gatewayOrder);
            Map<String, Object> reply = Store.reply(200, "Top-up created", "wallet_id", t.get("id"), "order_id", gatewayOrder,
                    "type", r.str("wallet_type"));
            reply.put("message", "Top-up created");
            return reply;
        });
        BackendServer.Endpoint status = (r, s) -> {
            Map<String, Object> t = Store.find(s.walletTransactions, "id", r.str("wallet_id"));
            if (t == null) {
                return Store.reply(201, "Top-up not found", "is_sucess", 0, "message", "Top-up not found");
            }
            boolean paid = "Success".equals(t.get("payment_status"));
            String msg = paid ? "Money added to wallet" : "Payment not received yet";
            return Store.reply(200, msg, "is_sucess", paid ? 1 : 0, "message", msg);
        };
        b.on("get_wallet_payment_status", status);
        b.on("update_wallet_payment_status", status);
    }
}
