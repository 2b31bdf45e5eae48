/*
 * Holds one country's name, dial code, code and flag as Gson-mapped strings, with value-based
 * equals and hashCode and a readable toString.
 */
package app.login.otp;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.ui.helpers.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class CountryCodeWithFlagModel {
    @Expose
    @SerializedName("code")
    public String code;
    @Expose
    @SerializedName("dial_code")
    public String dialCode;
    @Expose
    @SerializedName("flag")
    public String flag;
    @Expose
    @SerializedName("name")
    public String name;

    public CountryCodeWithFlagModel() {
        // Mask 15 sets all four bits, so every field starts as an empty string.
        this(null, null, null, null, 15);
    }

    public CountryCodeWithFlagModel(String name, String dialCode, String code, String flag, int defaultsMask) {
        // Each field is "" when its bit in defaultsMask is set and null otherwise: bit 1 is name,
        // 2 dialCode, 4 code and 8 flag. For example, mask 5 gives name and code "" and leaves
        // dialCode and flag null.
        String name2 = (defaultsMask & 1) != 0 ? "" : null;
        String dialCode2 = (defaultsMask & 2) != 0 ? "" : null;
        String code2 = (defaultsMask & 4) != 0 ? "" : null;
        String flag2 = (defaultsMask & 8) != 0 ? "" : null;
        this.name = name2;
        this.dialCode = dialCode2;
        this.code = code2;
        this.flag = flag2;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CountryCodeWithFlagModel)) {
            return false;
        }
        CountryCodeWithFlagModel countryCodeWithFlagModel = (CountryCodeWithFlagModel) other;
        // The comparison is null-safe over all four fields, so two fields that are both null count
        // as equal.
        if (Intrinsics.areEqual(this.name, countryCodeWithFlagModel.name) && Intrinsics.areEqual(this.dialCode, countryCodeWithFlagModel.dialCode) && Intrinsics.areEqual(this.code, countryCodeWithFlagModel.code) && Intrinsics.areEqual(this.flag, countryCodeWithFlagModel.flag)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        String name = this.name;
        // Computes ((h(name)*31 + h(dialCode))*31 + h(code))*31 + h(flag), with null hashing to 0,
        // over the same fields equals compares.
        int result = (name == null ? 0 : name.hashCode()) * 31;
        String dialCode = this.dialCode;
        result = (result + (dialCode == null ? 0 : dialCode.hashCode())) * 31;
        String code = this.code;
        result = (result + (code == null ? 0 : code.hashCode())) * 31;
        String flag = this.flag;
        return result + (flag != null ? flag.hashCode() : 0);
    }

    public String toString() {
        // Labels the dial code with its JSON key dial_code rather than the field name.
        return AppUtils.StringBuilderAppendChar(AppUtils.newStringBuilder("CountryCodeWithFlagModel(name=").append(this.name)
                .append(", dial_code=").append(this.dialCode)
                .append(", code=").append(this.code)
                .append(", flag="), this.flag, ')');
    }
}
