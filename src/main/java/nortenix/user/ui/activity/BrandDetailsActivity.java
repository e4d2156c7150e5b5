/*
 * Shows the details screen for one item. It reads the item id from the launching intent and
 * requests the item's details. On success it fills the image slider, highlight photos, related
 * items, spec widgets, specifications, name, price, promoter points and gift, and only then
 * requests showroom availability. Each request has its own StatesLayoutView panel, which moves
 * between waiting, success, no-data and no-connection states; each panel's retry button sets it
 * back to waiting and repeats its request. Views are found in onCreate or inside the response
 * handlers, so those handlers depend on onCreate having run first.
 */
package nortenix.user.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.squareup.picasso.Picasso;

import ixlaLix.materialslider.MaterialSliderLayout;
import ixlaLix.materialslider.fragment.LinkHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import nortenix.user.R;
import nortenix.user.models.Detail;
import nortenix.user.models.Image;
import nortenix.user.models.ItemResult;
import nortenix.user.models.ItemShowrooms;
import nortenix.user.models.PhotoDetials;
import nortenix.user.models.Showrooms;
import nortenix.user.models.enums.LayoutStatesEnum;
import nortenix.user.networks.retrofit.CallbackWrapped;
import nortenix.user.ui.abstracts.AbstractActivity;
import nortenix.user.ui.adapter.AvalibleGroupInformationAdapter;
import nortenix.user.ui.adapter.BrandDetialsPhotoAdapter;
import nortenix.user.ui.adapter.BrandGroupInformationAdapter;
import nortenix.user.ui.adapter.BrandPhotoAdapter;
import nortenix.user.ui.adapter.BrandReletedAdapter;
import nortenix.user.ui.fragment.HomeFragment;
import nortenix.user.ui.view.StatesLayoutView;

import utils.SharedPreferencesUtils;
import utils.SharedPrefrencesUtils;
import utils.Utils;

public class BrandDetailsActivity extends AbstractActivity {

    /**
     * Intent extra key under which the launching screen passes the item id.
     */
    public static final String EXTRA_ITEM_ID = "id";
    /**
     * Stays -1 only until onCreate runs; if the extra is absent, getIntExtra there returns 1, not
     * -1.
     */
    int id = -1;
    String TAG = "brandDetailDebug";
    RecyclerView detailsRecycler, relatedRecycler, availableInStore, availableRecycler, specficationRecycler;
    SliderLayout slider;
    LinearLayoutManager linearLayoutManager;
    TextView ram, screen, battery, camera, price, points, name;
    NestedScrollView nestedScrollView;
    BrandPhotoAdapter adapter;
    Toolbar toolbar;
    StatesLayoutView stateLayout, stateLayoutAvailable;
    CardView available;
    TextView title, titleAvailable;
    TextView tvGift;
    CardView cvGift;
    Button btnRetry, btnRetryAvailable;
    ImageView imgOneImage;
    TextView tvGift1;
    CardView cvGift1;
    TextView giftTextView;
    MaterialSliderLayout materialSliderLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPrefrencesUtils.setLayoutDirection(this);
        setContentView(R.layout.activity_brand_details);

        available = findViewById(R.id.available);
        titleAvailable = findViewById(R.id.titleAvailable);
        stateLayoutAvailable = findViewById(R.id.stateViewAvailable);
        stateLayout = findViewById(R.id.stateView);
        imgOneImage = findViewById(R.id.imgOneImage);
        // Both panels start in the waiting state because their requests are issued right after
        // setup.
        stateLayout.FlipLayout(LayoutStatesEnum.Waitinglayout);
        stateLayoutAvailable.FlipLayout(LayoutStatesEnum.Waitinglayout);

