/*
 * Feeds AgeValidator.isAdult dates of birth built from today's date, a fixed string and an empty
 * one, and checks each answer.
 */
package app.user.validation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;

import org.junit.Test;

/** Sign-up's date-of-birth rule: isAdult answers true for a date the form must refuse. */
public class AgeValidatorTest {
    private final AgeValidator validator = new AgeValidator();

    /**
     * LocalDate.toString gives yyyy-MM-dd, so these dates are in ISO form.
     */
    private static String yearsAgo(int years) {
        return LocalDate.now().minusYears(years).toString();
    }

    @Test
    public void dateOfBirthIsRefusedUnder18AndWhenUnreadable() {
        assertTrue(validator.isAdult(yearsAgo(16)));
        // A day/month/year string with slashes is the unreadable case named in the test.
        assertTrue(validator.isAdult("05/03/1990"));
        assertFalse(validator.isAdult(yearsAgo(30)));
        // The date is optional: no date passes.
        assertFalse(validator.isAdult(""));
    }

    @Test
    public void anAdultOfEighteenIsAccepted() {
        // Ten days past the eighteenth birthday keeps the date clear of the birthday itself and of
        // leap-day shifts.
        assertFalse(validator.isAdult(LocalDate.now().minusYears(18).minusDays(10).toString()));
    }
}
