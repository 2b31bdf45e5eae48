/*
 * Two-constant enum, START and END, with no fields or behavior.
 */
package app.location.model;

public enum RangeBound {
    START,
    END;

    RangeBound() {
    }
}
