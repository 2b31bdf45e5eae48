package app.core.common.ui.country

import app.login.otp.Country

/** Every country the phone-number picker offers, ordered by name. */
fun getCountryCodes(): List<Country> = Country.getCountries()
