/*
 * Fills RecyclerView rows with reviews: review text, numeric and star rating, author name,
 * creation date, an optional owner reply headed by vendorName, and a curved footer.
 * onCreateViewHolder builds every row from one layout, and onBindViewHolder fills the row at a
 * position from mDataList, the same list getItemCount counts. Because holders are reused, each
 * optional part is set to VISIBLE or GONE on every bind.
 */
package app.review.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmeto.ordering.R;

import app.review.model.ReviewModel;
import app.ui.helpers.AppUtils;
import app.ui.ids.ViewIds;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ReviewAdapter extends RecyclerView.Adapter {
   /**
    * Stored as passed, without copying, so getItemCount and onBindViewHolder both see any later
    * change the caller makes to this list.
    */
   public ArrayList<ReviewModel> mDataList;
   /**
    * Shown as the replier's name in each visible owner-reply section and read nowhere else.
    */
   public String vendorName;
   /**
    * When true no row shows the curved footer; when false only the last row does.
    */
   public boolean showCurve;

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");

      // An exception while filling the row stops binding at that point and is not rethrown, so
      // views set before it keep their new values.
      try {
         ReviewModel ratingModel = (ReviewModel)this.mDataList.get(position);
         String description = ratingModel.description;
         // Turning null into an empty string means setText never gets null and the length check
         // below treats missing and empty text alike.
         if (description == null) {
            description = "";
         }
         View itemView = holder.itemView;
         ((TextView)itemView.findViewById(ViewIds.textViewRecentReview)).setText(description);
         itemView = holder.itemView;
         TextView reviewText = itemView.findViewById(ViewIds.textViewRecentReview);
         // Empty review text hides its view (GONE), so a row without text takes no space.
         byte isEmpty;
         if (description.length() == 0) {
            isEmpty = 1;
         } else {
            isEmpty = 0;
         }

         byte visibility;
         if (isEmpty != 0) {
            visibility = View.GONE;
         } else {
            visibility = View.VISIBLE;
         }

         reviewText.setVisibility(visibility);
         itemView = holder.itemView;
         ((TextView)itemView.findViewById(ViewIds.textViewUserRating)).setText(String.valueOf(ratingModel.rating));
         itemView = holder.itemView;
         ((TextView)itemView.findViewById(ViewIds.textViewDayAgo)).setText(ratingModel.createdAt);
         itemView = holder.itemView;
         RatingBar ratingBar = itemView.findViewById(ViewIds.rating_bar);
         // The star bar gets the rating by formatting the double and parsing it back as a float,
         // e.g. 3.5 becomes "3.5" and then 3.5f.
         String ratingText = String.valueOf(ratingModel.rating);
         Intrinsics.checkNotNullExpressionValue(ratingText, "valueOf(ratingModel.rating)");
         ratingBar.setRating(Float.parseFloat(ratingText));
         // The owner's reply is shown only when both its text and its date are present.
         if (ratingModel.replyDescription == null || ratingModel.replyDescription.equals("")
               || ratingModel.updatedAt == null || ratingModel.updatedAt.equals("")) {
            itemView = holder.itemView;
            // GONE is set here as well as VISIBLE in the other branch, because a reused row may
            // still show the reply of the item it held before.
            itemView.findViewById(ViewIds.owner_replay_layout).setVisibility(View.GONE);
         } else {
            itemView = holder.itemView;
            itemView.findViewById(ViewIds.owner_replay_layout).setVisibility(View.VISIBLE);
            itemView = holder.itemView;
            ((TextView)itemView.findViewById(ViewIds.resname)).setText(this.vendorName);
            itemView = holder.itemView;
            ((TextView)itemView.findViewById(ViewIds.owner_replay_text)).setText(ratingModel.replyDescription);
            itemView = holder.itemView;
            ((TextView)itemView.findViewById(ViewIds.vendor_review_date)).setText(ratingModel.updatedAt);
         }

         itemView = holder.itemView;
         ((TextView)itemView.findViewById(ViewIds.textViewDayAgo)).setText(ratingModel.createdAt);
         String userName = ratingModel.userName;
         itemView = holder.itemView;
         ((TextView)itemView.findViewById(ViewIds.textViewUserName)).setText(userName);
         // The curved footer is drawn under the last item only.
         if (!this.showCurve && position == this.mDataList.size() - 1) {
            holder.itemView.findViewById(ViewIds.reviewItemCurveLayout).setVisibility(View.VISIBLE);
         } else {
            // With 5 items and showCurve false, only position 4 shows the curve; a reused holder
            // that showed it goes back to GONE here.
            holder.itemView.findViewById(ViewIds.reviewItemCurveLayout).setVisibility(View.GONE);
         }
      } catch (Exception e) {
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Every row uses item_review_list_layout whatever viewType is; the holder keeps no view
      // references, so binding looks each child up by id.
      View view = AppUtils.inflateFromGroup(parent, "parent", R.layout.item_review_list_layout, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "view");
      return new ReviewAdapter.ReviewViewHolder(view);
   }

   @Override
   public int getItemCount() {
      return this.mDataList.size();
   }

   /**
    * context is only null-checked and not kept; mDataList and vendorName must be non-null or the
    * checks throw.
    */
   public ReviewAdapter(Context context, ArrayList<ReviewModel> mDataList, String vendorName, boolean showCurve) {
      super();
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(mDataList, "mDataList");
      Intrinsics.checkNotNullParameter(vendorName, "vendorName");
      this.mDataList = mDataList;
      this.vendorName = vendorName;
      this.showCurve = showCurve;
   }

   public final class ReviewViewHolder extends RecyclerView.ViewHolder {
      public ReviewViewHolder(View view) {
         super(view);
         Intrinsics.checkNotNullParameter(view, "view");
      }
   }
}
