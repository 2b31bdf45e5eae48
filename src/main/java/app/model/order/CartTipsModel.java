/*
 * Holds a tip amount string and a custom-tip flag, with equals, hashCode and toString built from
 * both fields. The three-argument constructor fills in defaults through a bitmask, and the
 * no-argument constructor uses it to give an empty amount and a false flag.
 */
package app.model.order;

import kotlin.jvm.internal.Intrinsics;

public final class CartTipsModel {
    public String cartTipsAmount;
    public boolean isCustomTip;

    /**
     * 3 sets both bits, so the null amount is replaced by "" and the flag is forced to false.
     */
    public CartTipsModel() {
        this(null, false, 3);
    }

    /**
     * Null is rejected here, so hashCode can rely on a non-null amount after this setter.
     */
    public final void setCartTipsAmount(String amount) {
        Intrinsics.checkNotNullParameter(amount, "<set-?>");
        this.cartTipsAmount = amount;
    }

    // Bit 1 of defaults selects the empty amount, bit 2 resets the custom tip flag;
    // otherwise the given amount is used.
    public CartTipsModel(String cartTipsAmount, boolean isCustomTip, int defaults) {
        String amount;
        // Example: ("50", true, 0) keeps "50" and true, while ("50", true, 2) keeps "50" but sets
        // the flag to false.
        if ((defaults & 1) != 0) {
            amount = "";
        } else {
            // Without bit 1 the given amount is used and must not be null.
            amount = cartTipsAmount;
        }
        // The check runs after the bitmask choice, so a null argument is only accepted when bit 1
        // replaces it.
        Intrinsics.checkNotNullParameter(amount, "cartTipsAmount");
        boolean customTip = (defaults & 2) != 0 ? false : isCustomTip;
        this.cartTipsAmount = amount;
        this.isCustomTip = customTip;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CartTipsModel)) {
            return false;
        } else {
            CartTipsModel model = (CartTipsModel)other;
            if (!Intrinsics.areEqual(this.cartTipsAmount, model.cartTipsAmount)) {
                return false;
            } else {
                return this.isCustomTip == model.isCustomTip;
            }
        }
    }

    /**
     * Example: amount "50" hashes to 1691, so a custom tip gives 1691 * 31 + 1 = 52422.
     */
    public int hashCode() {
        int amountHash = this.cartTipsAmount.hashCode();
        int customTip = this.isCustomTip ? 1 : 0;

        return amountHash * 31 + customTip;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        return builder.append("CartTipsModel(cartTipsAmount=").append(this.cartTipsAmount).append(", isCustomTip=").append(this.isCustomTip).append(')').toString();
    }
}
