/*
 * Turns a span of text into a link that opens the terms dialog on MemberSubscriptionPaymentPage,
 * drawn underlined in the terms color.
 */
package app.ui.membership;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.welmeto.ordering.R;
import com.welmeto.ordering.custom.TextViewPlus;
import com.welmeto.ordering.ui.MembershipPage.Activity.MemberSubscriptionPaymentPage;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class TermsClickableSpan extends ClickableSpan {
    public final Context context;
    public final MemberSubscriptionPaymentPage page;

    public TermsClickableSpan(MemberSubscriptionPaymentPage page, Context context) {
        this.page = page;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget,"widget");
        // On a TextViewPlus, a click that arrives while a touch is in progress is ignored.
        // Otherwise the view's suppressClick flag is set before the dialog opens. Any other view
        // opens the dialog directly.
        if (widget instanceof TextViewPlus) {
            TextViewPlus textViewPlus = (TextViewPlus) widget;
            if (textViewPlus.touchInProgress) {
                return;
            }
            textViewPlus.suppressClick = true;
        }
        this.page.showTermsDialog(this.page);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds,"ds");
        // The base styling is applied first, so the underline and color set after it take
        // precedence.
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
        ds.setColor(ContextCompat.getColor(this.context,R.color.terms_service_color));
    }
}
