package app.core.ordering.helpers;

/** Holder the payment screen keeps for its dialogs. */
public final class DialogHelper {
}
