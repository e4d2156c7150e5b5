/*
 * Shows a seller detail screen built entirely from fixed sample data. A review list comes from
 * getReviews, and a list of photo-and-caption entries comes from photoDetailsRecycleInit; each is
 * in a vertical RecyclerView. onCreate binds the views, fills the review list, sets up the toolbar
 * with an up arrow, and then fills the photo list. Nothing is read from the intent or the network.
 */
package nortenix.user.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import nortenix.user.R;
import nortenix.user.models.PhotoDetials;
import nortenix.user.models.Review;
import nortenix.user.ui.adapter.BrandDetialsPhotoAdapter;
import nortenix.user.ui.adapter.ReviewAdaptyer;

import utils.SharedPrefrencesUtils;

public class SellerDetialsActivity extends AppCompatActivity{
    RecyclerView recyclerView;
    Toolbar toolbar;
    RecyclerView detailsRecycler;
    NestedScrollView nestedScrollView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPrefrencesUtils.setLayoutDirection(this);
        setContentView(R.layout.activity_seller_detials);
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.review_recycler);
        // Tells RecyclerView that adapter changes do not alter its own size, letting it skip a
        // full re-layout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        recyclerView.setAdapter(new ReviewAdaptyer(SellerDetialsActivity.this, getReviews(), "s"));
        detailsRecycler = findViewById(R.id.details_recycler);

        toolbarInit();
        nestedScrollView =  findViewById(R.id.nestedScrollView);

        photoDetailsRecycleInit();
    }

    /**
     * Four fixed entries, each an image address with the same specification caption, shown in
     * insertion order by BrandDetialsPhotoAdapter.
     */
    void photoDetailsRecycleInit(){

        List<PhotoDetials> list = new ArrayList<>();

        list.add(new PhotoDetials("https://icdn2.digitaltrends.com/image/huawei-p20-pro-24-1500x1000.jpg", "the cpu is snap dragon and memory is 64G ,front camera is 8M rear camera is 13M"));
        list.add(new PhotoDetials("https://cdn.vox-cdn.com/thumbor/TY3izEI_Y2jB24uhPu-VNjVlEk8=/0x0:2040x1360/1200x800/filters:focal(857x517:1183x843)/cdn.vox-cdn.com/uploads/chorus_image/image/58688091/DSCF5006.0.0.jpg", "the cpu is snap dragon and memory is 64G ,front camera is 8M rear camera is 13M"));
        list.add(new PhotoDetials("https://techcrunch.com/wp-content/uploads/2016/02/p1040332.jpg", "the cpu is snap dragon and memory is 64G ,front camera is 8M rear camera is 13M"));
        list.add(new PhotoDetials("https://taqnia24.com/wp-content/uploads/2018/03/Huawei-P20-Pro.jpg", "the cpu is snap dragon and memory is 64G ,front camera is 8M rear camera is 13M"));

        detailsRecycler.setHasFixedSize(true);
        detailsRecycler.setLayoutManager(new LinearLayoutManager(this));

        detailsRecycler.setAdapter(new BrandDetialsPhotoAdapter(SellerDetialsActivity.this, list));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * getSupportActionBar returns this toolbar's bar only after setSupportActionBar, so that call
     * must come first.
     */
    void toolbarInit(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    /**
     * Has no activity state and returns a new list of six fixed sample reviews on each call; every
     * entry uses id "1".
     */
    public static List<Review> getReviews(){

        List<Review> list = new ArrayList<>();

        list.add(new Review("1",  "Jordan",  "Example", "", "", "","",1,1));
        list.add(new Review("1",  "Casey",  "Sample", "", "", "","",1,1));
        list.add(new Review("1",  "Riley",  "Tester", "", "", "","",1,1));
        list.add(new Review("1",  "Morgan",  "Demo", "", "", "","",1,1));
        list.add(new Review("1",  "Taylor",  "Placeholder", "", "", "","",1,1));
        list.add(new Review("1", "Avery ",  "Mock", "", "", "","",1,1));

        return list;
    }
}
