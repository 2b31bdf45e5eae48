package app.imagepicker;

/**
 * Receives a picked date: which date was picked ("fromDate" or "toDate") and its value.
 */
public interface StringCallback {
    void onDateSelected(String dateType, String selectedDate);
}
