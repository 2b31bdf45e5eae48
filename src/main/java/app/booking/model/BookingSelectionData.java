/*
 * Immutable value holding a booking name with two ints, compared and hashed by all three fields so
 * equal instances behave alike as map keys or in sets.
 */
package app.booking.model;

import app.ui.helpers.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class BookingSelectionData {
    public final String bookingName;
    public final int selectionId;
    public final int imageRes;

    public BookingSelectionData(String bookingName, int selectionId, int imageRes) {
        // Throws at construction if bookingName is null, which lets equals and hashCode use
        // bookingName without a null check.
        Intrinsics.checkNotNullParameter(bookingName, "bookingName");
        this.bookingName = bookingName;
        this.selectionId = selectionId;
        this.imageRes = imageRes;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BookingSelectionData)) {
            return false;
        }
        BookingSelectionData obj = (BookingSelectionData) other;
        if (!Intrinsics.areEqual(this.bookingName, obj.bookingName)) {
            return false;
        }
        if (this.selectionId != obj.selectionId) {
            return false;
        }
        return this.imageRes == obj.imageRes;
    }

    @Override
    public int hashCode() {
        // Hash built with the 31 multiplier; for a name hashing to h, selectionId 2 and imageRes 5
        // it gives (h*31+2)*31+5 = 961h+67, wrapping on int overflow.
        return (((this.bookingName.hashCode() * 31) + this.selectionId) * 31) + this.imageRes;
    }

    @Override
    public String toString() {
        // Produces text such as NewBookingSelectionData(bookingName=Lunch, selectionId=2,
        // imageRes=5).
        return AppUtils.newBuilderFromString("NewBookingSelectionData(bookingName=").append(this.bookingName).append(", selectionId=").append(this.selectionId).append(", imageRes=").append(this.imageRes).append(')').toString();
    }
}
