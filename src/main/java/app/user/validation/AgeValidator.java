/*
 * Parses a yyyy-MM-dd birth date and computes whole years of age against the current date,
 * returning true for anyone under 18 or any date that fails to parse.
 */
package app.user.validation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class AgeValidator {
    public final String dateFormat;

    public AgeValidator() {
        dateFormat = "yyyy-MM-dd";
    }

    /**
     * Returns true when the date cannot be parsed or the person is younger than 18,
     * false for an empty date.
     */
    public final boolean isAdult(String dateOfBirth) {
        // A null argument throws a NullPointerException here instead of returning a result.
        if (dateOfBirth.length() > 0) {
            // A new formatter per call avoids sharing a SimpleDateFormat, which is not
            // thread-safe; its default lenient parsing rolls out-of-range parts, such as month 13,
            // into the next year instead of failing.
            SimpleDateFormat format = new SimpleDateFormat(dateFormat);
            Date birthDate = null;
            try {
                birthDate = format.parse(dateOfBirth);
            } catch(ParseException e) {
                // A parse failure is only printed, so birthDate stays null and the method falls
                // through to return true.
                e.printStackTrace();
            }
            if (birthDate != null) {
                Calendar birthCalendar = Calendar.getInstance();
                Calendar currentDate = Calendar.getInstance();
                birthCalendar.setTime(birthDate);
                birthCalendar.set(birthCalendar.get(Calendar.YEAR), birthCalendar.get(Calendar.MONTH), birthCalendar.get(Calendar.DAY_OF_MONTH));
                int age = currentDate.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
                // Takes one year off when this year's birthday is still ahead: if today is day 100
                // of the year, the birthday is day 101 and the years differ by 18, age becomes 17
                // and the method returns true.
                if(currentDate.get(Calendar.DAY_OF_YEAR) < birthCalendar.get(Calendar.DAY_OF_YEAR))
                    age--;

                return age < 18;
            }
            return true;
        }
        return false;
    }
}