        // Stored in the field so that both retry buttons and the details handler reuse the same
        // id.
        id = getIntent().getIntExtra(EXTRA_ITEM_ID, 1);
        btnRetry = stateLayout.findViewById(R.id.btn_retry);
        btnRetryAvailable = stateLayoutAvailable.findViewById(R.id.btn_retry);
        // Retrying details also brings showrooms back in, since a successful details response
        // calls getItemShowrooms.
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateLayout.FlipLayout(LayoutStatesEnum.Waitinglayout);
                getItemDetails(id);
            }
        });


        // Repeats only the showroom request for the stored id and leaves the details panel as it
        // is.
        btnRetryAvailable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateLayoutAvailable.FlipLayout(LayoutStatesEnum.Waitinglayout);
                getItemShowrooms(id);
            }
        });


        Log.i(TAG, "onCreate: " + id);
        ram = findViewById(R.id.ram_textView);
        battery = findViewById(R.id.battary_textView);
        screen = findViewById(R.id.screen_textView);
        camera = findViewById(R.id.camera_textView);
        points = findViewById(R.id.tvPoints);
        toolbar = findViewById(R.id.toolbar);
        tvGift = findViewById(R.id.tvGift);
        giftTextView = findViewById(R.id.gift_text_view);

        cvGift = findViewById(R.id.cvGift);
        materialSliderLayout = findViewById(R.id.materialSliderLayout);
        materialSliderLayout.setFragmentManager(getSupportFragmentManager());

        detailsRecycler = findViewById(R.id.photo_details_slider);

        // The toolbar title comes from the "name" intent extra, not from the details response.
        toolbarInit();
        relatedRecycler = findViewById(R.id.releted_brands);
        // Starts the request chain: details first, then showrooms from inside the details success
        // handler.
        getItemDetails(id);

    }


    /**
     * Looks the recycler up on each call and sets a new adapter, so a repeated successful response
     * replaces the earlier list.
     */
    void specificationRecycler(List<Detail> detailList) {
        specficationRecycler = findViewById(R.id.specfication_recycler);
        specficationRecycler.setHasFixedSize(true);
        specficationRecycler.setLayoutManager(new LinearLayoutManager(this));
        specficationRecycler.setAdapter(new BrandGroupInformationAdapter(this, detailList));
    }

    /**
     * Builds a fresh vertical list of showrooms each time the showroom request succeeds with a
     * non-empty list.
     */
    void availableRecycler(List<Showrooms> showRoomsList) {
        availableRecycler = findViewById(R.id.available_recycler);
        availableRecycler.setHasFixedSize(true);
        availableRecycler.setLayoutManager(new LinearLayoutManager(this));
        availableRecycler.setAdapter(new AvalibleGroupInformationAdapter(this, showRoomsList));
    }

    /**
     * Wraps each image URL, in order, as an image-type link and hands the whole list to
     * materialSliderLayout.
     */
    void sliderInit(List<Image> sliderImages) {
        List<LinkHolder> sliderLinks = new ArrayList<>();
        for (int i = 0; i < sliderImages.size(); i++) {
            sliderLinks.add(new LinkHolder(MaterialSliderLayout.TYPE_IMAGE, sliderImages.get(i).getImageUrl()));
        }
        //adding imageurls for slider
        materialSliderLayout.setImages(sliderLinks);
    }

    /**
     * Returns on null before touching the recycler, so any adapter set earlier stays in place.
     */
    void photoDetailsRecycleInit(List<Image> Highlights) {
        List<PhotoDetials> photoDetialsList = new ArrayList<>();
        if (Highlights == null) {
            return;
        }
        for (int i = 0; i < Highlights.size(); i++) {
            photoDetialsList.add(new PhotoDetials(Highlights.get(i).getImageUrl(), Highlights.get(i).getDescription()));
        }
        detailsRecycler.setHasFixedSize(true);
        detailsRecycler.setLayoutManager(new LinearLayoutManager(this));
        detailsRecycler.setAdapter(new BrandDetialsPhotoAdapter(this, photoDetialsList));
    }

    /**
     * Related items scroll horizontally and are not reversed.
     */
    void reletedRecycelrInit(List<ItemResult> itemList) {

        relatedRecycler.setHasFixedSize(true);
        relatedRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        relatedRecycler.setAdapter(new BrandReletedAdapter(this, itemList));
    }

    void toolbarInit() {
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(getIntent().getStringExtra("name"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;


        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Sizes the slider at 0.5625 of HomeFragment.dpWidth, a 16:9 box; for example, a width of
     * 360dp gives a height of 202.5dp before conversion to pixels. A null list returns before any
     * layout change; an empty list, or a list whose URLs are all blank, hides the whole container.
     */
    void initSlider(List<Image> imageList) {
        if (imageList == null)
            return;

        View v = findViewById(R.id.slider_contener);
        slider = findViewById(R.id.slider);
        ViewGroup.LayoutParams vg = slider.getLayoutParams();
        vg.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The dp-to-px conversion uses the context stored in HomeUserActivity.thisActivity, not
        // this activity.
        vg.height = Utils.dpToPx(HomeUserActivity.thisActivity, (float) (HomeFragment.dpWidth * 0.5625));
        slider.setLayoutParams(vg);
        PagerIndicator pagerIndicator = findViewById(R.id.custom_indicator);
        slider.setCustomIndicator(pagerIndicator);

        if (imageList.size() == 0) {
            v.setVisibility(View.GONE);
            return;
        }

        // LinkedHashMap keeps the slides in list order. Keys are the original indices, so skipped
        // blank URLs leave gaps; for example, images [a, "", c] give the keys "0" and "2".
        HashMap<String, String> url_maps = new LinkedHashMap<String, String>();

        for (int i = 0; i < imageList.size(); i++) {
            if (imageList.get(i).getImageUrl() != null && !imageList.get(i).getImageUrl().equals("")) {
                url_maps.put("" + i, imageList.get(i).getImageUrl());
            }
        }

        if (url_maps.size() == 0) {
            v.setVisibility(View.GONE);
            return;
        }

        // After the loop this holds the last URL; it is read only when exactly one URL exists, so
        // it is that single image.
        String url = "";

        for (String name : url_maps.keySet()) {
            url = url_maps.get(name);
            TextSliderView textSliderView = new TextSliderView(this);
            // configure the slide
            textSliderView
                    .image(url_maps.get(name))
                    .setScaleType(BaseSliderView.ScaleType.CenterInside)
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                        }
                    });

            //add your extra information
            textSliderView.bundle(new Bundle());
            // Each slide's bundle carries its map key under "extra".
            textSliderView.getBundle()
                    .putString("extra", name);
            slider.addSlider(textSliderView);
        }

        // With one usable URL the slide is still added to the slider, but the slider is hidden,
        // the image is loaded into imgOneImage instead, and auto-cycling is stopped.
        if (url_maps.size() == 1) {
            slider.setVisibility(View.GONE);
            imgOneImage.setVisibility(View.VISIBLE);
            // Any exception thrown while the Picasso request is set up is printed and not
            // rethrown.
            try {
                Picasso.with(thisActivity)
                        .load(url)
                        .placeholder(R.drawable.wait)
                        .error(R.drawable.wait)
                        .fit()
                        .centerInside()
                        .into(imgOneImage);
            } catch (Exception e) {
                e.printStackTrace();
            }

            slider.stopAutoCycle();

        } else {
            // With two or more slides the slider is shown and pages change with a zoom-out
            // transition.
            slider.setVisibility(View.VISIBLE);
            imgOneImage.setVisibility(View.GONE);
            slider.setPresetTransformer(SliderLayout.Transformer.ZoomOut);
        }

        slider.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    void getItemDetails(int itemid) {
        apiCalls.getItemDetails(new CallbackWrapped<ItemResult>() {
            @Override
            public void onResponse(ItemResult response) {
                // The gift label follows the saved language: "ar" gets the Arabic text and every
                // other value gets "Gift". It is set on any response, including a failed one.
                if (giftTextView != null) {
                    if (SharedPreferencesUtils.getLang().equalsIgnoreCase("ar")) {
                        giftTextView.setText("هدايا مجانية");
                    } else {
                        giftTextView.setText("Gift");
                    }
                }

                // A null response, or one whose isOk is false, shows the no-data panel and leaves
                // the other views unfilled.
                if (response != null && response.isOk) {

                    initSlider(response.getSlider());

                    photoDetailsRecycleInit(response.getHighlights());
                    reletedRecycelrInit(response.getRelatedBrands());
                    stateLayout.FlipLayout(LayoutStatesEnum.SuccessLayout);

                    camera.setText(response.getCamera());
                    ram.setText(response.getRam());
                    screen.setText(response.getScreen());
                    battery.setText(response.getBattery());
                    // Showrooms are requested only here, after item details have loaded
                    // successfully.
                    getItemShowrooms(id);
                    // Both widget rows are hidden only when all four specs are null or "-". For
                    // example, camera "12MP" with the other three "-" keeps the rows visible.
                    if ((response.getCamera() == null || response.getCamera().equals("-")) && (response.getScreen() == null || response.getScreen().equals("-")) && (response.getRam() == null || response.getRam().equals("-")) && (response.getBattery() == null || response.getBattery().equals("-"))) {
                        findViewById(R.id.widgets_1).setVisibility(View.GONE);
                        findViewById(R.id.widgets_2).setVisibility(View.GONE);
                    }

                    Log.i(TAG, "onResponseItemDetails: screen " + response.getScreen());
                    specificationRecycler(response.getSpecifications());

                    price = findViewById(R.id.price);
                    name = findViewById(R.id.name);
                    name.setText(response.getName());
                    // A null, empty or "0" price shows as blank. Any other value gets the currency
                    // string appended, for example "150000" becomes "150000 " plus R.string.syp.
                    if (response.getPrice() == null || response.getPrice().length() == 0 || response.getPrice().isEmpty() || response.getPrice().equalsIgnoreCase("0")) {
                        price.setText("");
                    } else {
                        price.setText(response.getPrice() + " " + getResources().getString(R.string.syp));
                    }
                    //get  promoter points
                    if (Utils.user.isPromoter()) {
                        points.setVisibility(View.VISIBLE);
                        points.setText(response.getCreditPoints() + " " + getResources().getString(R.string.point));
                    }
                    setTextIfNotNull(response.getGift(), cvGift, tvGift);

                } else {
                    stateLayout.FlipLayout(LayoutStatesEnum.Nodatalayout);
                }
            }

            // Hides the container when the text is null or only whitespace; otherwise it sets the
            // text and shows the container.
            public void setTextIfNotNull(String text, View llView, TextView tvView) {

                if (text == null || text.trim().isEmpty()) {
                    llView.setVisibility(View.GONE);
                } else {
                    tvView.setText(text);
                    llView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String message) {
                // A failed call shows the no-connection panel, whose retry button repeats this
                // request.
                stateLayout.FlipLayout(LayoutStatesEnum.Noconnectionlayout);
            }
        }, itemid);
    }

    void getItemShowrooms(int itemid) {
        apiCalls.getItemShowrooms(new CallbackWrapped<ItemShowrooms>() {
            @Override
            public void onResponse(ItemShowrooms response) {

                // The "available in store" title is set on any response, whether or not it
                // succeeded.
                if (titleAvailable != null) {
                    titleAvailable.setText(getResources().getString(R.string.available_in_store));
                }

                // Success shows the list card only when at least one showroom came back; an empty
                // list hides the card.
                if (response != null && response.isOk) {
                    stateLayoutAvailable.FlipLayout(LayoutStatesEnum.SuccessLayout);
                    if (response.showrooms.size() > 0) {
                        available.setVisibility(View.VISIBLE);
                        availableRecycler(response.showrooms);
                    } else {
                        available.setVisibility(View.GONE);
                    }
                } else {
                    // A null or not-ok response hides the card but does not change the
                    // availability panel's state.
                    available.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String message) {
                // A failed call puts the availability panel into its no-connection state so that
                // its retry button is offered.
                stateLayoutAvailable.FlipLayout(LayoutStatesEnum.Noconnectionlayout);
            }
        }, itemid);
    }

    /**
     * Empty handler; any click routed here has no effect.
     */
    public void preventClicks(View view) {
    }

}
