/*
 * Builds the header row of a RecyclerView list: an image slider sized from the screen width, plus
 * a row of social-media icons. newInstance inflates item_slider and hands it to the constructor.
 * The constructor sizes the frame and slider from HomeFragment.dpWidth, looks up the views, then
 * fills the link fields. Links come from the shared InitResults.socialLinks cache when its
 * Facebook link is set, and otherwise from an asynchronous getSocialLinks request whose answer is
 * written back to that cache. HomeUserActivity.thisActivity and HomeFragment.dpWidth must be set
 * before any header is created.
 */
package nortenix.user.ui.view_holders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;

import nortenix.user.R;
import nortenix.user.models.SocialLinks;
import nortenix.user.networks.retrofit.ApiCalls;
import nortenix.user.networks.retrofit.CallbackWrapped;
import nortenix.user.ui.activity.HomeUserActivity;
import nortenix.user.ui.fragment.HomeFragment;

import utils.InitResults;
import utils.Utils;

public class PostHeaderViewHolder extends RecyclerView.ViewHolder {


    public RelativeLayout sliderContainer;

    public SliderLayout slider;
    /**
     * Used only by this constructor to request the social links when the cache lacks them.
     */
    ApiCalls apiCalls;

    public PagerIndicator pagerIndicator;

    /**
     * Each icon is made visible here only when its link is found; nothing in this class hides one,
     * so otherwise it keeps its layout visibility.
     */
    public View insta;
    public View face;
    public View whatsApp;
    public View telegram;
    public View youtube;

    /**
     * Each link stays null until a non-empty value is found, either in the cache or in the fetched
     * response.
     */
    public String facebookLink;
    public String instaLink;
    public String whatsAppLink;
    public String telegramLink;
    public String youtubeLink;

    /**
     * Runs all sizing and link loading at construction, so a holder's icons reflect the links
     * known, or later fetched, when it was created.
     */
    private PostHeaderViewHolder(View itemView) {
        super(itemView);
        FrameLayout flMain = itemView.findViewById(R.id.flMain);
        ViewGroup.LayoutParams layoutParamsFrame = flMain.getLayoutParams();
        layoutParamsFrame.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The frame is 9/16 of the screen width plus 13 dp, converted to pixels; for example,
        // dpWidth 360 gives 202.5 + 13 = 215.5 dp, leaving 13 dp below the 202.5 dp slider set
        // next.
        layoutParamsFrame.height = Utils.dpToPx(HomeUserActivity.thisActivity,((float) (HomeFragment.dpWidth* .5625))+13);
        flMain.setLayoutParams(layoutParamsFrame);

        sliderContainer = itemView.findViewById(R.id.slider_contener);
        slider = itemView.findViewById(R.id.slider);
        ViewGroup.LayoutParams layoutParams = slider.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The slider alone takes the 9/16 height, so its width-to-height ratio is 16:9.
        layoutParams.height = Utils.dpToPx(HomeUserActivity.thisActivity,(float) (HomeFragment.dpWidth* .5625));
        slider.setLayoutParams(layoutParams);
        // A new holder always starts with this field null, so every header builds its own ApiCalls
        // with empty progress and toast hooks; no progress or error is shown to the user for the
        // request.
        if (apiCalls == null) {
            apiCalls = new ApiCalls() {
                @Override
                public void showProgress(boolean visible) {

                }

                @Override
                public void toastError(String e) {

                }
            };
        }


        pagerIndicator = itemView.findViewById(R.id.custom_indicator);

        insta =itemView.findViewById(R.id.insta);
        face =itemView.findViewById(R.id.facebook);
        whatsApp =itemView.findViewById(R.id.twitter);
        telegram =itemView.findViewById(R.id.telgram);
        youtube =itemView.findViewById(R.id.youtube);


        //set social links for use
        if (InitResults.socialLinks != null && InitResults.socialLinks.getFacebookLink() != null && !InitResults.socialLinks.getFacebookLink().isEmpty()) {
            // The cache is trusted only when its Facebook link is non-empty; the other four links
            // are checked inside this branch, so an empty Facebook link sends every link to the
            // network request below.
            facebookLink = InitResults.socialLinks.getFacebookLink();
            face.setVisibility(View.VISIBLE);
            if (InitResults.socialLinks.getInstagramLink() != null && !InitResults.socialLinks.getInstagramLink().isEmpty()) {
                instaLink = InitResults.socialLinks.getInstagramLink();
                insta.setVisibility(View.VISIBLE);
            }

            if (InitResults.socialLinks.getWhatsApp() != null && !InitResults.socialLinks.getWhatsApp().isEmpty()) {
                whatsAppLink = InitResults.socialLinks.getWhatsApp();
                // The WhatsApp link is shown through the view with the id twitter.
                whatsApp.setVisibility(View.VISIBLE);

            }

            if (InitResults.socialLinks.getTelegramLink() != null && !InitResults.socialLinks.getTelegramLink().isEmpty()) {
                telegramLink = InitResults.socialLinks.getTelegramLink();
                telegram.setVisibility(View.VISIBLE);

            }

            if (InitResults.socialLinks.getYoutubeLink() != null && !InitResults.socialLinks.getYoutubeLink().isEmpty()) {
                youtubeLink = InitResults.socialLinks.getYoutubeLink();
                youtube.setVisibility(View.VISIBLE);

            }
        } else {
            // The callback arrives after the constructor has returned, so the fields and icons
            // update later; unlike the cached branch, each link here is checked on its own.
            apiCalls.getSocialLinks(new CallbackWrapped<SocialLinks>() {

                @Override
                public void onResponse(SocialLinks response) {
                    // Storing the response makes later headers take the cached branch instead of
                    // fetching again, provided it carries a Facebook link.
                    InitResults.socialLinks = response;
                    if (InitResults.socialLinks.getFacebookLink() != null && !InitResults.socialLinks.getFacebookLink().isEmpty()) {
                        facebookLink = InitResults.socialLinks.getFacebookLink();
                        face.setVisibility(View.VISIBLE);
                    }

                    if (InitResults.socialLinks.getInstagramLink() != null && !InitResults.socialLinks.getInstagramLink().isEmpty()) {
                        instaLink = InitResults.socialLinks.getInstagramLink();
                        insta.setVisibility(View.VISIBLE);
                    }

                    if (InitResults.socialLinks.getWhatsApp() != null && !InitResults.socialLinks.getWhatsApp().isEmpty()) {
                        whatsAppLink = InitResults.socialLinks.getWhatsApp();
                        whatsApp.setVisibility(View.VISIBLE);

                    }
                    if (InitResults.socialLinks.getTelegramLink() != null && !InitResults.socialLinks.getTelegramLink().isEmpty()) {
                        telegramLink = InitResults.socialLinks.getTelegramLink();
                        telegram.setVisibility(View.VISIBLE);

                    }
                    if (InitResults.socialLinks.getYoutubeLink() != null && !InitResults.socialLinks.getYoutubeLink().isEmpty()) {
                        youtubeLink = InitResults.socialLinks.getYoutubeLink();
                        youtube.setVisibility(View.VISIBLE);

                    }

                }

                // On failure the cache is left as it was and the icons keep their layout
                // visibility, so the next header created tries again.
                @Override
                public void onFailure(String errorMessage) {
                }
            });
        }

    }

    /**
     * Creates the header holder; the sizing and link loading all happen inside the constructor it
     * calls.
     */
    public static PostHeaderViewHolder newInstance(ViewGroup parent) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_slider, parent,false);

        return new PostHeaderViewHolder(view);

    }
}
