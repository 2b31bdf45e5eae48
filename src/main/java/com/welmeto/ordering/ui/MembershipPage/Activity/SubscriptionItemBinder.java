/*
 * Handles a plan tap from ShortMembershipAdapter: it takes the plan at that index from the page's
 * list and fills the page's detail panel with its name, price, validity, store scope, terms link
 * and free-delivery count. Each click listener it sets captures the selected plan and calls one of
 * the page's static helpers, replacing whatever listener an earlier selection left. An inner try
 * falls back to the raw amount string when the prices can't be parsed. The outer try hides the
 * whole panel on any other exception.
 */
package com.welmeto.ordering.ui.MembershipPage.Activity;

import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.ui.ids.ViewIds;
import app.membership.adapter.ShortMembershipAdapter;
import app.membership.model.MembershipPlansResponse;
import app.imagepicker.AppUtils;

public final class SubscriptionItemBinder implements ShortMembershipAdapter.ItemSelectListener {

        /**
         * The page that owns both the plan list and the detail panel this binder writes into.
         */
        public final MemberSubscriptionListPage page;

        public SubscriptionItemBinder(MemberSubscriptionListPage pageRef){
            page = pageRef;
        }

        @Override
        public void onItemSelected(int i) {

            MembershipPlansResponse.PlanDetails mSubscriptionData = page.memberSubscriptionList.get(i);

            //show Current Plan Details
            page.findCachedView(ViewIds.mShipListDetailView).setVisibility(View.VISIBLE);

            // Any exception below hides the panel, so it never shows a mix of the new plan's
            // values and the previously shown plan's values.
            try {

                ((TextView)page.findCachedView(ViewIds.mShipListDetailView).findViewById(ViewIds.mShipItemName)).setText(mSubscriptionData.planName);
                ((TextView)page.findCachedView(ViewIds.mShipListDetailView).findViewById(ViewIds.mShipItemNameDesc)).setText(mSubscriptionData.description);

                // If parsing or formatting throws, the catch shows the currency symbol followed by
                // the raw amount string and hides both the discount line and the discount
                // description.
                try {

                    // An empty amount string counts as 0. For example, amount "100" with discount
                    // "20" shows symbol+formatAmount(80) as the price and the original 100 struck
                    // through.
                    float itemAmount = 0;

                    if( mSubscriptionData.amount.length()>0 ) {
                        itemAmount = Float.parseFloat(mSubscriptionData.amount);
                    }

                    float itemDiscountAmount = 0;

                    if( mSubscriptionData.discountAmount.length()>0 ) {
                        itemDiscountAmount = Float.parseFloat(mSubscriptionData.discountAmount);
                    }

                    // A discount of 0, or an empty discount string, takes the plain-price branch,
                    // which hides both discount views.
                    if( itemDiscountAmount > 0 ){

                        //show Amount With Discount amount
                        ((TextView)page.findCachedView(ViewIds.mShipListDetailView).findViewById(ViewIds.mShipItemAmount)).setText(AppUtils.INSTANCE.getCurrencySymbol(page.getApplicationContext()) + AppUtils.INSTANCE.formatAmount( itemAmount-itemDiscountAmount ));

                        //show Discount amount
                        ((TextView)page.findCachedView(ViewIds.mShipListDetailView).findViewById(ViewIds.mShipItemDiscountAmount)).setText( AppUtils.INSTANCE.getCurrencySymbol(page.getApplicationContext()) + AppUtils.INSTANCE.formatAmount(itemAmount) );
                        ((TextView)page.findCachedView(ViewIds.mShipListDetailView).findViewById(ViewIds.mShipItemDiscountAmount)).setPaintFlags( ((TextView)page.findCachedView(ViewIds.mShipListDetailView).findViewById(ViewIds.mShipItemDiscountAmount)).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG );

                        ((TextView)page.findCachedView(ViewIds.mShipListDetailView).findViewById(ViewIds.mShipItemDiscountAmount)).setVisibility(View.VISIBLE);

                        //if discount description available then we have to show the offer by dynamically othewise hide the description
                        if( mSubscriptionData.discountDescription.length() != 0 ) {

                            ((TextView)page.findCachedView(ViewIds.mShipListDetailView).findViewById(ViewIds.mShipItemDiscountDescriptionText)).setText( mSubscriptionData.discountDescription );

                            ((TextView)page.findCachedView(ViewIds.mShipListDetailView).findViewById(ViewIds.mShipItemDiscountDescriptionText)).setVisibility(View.VISIBLE);
                        }
                        else{

                            ((TextView)page.findCachedView(ViewIds.mShipListDetailView).findViewById(ViewIds.mShipItemDiscountDescriptionText)).setVisibility(View.GONE);
                        }
                    }
                    else{

                        //show Amount Without Discount amount
                        ((TextView)page.findCachedView(ViewIds.mShipListDetailView).findViewById(ViewIds.mShipItemAmount)).setText(AppUtils.INSTANCE.getCurrencySymbol(page.getApplicationContext()) + AppUtils.INSTANCE.formatAmount(itemAmount));

                        ((TextView)page.findCachedView(ViewIds.mShipListDetailView).findViewById(ViewIds.mShipItemDiscountAmount)).setVisibility(View.GONE);
                        ((TextView)page.findCachedView(ViewIds.mShipListDetailView).findViewById(ViewIds.mShipItemDiscountDescriptionText)).setVisibility(View.GONE);
                    }
                }
                catch (Exception e) {

                    //set default amount
                    ((TextView)page.findCachedView(ViewIds.mShipListDetailView).findViewById(ViewIds.mShipItemAmount)).setText(AppUtils.INSTANCE.getCurrencySymbol(page.getApplicationContext()) + mSubscriptionData.amount);

                    ((TextView)page.findCachedView(ViewIds.mShipListDetailView).findViewById(ViewIds.mShipItemDiscountAmount)).setVisibility(View.GONE);
                    ((TextView)page.findCachedView(ViewIds.mShipListDetailView).findViewById(ViewIds.mShipItemDiscountDescriptionText)).setVisibility(View.GONE);
                }


                String deliveryValidDays = "";
                // Only values greater than 1 use the plural. 30 gives "for 30 Days", while 1 and 0
                // give "for 1 Day" and "for 0 Day".
                if( mSubscriptionData.validityDays > 1 ){
                    deliveryValidDays =  "for "+mSubscriptionData.validityDays + " Days";
                }
                else{
                    deliveryValidDays =  "for "+mSubscriptionData.validityDays + " Day";
                }

                ((TextView)page.findCachedView(ViewIds.mShipListDetailView).findViewById(ViewIds.mShipItemValidDate)).setText( deliveryValidDays );

                // Built here but written to the vendor text only after the free-delivery count has
                // been set.
                String freeDeliveryApplicable = "";

                // With no vendors the "View stores" link is only hidden, so a listener left by an
                // earlier plan stays attached but can't be tapped while the link is gone.
                if( mSubscriptionData.vendorsList == null || mSubscriptionData.vendorsList.isEmpty() ) {

                    freeDeliveryApplicable =  "Free Delivery applicable for all stores";
                    ((TextView)page.findCachedView(ViewIds.mShipListDetailView).findViewById(ViewIds.mShipItemViewStores)).setVisibility(View.GONE);
                }
                else{

                    // A single vendor gives "Free Delivery applicable 1 store", and 3 vendors give
                    // "... 3 stores".
                    if( mSubscriptionData.vendorsList.size() > 1 ) {

                        freeDeliveryApplicable =  "Free Delivery applicable "+mSubscriptionData.vendorsList.size()+" stores";
                    }
                    else{
                        freeDeliveryApplicable =  "Free Delivery applicable "+mSubscriptionData.vendorsList.size()+" store";
                    }

                    ((TextView)page.findCachedView(ViewIds.mShipListDetailView).findViewById(ViewIds.mShipItemViewStores)).setVisibility(View.VISIBLE);
                    ((TextView)page.findCachedView(ViewIds.mShipListDetailView).findViewById(ViewIds.mShipItemViewStores)).setPaintFlags( ((TextView)page.findCachedView(ViewIds.mShipListDetailView).findViewById(ViewIds.mShipItemViewStores)).getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG );
                    ((TextView)page.findCachedView(ViewIds.mShipListDetailView).findViewById(ViewIds.mShipItemViewStores)).setOnClickListener((View v) -> MemberSubscriptionListPage.openStoreList(mSubscriptionData,page,v));
                }

                // A null or empty terms string hides the terms link; otherwise the link opens the
                // page's terms dialog for this plan.
                if( mSubscriptionData.termsAndConditions == null || mSubscriptionData.termsAndConditions.length() == 0 ) {

                    ((TextView)page.findCachedView(ViewIds.mShipListDetailView).findViewById(ViewIds.mShipItemTmCondition)).setVisibility(View.GONE);
                }
                else{

                    ((TextView)page.findCachedView(ViewIds.mShipListDetailView).findViewById(ViewIds.mShipItemTmCondition)).setVisibility(View.VISIBLE);
                    ((TextView)page.findCachedView(ViewIds.mShipListDetailView).findViewById(ViewIds.mShipItemTmCondition)).setPaintFlags( ((TextView)page.findCachedView(ViewIds.mShipListDetailView).findViewById(ViewIds.mShipItemTmCondition)).getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG );
                    ((TextView)page.findCachedView(ViewIds.mShipListDetailView).findViewById(ViewIds.mShipItemTmCondition)).setOnClickListener((View v) -> MemberSubscriptionListPage.showTermsDialog(page,mSubscriptionData,v));
                }

                // The Buy button's listener, set after this, also captures the selected plan, so
                // Buy always pays for the plan shown last.
                String freeDeliveryCount = "";

                // This is a substring test: any unlimited value that contains "1" selects the
                // unlimited text. Otherwise freeDeliveryCount is shown, so 5 gives "5 Free
                // Delivery".
                if (mSubscriptionData.unlimited.contains("1")) {

                    freeDeliveryCount = "Unlimited Free Delivery";
                }
                else{

                    freeDeliveryCount = mSubscriptionData.freeDeliveryCount+" Free Delivery";
                }

                ((TextView)page.findCachedView(ViewIds.mShipListDetailView).findViewById(ViewIds.mShipItemFreeDeliveryDesc)).setText( freeDeliveryCount );
                ((TextView)page.findCachedView(ViewIds.mShipListDetailView).findViewById(ViewIds.mShipItemVendorDesc)).setText( freeDeliveryApplicable );

                ((Button)page.findCachedView(ViewIds.mShipListDetailView).findViewById(ViewIds.mShipItemBuyButton)).setOnClickListener((View v) -> MemberSubscriptionListPage.openSubscriptionPayment(mSubscriptionData,page,v));

            } catch(Exception e){

                page.findCachedView(ViewIds.mShipListDetailView).setVisibility(View.GONE);
            }
        }
    }
