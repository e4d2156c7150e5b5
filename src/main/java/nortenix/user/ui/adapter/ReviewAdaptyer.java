/*
 * Lists reviews in a RecyclerView using the review_item layout. The constructor stores the host
 * activity, the review list and a type string. onCreateViewHolder inflates a row, and its
 * ViewHolder looks up the row's text, rating, like, dislike and image views once. The ViewHolder
 * also registers click and like/dislike listeners on the like and dislike views. onBindViewHolder
 * then writes the buyer's full name into the username view.
 */
package nortenix.user.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nortenix.user.R;
import nortenix.user.models.Review;
import nortenix.user.ui.view.DisLikeImageView;
import nortenix.user.ui.view.LikeImageView;

public class ReviewAdaptyer extends RecyclerView.Adapter<ReviewAdaptyer.ViewHolder> {

    public AppCompatActivity context;
    public List<Review> reviewList;
    String type;
    /**
     * The list may be null; getItemCount reports zero rows in that case.
     */
    public ReviewAdaptyer(AppCompatActivity context, List<Review> reviewList, String type) {
        this.context = context;
        this.reviewList = reviewList;
        this.type = type;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context, so rows take the theme of the RecyclerView
        // they sit in.
        LayoutInflater layoutInflater=LayoutInflater.from(parent.getContext());
        return new ViewHolder(layoutInflater.inflate(R.layout.review_item,parent,false));
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The review is looked up by the holder's adapter position rather than by the position
        // argument.
        Review review=reviewList.get(holder.getAdapterPosition());
        // First and last name are joined with one space, so "Jane" and "Doe" become "Jane Doe".
        holder.username.setText(review.getBuyerFirstName()+" "+review.getBuyerLastName());




    }




    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return reviewList == null ? 0 : reviewList.size();
    }

    /**
     * Holds the views of one review row, found once by id so that binding does not search the
     * layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {



        TextView username;
        TextView reviewdate;
        RatingBar ratingBar;
        TextView reviewdesc;
        LikeImageView likeImageView;
        DisLikeImageView disLikeImageView;
        View disLikeView;
        View likeView;
        TextView likeCount;
        TextView dislikeCount;
        TextView edit;
        TextView remove;
        ImageView imagePerson;



        public ViewHolder(View itemView) {
            super(itemView);

            username = itemView.findViewById(R.id.username);
            reviewdate=itemView.findViewById(R.id.reviewdate);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            reviewdesc=itemView.findViewById(R.id.reviewdesc);
            likeImageView = itemView.findViewById(R.id.like);
            disLikeImageView = itemView.findViewById(R.id.dislike);
            disLikeView = itemView.findViewById(R.id.dislike_view);
            likeView = itemView.findViewById(R.id.like_view);
            likeCount = itemView.findViewById(R.id.likeCount);
            dislikeCount = itemView.findViewById(R.id.disLikeCount);
            edit = itemView.findViewById(R.id.edit);
            remove = itemView.findViewById(R.id.remove);
            imagePerson = itemView.findViewById(R.id.image_Person);
            // The like view gets both a plain click listener and the custom like listener. The
            // dislike view gets the same pair below.
            likeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            disLikeImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // LikeImageView reports a like and its removal through this callback.
            likeImageView.setOnLikeLister(new LikeImageView.OnLikeLister() {

                @Override
                public void onLike(View view) {


                }

                @Override
                public void onUnLike(View view) {


                }

            });


            // DisLikeImageView reports a dislike and its removal through this callback.
            disLikeImageView.setOnDisLikeLister(new DisLikeImageView.OnDisLikeLister() {

                @Override
                public void onDisLike(View view) {

                }

                @Override
                public void onUnDisLike(View view) {


                }

            });


        }
    }


}
