/*
 * Shows a RecyclerView feed whose position 0 is a header with a banner slider and social buttons,
 * followed by one news card per list entry. getItemViewType marks position 0 as header and every
 * later position as news, and getItem shifts positions back by one into the list. Binding a news
 * card sets its texts and images and wires two clicks: the details button opens the item's web
 * address, and the whole card switches HomeUserActivity's static pager or opens brand details.
 * Binding the header reads banners cached in InitResults, fetching and caching them when absent.
 * Each social button hands its link to a helper that starts a view intent, preferring a specific
 * app package, and shows a toast when nothing can handle it.
 */
package nortenix.user.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.devs.readmoreoption.ReadMoreOption;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

import nortenix.user.R;
import nortenix.user.models.Banner;
import nortenix.user.models.BannerListResponse;
import nortenix.user.models.results.NewsResult;
import nortenix.user.networks.retrofit.ApiCalls;
import nortenix.user.networks.retrofit.CallbackWrapped;
import nortenix.user.ui.activity.BrandDetailsActivity;
import nortenix.user.ui.activity.HomeUserActivity;
import nortenix.user.ui.view_holders.NewsItemViewHolder;
import nortenix.user.ui.view_holders.PostHeaderViewHolder;
import nortenix.user.ui.view_holders.PostItemViewHolder;

import utils.InitResults;

