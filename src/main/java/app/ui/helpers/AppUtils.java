/*
 * Static helpers for Android resource strings, dialog windows, view inflation, string building,
 * Retrofit service creation, JSON parsing and null checks; they keep no state. Many end with a
 * Kotlin Intrinsics check whose String argument is only the label shown on failure, so a null
 * throws at once instead of reaching the caller. Several methods forward to another with the same
 * arguments, so a change to the target reaches every alias. formatDate and sneakyThrow work as a
 * pair, letting a checked parse failure escape without a throws clause.
 */
package app.ui.helpers;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Parcel;
import android.text.format.DateFormat;
import android.util.Pair;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dashboard.DashboardFragment;
import app.menu.response.RestaurantMenuFragment;
import app.network.auth.RetrofitProvider;
import app.profile.callback.ProfileFragment;
import app.util.TextResolver;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.play.core.review.internal.zzi;
import com.google.gson.Gson;
import com.welmeto.ordering.ui.CarRental.Activity.CarRentalHistoryDetailPage;
import com.welmeto.ordering.ui.PaymentInfo.Activity.PaymentInfoActivity;
import com.welmeto.ordering.ui.RecurringOrderDetail.Activity.RecurringOrderInfo;
import com.welmeto.ordering.ui.GarnoDex.Activity.GarnoDexBookingOrderDetails;
import com.welmeto.ordering.ui.ViewCart.Activity.ViewCartPage;
import com.welmeto.ordering.ui.rallenix.Activity.RalleNixRideDetailPage;
import com.welmeto.ordering.ui.tab.Page.OrderDetails.Activity.ViewOrderDetails;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.xmlpull.v1.XmlPullParser;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AppUtils
{
    /**
     * expression is only the null-check label, not a lookup key.
     */
    public static String resolveStringForContext(RecurringOrderInfo orderInfo, String expression, TextResolver resolver) {
        // Only the application context reaches the resolver; if it is null, the check throws
        // before the resolver runs.
        Context applicationContext = orderInfo.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, expression);
        return resolver.getString(applicationContext);
    }

    /**
     * The string is resolved through the page's own Resources, so the text follows that object's
     * configuration, and message is only the failure label. The other page-specific getters below
     * follow the same steps.
     */
    public static String getGarnoDexBookingString(GarnoDexBookingOrderDetails details, int resId, String message) {
        String result = details.getResources().getString(resId);
        Intrinsics.checkNotNullExpressionValue(result, message);
        return result;
    }

    public static String getViewCartString(ViewCartPage details, int resId, String message) {
        String result = details.getResources().getString(resId);
        Intrinsics.checkNotNullExpressionValue(result, message);
        return result;
    }

    public static String getRalleNixRideString(RalleNixRideDetailPage details, int resId, String message) {
        String result = details.getResources().getString(resId);
        Intrinsics.checkNotNullExpressionValue(result, message);
        return result;
    }

    public static String getViewOrderDetailsString(ViewOrderDetails details, int resId, String message) {
        String result = details.getResources().getString(resId);
        Intrinsics.checkNotNullExpressionValue(result, message);
        return result;
    }

    public static String getScreenResourceString(ProfileFragment fragment, int resId, String message) {
        String result = fragment.getResources().getString(resId);
        Intrinsics.checkNotNullExpressionValue(result, message);
        return result;
    }

    /**
     * Appends the simple name twice and returns everything the builder holds, including earlier
     * text. Example: class Foo with "(" and ")" on an empty builder gives "Foo(Foo)".
     */
    public static String appendClassNames(Class clazz, StringBuilder builder, String first, String second) {
        builder.append(clazz.getSimpleName());
        builder.append(first);
        builder.append(clazz.getSimpleName());
        builder.append(second);
        return builder.toString();
    }

    /**
     * The int is written in decimal: "id" and -7 give "id-7".
     */
    public static String buildStringWithInt(String key, int value) {
        return new StringBuilder(key).append(value).toString();
    }

    /**
     * Both arguments are checked before the status is read. code() returns the raw HTTP status, so
     * 404 comes back just like 200, with no failure raised.
     */
    public static int checkAndGetValue(Call call, String callParamName, Response response, String responseParamName) {
        Intrinsics.checkNotNullParameter(call, callParamName);
        Intrinsics.checkNotNullParameter(response, responseParamName);
        return response.code();
    }

    /**
     * String concatenation turns a null operand into the text "null" instead of throwing; this
     * holds for every concat helper down to concatType.
     */
    public static String concatStringInt(String first, int second) {
        return first + second;
    }

    public static String concatStringIntString(String first, int second, String third) {
        return first + second + third;
    }

    public static String concatMixedFour(String first, int second, String third, int fourth) {
        // Numbers join as text because the left operand is already a String: "x", 1, "y", 2 give
        // "x1y2", not a sum.
        return first + second + third + fourth;
    }

    public static String concatLong(String first, long second) {
        return first + second;
    }

    public static String concatUri(String first, Uri key) {
        // Uri.toString supplies the text, so the result holds the full encoded URI.
        return first + key;
    }

    public static String concatFragment(String first, Fragment key, String second) {
        return first + key + second;
    }

    public static String concatObject(String first, Object key) {
        return first + key;
    }

    public static String concatTwoStrings(String first, String second) {
        return first + second;
    }

    public static String concatThreeStrings(String first, String second, String third) {
        return first + second + third;
    }

    public static String concatType(String first, Type type) {
        // A Class operand prints via Class.toString, so String.class gives "class
        // java.lang.String"; other Type implementations print their own form.
        return first + type;
    }

    public static Dialog createConfiguredDialog(PaymentInfoActivity activity, int feature, boolean cancelable, int layoutId) {
        Dialog dialog = new Dialog(activity);
        // requestWindowFeature must come before setContentView, because Android rejects feature
        // requests once content has been added.
        dialog.requestWindowFeature(feature);
        dialog.setCancelable(cancelable);
        dialog.setContentView(layoutId);
        return dialog;
    }

    /**
     * The char is appended as a character, not as its numeric code: "ab" and 'c' add "abc". The
     * returned text is the whole builder.
     */
    public static String appendStringChar(StringBuilder builder, String token, char pos) {
        builder.append(token);
        builder.append(pos);
        return builder.toString();
    }

    /**
     * Same steps as appendStringChar; this method and the next two copies are independent, so an
     * edit to one does not reach the others.
     */
    public static String appendStringAndChar(StringBuilder builder, String token, char pos) {
        builder.append(token);
        builder.append(pos);
        return builder.toString();
    }

    public static String appendFinalField(StringBuilder builder, String token, char pos) {
        builder.append(token);
        builder.append(pos);
        return builder.toString();
    }

    public static String StringBuilderAppendChar(StringBuilder builder, String token, char pos) {
        builder.append(token);
        builder.append(pos);
        return builder.toString();
    }

    public static String appendTwoStrings(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String formatDate(ParseException exception, SimpleDateFormat format, String date, String outputFormat) {
        try {
            // The passed exception's trace is printed first; then date is parsed with format and
            // rendered by Android DateFormat using outputFormat.
            exception.printStackTrace();
            return DateFormat.format(outputFormat, format.parse(date)).toString();
        } catch (Throwable thrown) {
            // A new ParseException or any other Throwable is rethrown unchanged by sneakyThrow.
            // The throw keyword only satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same as formatDate(ParseException, SimpleDateFormat, String, String).
     */
    public static String formatAfterParseException(ParseException exception, SimpleDateFormat format, String date, String outputFormat) {
        return formatDate(exception, format, date, outputFormat);
    }

    public static String appendParserPosition(XmlPullParser parser, StringBuilder builder, String suffix) {
        // getPositionDescription describes where the parser stands now, so call this while the
        // parser is still at the element being reported.
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder newBuilderWithChar(char prefix) {
        // Appends the char rather than passing it to the constructor, which would take a char as
        // an int capacity and leave the builder empty.
        return new StringBuilder().append(prefix);
    }

    public static float scaleWithOffset(float value, float scale, float multiplier, float offset) {
        // value 5, scale 1, multiplier 2 and offset 3 give (5 - 1) * 2 + 3 = 11; scale is
        // subtracted, not multiplied.
        return (value - scale) * multiplier + offset;
    }

    public static StringBuilder buildFourStrings(int capacity, String first, String second, String third, String fourth) {
        // capacity only sizes the first buffer, which grows as needed; a negative capacity throws
        // NegativeArraySizeException.
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth);
    }

    public static int computeLinear(int value, int addend, int multiplier, int offset) {
        // (2 + 3) * 4 + 1 = 21; int overflow wraps silently, with no exception.
        return (value + addend) * multiplier + offset;
    }

    public static StringBuilder newBuilderFromString(String key) {
        // Returns the builder rather than a String, so callers can keep appending; a null key
        // appends "null".
        return new StringBuilder().append(key);
    }

    public static StringBuilder newStringBuilder(String key) {
        return new StringBuilder().append(key);
    }

    public static View setBackgroundAndFindView(Window window, int color, Dialog dialog, int resourceId, String viewName) {
        // The window is checked before it is painted. The view check follows findViewById, which
        // returns null when resourceId is not in the dialog's content.
        Intrinsics.checkNotNull(window);
        window.setBackgroundDrawable(new ColorDrawable(color));
        View v = dialog.findViewById(resourceId);
        Intrinsics.checkNotNullExpressionValue(v, viewName);
        return v;
    }

    /**
     * Same as setBackgroundAndFindView: paints the window and returns the dialog's view.
     */
    public static View findDialogView(Window window, int color, Dialog dialog, int resourceId, String viewName) {
        return setBackgroundAndFindView(window, color, dialog, resourceId, viewName);
    }

    public static View findView(Window window, int color, Dialog dialog, int resourceId, String viewName) {
        return setBackgroundAndFindView(window, color, dialog, resourceId, viewName);
    }

    public static StringBuilder buildStringIntString(String first, int key, String second) {
        return new StringBuilder().append(first).append(key).append(second);
    }

    public static View findBottomSheetView(BottomSheetDialog key, int viewId, String viewName) {
        // The dialog's findViewById can give null, so checkNotNull throws first; the labelled
        // check after it then always passes.
        View v = key.findViewById(viewId);
        Intrinsics.checkNotNull(v);
        Intrinsics.checkNotNullExpressionValue(v, viewName);
        return v;
    }

    public static StringBuilder buildStringIntStringIntString(String first, int second, String third, int fourth, String fifth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }

    public static Window setupDialogWindow(Dialog dialog, int feature, boolean cancelable, int layoutId) {
        // Same feature-before-content order as createConfiguredDialog, here on a caller-built
        // dialog; the window is asserted non-null before it is returned.
        dialog.requestWindowFeature(feature);
        dialog.setCancelable(cancelable);
        dialog.setContentView(layoutId);
        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        return window;
    }

    public static View setupWindowAndFindView(int color, Window window, Dialog dialog, int resourceId, String viewName) {
        // Unlike setBackgroundAndFindView, this method does not check window first, so a null
        // window fails with NullPointerException inside setBackgroundDrawable.
        window.setBackgroundDrawable(new ColorDrawable(color));
        View v = dialog.findViewById(resourceId);
        Intrinsics.checkNotNullExpressionValue(v, viewName);
        return v;
    }

    /**
     * Color first, as in setupWindowAndFindView.
     */
    public static View findDialogView(int color, Window window, Dialog dialog, int resourceId, String viewName) {
        return setupWindowAndFindView(color, window, dialog, resourceId, viewName);
    }

    public static Window showDialogWithViews(TextView titleView, int visibility, TextView messageView, String message, Dialog dialog) {
        // visibility takes View.VISIBLE, INVISIBLE or GONE and applies to titleView, whose text is
        // left as it is. message goes to messageView before the dialog shows.
        titleView.setVisibility(visibility);
        messageView.setText(message);
        dialog.show();
        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        return window;
    }

    public static StringBuilder newBuilderTwoStrings(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static Window showDialogWithTexts(TextView titleView, String title, TextView messageView, String message, Dialog dialog) {
        // Both texts are set before show(); the window is read after it and asserted non-null.
        titleView.setText(title);
        messageView.setText(message);
        dialog.show();
        Window window = dialog.getWindow();
        Intrinsics.checkNotNull(window);
        return window;
    }

    public static StringBuilder newBuilderThreeStrings(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    public static FragmentActivity getFragmentActivity(RestaurantMenuFragment fragment, String expression) {
        // getActivity is null while the fragment is not attached, so calling this on a detached
        // fragment throws.
        FragmentActivity activity = fragment.getActivity();
        Intrinsics.checkNotNull(activity);
        Intrinsics.checkNotNullExpressionValue(activity, expression);
        return activity;
    }

    public static void moveCursorToEnd(EditText editText) {
        // Placing the selection at the text length puts the caret after the last character; empty
        // text gives position 0.
        editText.setSelection(editText.getText().length());
    }

    public static IObjectWrapper readBinderWrapper(Parcel source) {
        // The parcel is recycled after the binder is read, so the caller must not use source
        // afterwards.
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(source.readStrongBinder());
        source.recycle();
        return wrapper;
    }

    /**
     * Worked example: "hello" with divisor 3 appends 2; a divisor of 0 throws ArithmeticException.
     */
    public static void appendLengthModulo(String text, int divisor, StringBuilder builder) {
        // length() is never negative, so the result lies between 0 and one less than the divisor's
        // magnitude; a null text throws.
        builder.append(text.length() % divisor);
    }

    /**
     * Logs through the review library's logger and opens a task source, as requestReviewFlow does.
     */
    public static TaskCompletionSource dispatchTask(zzi logger, String message, Object[] args) {
        logger.zzd(message, args);
        // The source is new and incomplete; its task finishes only when a caller sets a result or
        // an exception on it.
        return new TaskCompletionSource();
    }

    /**
     * Stores at the given index, replacing any pair already there.
     */
    public static void putPairIntoSparseArray(String key, String value, SparseArray array, int index) {
        // index is the sparse key, so gaps between indices take no storage; key and value are
        // stored together as one Pair.
        array.put(index, new Pair<String, String>(key, value));
    }

    public static Object getFragmentService(DashboardFragment fragment, RetrofitProvider provider, Class service, String expression) {
        // getActivity may be null for a detached fragment, and it is passed on as it is; only the
        // Retrofit instance that comes back is checked.
        Retrofit retrofit = provider.getRetrofit(fragment.getActivity());
        Intrinsics.checkNotNull(retrofit);
        // Retrofit.create builds a proxy for service, which must be an interface; any other class
        // makes it throw IllegalArgumentException.
        Object result = retrofit.create(service);
        Intrinsics.checkNotNullExpressionValue(result, expression);
        return result;
    }

    public static void checkStringPairs(String first, String firstParamName, String second, String secondParamName, String third, String thirdParamName) {
        // The checks run in argument order, so when several values are null the first one's label
        // is reported; checkParametersNotNull below does the same.
        Intrinsics.checkNotNullParameter(first, firstParamName);
        Intrinsics.checkNotNullParameter(second, secondParamName);
        Intrinsics.checkNotNullParameter(third, thirdParamName);
    }

    public static void checkParametersNotNull(String first, String firstParamName, String second, String secondParamName, String third, String thirdParamName) {
        Intrinsics.checkNotNullParameter(first, firstParamName);
        Intrinsics.checkNotNullParameter(second, secondParamName);
        Intrinsics.checkNotNullParameter(third, thirdParamName);
    }

    public static Object getProviderService(RetrofitProvider provider, Class service, String expression) {
        // Takes the client without any activity, unlike getFragmentService; getClientService
        // forwards here unchanged.
        Retrofit retrofit = provider.getClient();
        Intrinsics.checkNotNull(retrofit);
        Object result = retrofit.create(service);
        Intrinsics.checkNotNullExpressionValue(result, expression);
        return result;
    }

    public static Object getClientService(RetrofitProvider provider, Class service, String expression) {
        return getProviderService(provider, service, expression);
    }

    public static void appendFourStrings(StringBuilder builder, String first, String second, String third, String fourth) {
        // Returns nothing; the caller reads the result from builder.
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }

    /**
     * Multiplication runs before the truncating division: 7 * 3 / 2 + 1 = 10 + 1 = 11. A divisor of 0
     * throws ArithmeticException.
     */
    public static int computeScaledOffset(int value, int multiplier, int divisor, int offset) {
        return value * multiplier / divisor + offset;
    }

    public static View inflateView(Context context, int resourceId, ViewGroup parent, boolean attachToRoot, String expression) {
        // With attachToRoot true and a non-null parent, inflate returns parent rather than the new
        // view, so in that case the returned View is the parent.
        View view = LayoutInflater.from(context).inflate(resourceId, parent, attachToRoot);
        Intrinsics.checkNotNullExpressionValue(view, expression);
        return view;
    }

    public static View inflateFromContext(Context context, int resourceId, ViewGroup parent, boolean attachToRoot, String expression) {
        return inflateView(context, resourceId, parent, attachToRoot, expression);
    }

    public static Object parseJson(String json, Class clazz) {
        // A new Gson is built on each call; a null json yields null, and malformed JSON throws
        // JsonSyntaxException.
        return new Gson().fromJson(json, clazz);
    }

    /**
     * inflaterParamName, expression and viewParamName are only null-check labels.
     */
    public static View inflateViewChecked(LayoutInflater inflater, String inflaterParamName, int resourceId, ViewGroup parent, boolean attachToRoot, String expression, String viewParamName) {
        Intrinsics.checkNotNullParameter(inflater, inflaterParamName);
        View v = inflater.inflate(resourceId, parent, attachToRoot);
        Intrinsics.checkNotNullExpressionValue(v, expression);
        // Once the expression check has passed, this second check on v cannot fail.
        Intrinsics.checkNotNullParameter(v, viewParamName);
        return v;
    }

    /**
     * Same as inflateViewChecked.
     */
    public static View inflateView(LayoutInflater inflater, String inflaterParamName, int resourceId, ViewGroup parent, boolean attachToRoot, String expression, String viewParamName) {
        return inflateViewChecked(inflater, inflaterParamName, resourceId, parent, attachToRoot, expression, viewParamName);
    }

    public static String buildIntStringInt(int capacity, String text, int value) {
        // capacity 16, "n=" and 5 give "n=5"; capacity does not limit the length.
        return new StringBuilder(capacity).append(text).append(value).toString();
    }

    /**
     * Inflates with group's context; parent may be a different group.
     */
    public static View inflateFromGroup(ViewGroup group, String groupParamName, int resourceId, ViewGroup parent, boolean attachToRoot) {
        Intrinsics.checkNotNullParameter(group, groupParamName);
        Context context = group.getContext();
        // Unlike inflateViewChecked, the inflated view is returned without a null check.
        return LayoutInflater.from(context).inflate(resourceId, parent, attachToRoot);
    }

    public static String buildMixedFive(int capacity, String first, int second, String third, int fourth) {
        // Four values are appended after sizing: "a", 1, "b", 2 give "a1b2".
        return new StringBuilder(capacity).append(first).append(second).append(third).append(fourth).toString();
    }

    public static String buildIntTwoStrings(int capacity, String first, String second) {
        return new StringBuilder(capacity).append(first).append(second).toString();
    }

    public static String buildIntThreeStrings(int capacity, String first, String second, String third) {
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }

    public static String getContextResourceString(Context context, int resId, String expression) {
        // Resolved against the context's current configuration; an unknown resId throws
        // Resources.NotFoundException.
        String result = context.getResources().getString(resId);
        Intrinsics.checkNotNullExpressionValue(result, expression);
        return result;
    }

    public static String getTrimmedText(EditText input) {
        // Kotlin's trim drops leading and trailing characters for which isWhitespace holds, which
        // includes Unicode spaces that String.trim keeps.
        return StringsKt.trim(input.getText().toString()).toString();
    }

    /**
     * Appends the same label as RecyclerView's package-private exceptionLabel(), built from its
     * public getters.
     */
    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder builder) {
        // A missing adapter or layout manager appears as "null" in the text.
        builder.append(" ").append(recyclerView.toString())
                .append(", adapter:").append(recyclerView.getAdapter())
                .append(", layout:").append(recyclerView.getLayoutManager())
                .append(", context:").append(recyclerView.getContext());
        return builder.toString();
    }

    public static String getCarRentalHistoryString(CarRentalHistoryDetailPage details, int resId, String expression) {
        String string = details.getResources().getString(resId);
        Intrinsics.checkNotNullExpressionValue(string, expression);
        return string;
    }

    public static String getPaymentInfoString(PaymentInfoActivity activity, int resId, String expression) {
        String string = activity.getResources().getString(resId);
        Intrinsics.checkNotNullExpressionValue(string, expression);
        return string;
    }

    public static int sumLengthAndInt(String data, int addend) {
        // String.valueOf turns a null data into "null", so null with addend 1 gives 5, and "abc"
        // with 2 also gives 5.
        return String.valueOf(data).length() + addend;
    }

    public static String getIntentExtraString(PaymentInfoActivity activity, String key, String expression) {
        // getStringExtra gives null when key is absent, so a missing extra throws here rather than
        // later.
        String stringExtra = activity.getIntent().getStringExtra(key);
        Intrinsics.checkNotNull(stringExtra);
        Intrinsics.checkNotNullExpressionValue(stringExtra, expression);
        return stringExtra;
    }

    public static String getRecurringOrderString(RecurringOrderInfo info, int resId, String message) {
        String result = info.getResources().getString(resId);
        Intrinsics.checkNotNullExpressionValue(result, message);
        return result;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable, checked or not, leaves
        // unchanged; the method never returns normally.
        throw (T) thrown;
    }

}