public class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header is 0 and news is 2. onCreateViewHolder maps type 1 and any unknown type to the post
     * holder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_POST = 1;
    private static final int TYPE_NEWS = 2;
    ApiCalls apiCalls;

    ReadMoreOption readMoreOption;

    List<NewsResult> data ;
    Context context;
    public PostAdapter(List<NewsResult> data, Activity activity) {

        this.data = data;

        this.context = activity;
        // The ApiCalls gets do-nothing error and progress hooks, so the banner fetch below shows
        // no toast or progress.
        if (apiCalls == null) {
            apiCalls = new ApiCalls() {
                @Override
                public void toastError(String error) {
                }

                @Override
                public void showProgress(boolean show) {
                }
            };
        }

        // One trimmer is shared by all news rows, with gray, non-underlined, non-animated more and
        // less labels taken from string resources.
        readMoreOption = new ReadMoreOption.Builder(context)
                .moreLabel(" " + context.getResources().getString(R.string.trim_collapsed_text))
                .lessLabel(" " + context.getResources().getString(R.string.trim_expanded_text))
                .moreLabelColor(Color.GRAY)
                .lessLabelColor(Color.GRAY)
                .labelUnderLine(false)
                .expandAnimation(false)
                .build();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (holder instanceof NewsItemViewHolder) {
            NewsResult item = getItem(position);
            // The details button is shown only when the item has a non-empty web address.
            if(item.getUrl()!=null&&!item.getUrl().isEmpty())
            ((NewsItemViewHolder) holder).btnDetails.setVisibility(View.VISIBLE);
            else
                ((NewsItemViewHolder) holder).btnDetails.setVisibility(View.GONE);
            ((NewsItemViewHolder) holder).btnDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(item.getId()!=null){
                        String url  = item.getUrl();
                        if(url!=null&&!url.isEmpty()) {
                            if (!url.startsWith("http://") && !url.startsWith("https://"))
                                url = "http://" + url;
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                            // The browser intent starts only if some activity resolves it;
                            // otherwise the click does nothing.
                            if (context != null && context.getPackageManager() != null && browserIntent.resolveActivity(context.getPackageManager()) != null) {
                                context.startActivity(browserIntent);
                            }
                        }


                    }


                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null target, or a null pager, makes the card click do nothing. Targets 1
                    // to 3 move the pager to that same page index.
                    if(item.getTarget()!=null) {
                        if (HomeUserActivity.viewPager != null) {
                            switch (item.getTarget()) {
                                case 1:
                                    HomeUserActivity.viewPager.setCurrentItem(1);
                                    break;
                                case 2:
                                    HomeUserActivity.viewPager.setCurrentItem(2);
                                    break;
                                case 3:
                                    HomeUserActivity.viewPager.setCurrentItem(3);
                                    break;
                                case 4:
                                    // Target 4 opens brand details only when the item has an item
                                    // id, passing "id" and "name" extras, with an empty name when
                                    // none is set. Any other target value falls through the switch
                                    // with no effect.
                                    if(item.getItemId()!=null){
                                       Intent intent = new Intent(context, BrandDetailsActivity.class);
                                       intent.putExtra("name",item.getItemName()!=null?item.getItemName():"");
                                       intent.putExtra("id",item.getItemId());
                                        if(context!=null &&context.getPackageManager() !=null && intent.resolveActivity(context.getPackageManager()) !=null )
                                           context.startActivity(intent);
                                    }
                                    break;
                            }
                        }
                    }

                }
            });

            // A null or empty cover path loads a null path, so Picasso shows only the placeholder
            // and clears an image left on a recycled row.
            if (item.getCoverImage() != null && !item.getCoverImage().isEmpty())
                Picasso.with(context).load(item.getCoverImage()).placeholder(R.drawable.background_fade).into(((NewsItemViewHolder) holder).imgCover);
            else
                Picasso.with(context).load((String) null).placeholder(R.drawable.background_fade).into(((NewsItemViewHolder) holder).imgCover);
            // Null title or provider name becomes empty text so recycled rows are cleared.
            if (item.getTitle() != null)
                ((NewsItemViewHolder) holder).tvBrandName.setText(item.getTitle());
            else
                ((NewsItemViewHolder) holder).tvBrandName.setText("");

            if (item.getProviderName() != null)
                ((NewsItemViewHolder) holder).tvProductDate.setText(item.getProviderName());
            else
                ((NewsItemViewHolder) holder).tvProductDate.setText("");

            ((NewsItemViewHolder) holder).tvComment.setVisibility(View.VISIBLE);
            // The comment view is reset to visible first because a recycled row may be hidden.
            // Only a non-empty description is trimmed; otherwise the view is hidden.
            if (item.getDesc() != null && !item.getDesc().isEmpty())
                readMoreOption.addReadMoreTo(((NewsItemViewHolder) holder).tvComment, item.getDesc());
            else
                ((NewsItemViewHolder) holder).tvComment.setVisibility(View.GONE);

            if (item.getProviderLogo() != null){
                // Any exception thrown while starting the logo load is swallowed, so the row still
                // binds.
                try{
                Picasso.with(context).load(item.getProviderLogo()).placeholder(R.drawable.background_fade).into(((NewsItemViewHolder) holder).civBrandLogo);
            }catch (Exception ex){}
            } else
                Picasso.with(context).load((String) null).placeholder(R.drawable.background_fade).into(((NewsItemViewHolder) holder).civBrandLogo);
        } else if (holder instanceof PostHeaderViewHolder) {
            // Banners already cached in InitResults are used first. Only a null or empty cached
            // list starts a network fetch.
            List<Banner> images = InitResults.bannerListResponse.getBanners();
            if (images != null && images.size() > 0)
                initBannerImages(holder, images);
            else {
                apiCalls.getBanners(new CallbackWrapped<BannerListResponse>() {
                    @Override
                    public void onFailure(String errorMessage) {
                    }
                    @Override
                    public void onResponse(BannerListResponse response) {
                        // The response is cached even when it is null, and the slider is filled
                        // only if it carries a banner list. Failures are ignored, so the header
                        // shows no banners.
                        InitResults.bannerListResponse = response;
                        if (response != null && response.getBanners() != null)
                            initBannerImages(holder, response.getBanners());
                    }
                });
            }

            ((PostHeaderViewHolder) holder).face.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each button reads its link from the header holder at click time and passes
                    // it to the matching helper below.
                    faceBookOnClick(((PostHeaderViewHolder) holder).facebookLink);
                }
            });
            ((PostHeaderViewHolder) holder).telegram.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    telegramClick(((PostHeaderViewHolder) holder).telegramLink);
                }
            });
            ((PostHeaderViewHolder) holder).whatsApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    whatsappOnClick(((PostHeaderViewHolder) holder).whatsAppLink);

                }
            });

            ((PostHeaderViewHolder) holder).insta.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    instaOnClick(((PostHeaderViewHolder) holder).instaLink);
                }
            });

            ((PostHeaderViewHolder) holder).youtube.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    youtubeClick(((PostHeaderViewHolder) holder).youtubeLink);
                }
            });

        }
    }

    /**
     * A null list leaves the header untouched, and an empty list hides the slider container.
     * Otherwise the slider is rebuilt from scratch.
     */
    private void initBannerImages(RecyclerView.ViewHolder holder, List<Banner> images) {
        if (images != null) {
            if (images.size() == 0)
                ((PostHeaderViewHolder) holder).sliderContainer.setVisibility(View.GONE);
            else {
                // a header bound again shows each banner once
                ((PostHeaderViewHolder) holder).slider.removeAllSliders();
                // Each banner's image address is stored under its index as a string key, for
                // example "0", "1", "2". Slides are added in the map's key iteration order, which
                // HashMap does not tie to list order.
                HashMap<String, String> url_maps = new HashMap<String, String>();
                for (int i = 0; i < images.size(); i++) {
                    url_maps.put(i + "", images.get(i).getImageUrl());
                }
                for (String name : url_maps.keySet()) {
                    TextSliderView textSliderView = new TextSliderView(context);
                    textSliderView
                            .image(url_maps.get(name))
                            .setScaleType(BaseSliderView.ScaleType.CenterInside)
                            .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                // Slide clicks do nothing.
                                @Override
                                public void onSliderClick(BaseSliderView slider) {
                                }
                            });

                    //add your extra information
                    textSliderView.bundle(new Bundle());
                    // The slide's bundle carries its index key under "extra".
                    textSliderView.getBundle()
                            .putString("extra", name);

                    ((PostHeaderViewHolder) holder).slider.addSlider(textSliderView);
                }

                ((PostHeaderViewHolder) holder).slider.setCustomIndicator(((PostHeaderViewHolder) holder).pagerIndicator);
                ((PostHeaderViewHolder) holder).slider.setPresetTransformer(SliderLayout.Transformer.ZoomOut);
            }
        }
    }

    /**
     * Opens the link with any app that handles a plain view intent, and shows the cancel toast
     * when none resolves.
     */
    void telegramClick(final String telegramLink) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(telegramLink));
        if (context != null && context.getPackageManager() != null && intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else if (context != null)
            Toast.makeText(context, context.getResources().getString(R.string.cancel_intent), Toast.LENGTH_SHORT).show();
    }

    /**
     * The intent is first pinned to a fixed player activity. queryIntentActivities tells whether
     * that activity exists on the device.
     */
    void youtubeClick(final String youtubeLink) {
        Intent youTube = new Intent(Intent.ACTION_VIEW, Uri.parse(youtubeLink));
        youTube.setComponent(new ComponentName("com.google.android.youtube",
                "com.google.android.youtube.PlayerActivity"));
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(youTube, 0);
        if (list.size() > 0) {
            if (context != null && context.getPackageManager() != null && youTube.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(youTube);
            } else if (context != null)
                Toast.makeText(context, context.getResources().getString(R.string.cancel_intent), Toast.LENGTH_SHORT).show();

        } else { //If YouTube doesn't exist
            // When the player activity is absent, the same link opens with an unpinned view intent
            // that any handler can take.
            Intent webIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(youtubeLink));
            if (context != null && context.getPackageManager() != null && webIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(webIntent);
            } else if (context != null)
                Toast.makeText(context, context.getResources().getString(R.string.cancel_intent), Toast.LENGTH_SHORT).show();
        }
    }

    void instaOnClick(String instaLink) {
        Uri uri = Uri.parse(instaLink);
        Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);

        // Setting a package limits resolution to that one app, so resolveActivity is null when it
        // is not installed and the toast is shown.
        instagramIntent.setPackage("com.instagram.android");

        try {
            if (context != null && context.getPackageManager() != null && instagramIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(instagramIntent);
            } else if (context != null)
                Toast.makeText(context, context.getResources().getString(R.string.cancel_intent), Toast.LENGTH_SHORT).show();

        } catch (ActivityNotFoundException e) {
            // If starting still throws ActivityNotFoundException, the link is retried without the
            // package restriction.
            if (context != null && context.getPackageManager() != null && new Intent(Intent.ACTION_VIEW, Uri.parse(instaLink)).resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(instaLink)));
            } else if (context != null)
                Toast.makeText(context, context.getResources().getString(R.string.cancel_intent), Toast.LENGTH_SHORT).show();
        }
    }

    void faceBookOnClick(String facebookLink) {
        try {
            Uri uri = Uri.parse(facebookLink);

            ApplicationInfo applicationInformation = null;

            // getApplicationInfo throws when the package is not installed. The catch block below
            // then opens the raw link with a plain view intent.
            applicationInformation = this.context.getPackageManager().getApplicationInfo("com.facebook.katana", 0);


            // Only an installed and enabled app gets the link rewritten into its own scheme, with
            // the link appended after a fixed web prefix. A disabled app keeps the raw link.
            if (null != applicationInformation) {
                if (applicationInformation.enabled) {

                    // Open media with app which handles facebook urls only
                    uri = Uri.parse("fb://facewebmodal/f?href=https://www.facebook.com/" + facebookLink);
                }
            }
            Intent i = new Intent(Intent.ACTION_VIEW,
                    uri);
            if (context != null && context.getPackageManager() != null && i.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(i);
            } else if (context != null)
                Toast.makeText(context, context.getResources().getString(R.string.cancel_intent), Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(facebookLink));
            if (context != null && context.getPackageManager() != null && i.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(i);
            } else if (context != null)
                Toast.makeText(context, context.getResources().getString(R.string.cancel_intent), Toast.LENGTH_SHORT).show();

        }
    }

    private void whatsappOnClick(String whatsApp) {
        // A null link does nothing, and any exception thrown while building or starting the intent
        // is swallowed.
        if (whatsApp != null)
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setPackage("com.whatsapp");
                // The link value is put into the send address's phone parameter, and the intent is
                // limited to one package, so it resolves only when that app is installed.
                intent.setData(Uri.parse(String.format("https://api.whatsapp.com/send?phone=%s", whatsApp)));
                if (context != null && context.getPackageManager() != null && context.getPackageManager().resolveActivity(intent, 0) != null) {
                    context.startActivity(intent);
                } else if (context != null)
                    Toast.makeText(context, context.getResources().getString(R.string.cancel_intent), Toast.LENGTH_SHORT).show();

            } catch (Exception e) {
            }
    }

    @Override
    public int getItemCount() {
          // One extra row holds the header, so 3 entries give 4 rows: position 0 is the header and
          // positions 1 to 3 are entries 0 to 2.
          return data.size()+1 ;
    }

    @Override
    public int getItemViewType(int position) {
        if (isPositionHeader(position))
            return TYPE_HEADER;

        return TYPE_NEWS;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    private NewsResult getItem(int position) {
        // Subtracts the header row, so this is valid only for positions of 1 and above.
        return data.get(position - 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 and any unknown type get a post holder, type 2 a news holder and type 0 the
        // header holder.
        if (viewType == TYPE_POST)
            return PostItemViewHolder.newInstance(parent);
        else   if (viewType == TYPE_NEWS)
            return NewsItemViewHolder.newInstance(parent);

        else if (viewType == TYPE_HEADER)
            return PostHeaderViewHolder.newInstance(parent);

        else
            return PostItemViewHolder.newInstance(parent);

    }

}
