/*
 * Shows the warranty flow as pages in a ViewPager. It starts with one splash page whose fragment
 * gets an OnLoadingWarrenty callback. When the splash reports a CheckWarrantyResponse, the
 * callback builds a WarrntyStatus fragment and appends it to the adapter's holder list. It then
 * refreshes the pager and moves it to the second page. The action bar gets the warranty title and
 * an up arrow that acts as back.
 */
package nortenix.user.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import nortenix.user.R;
import nortenix.user.models.FragmentHolder;
import nortenix.user.models.results.CheckWarrantyResponse;
import nortenix.user.ui.adapter.InsidePagerAdapter;
import nortenix.user.ui.fragment.warrenty.Splash;
import nortenix.user.ui.fragment.warrenty.WarrntyStatus;

public class EwarrntyActivity extends AppCompatActivity {
    InsidePagerAdapter insidePagerAdapter;
    ViewPager viewPager;
 String TAG="WarrntyDebug";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ewarrnty);
        viewPager = findViewById(R.id.view_pager);
        // fragmentHolders() runs before this field is assigned, but the callback it installs reads
        // insidePagerAdapter only when it fires, so by then the field is set.
        insidePagerAdapter = new InsidePagerAdapter(getSupportFragmentManager(), this, fragmentHolders());
        viewPager.setAdapter(insidePagerAdapter);
        actionInit();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in actionInit arrives as android.R.id.home and is treated as a back
        // press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    List<FragmentHolder> fragmentHolders(){
        List<FragmentHolder> list=new ArrayList<>();
       Splash splash =new Splash();
       splash.setOnLoadingWarrenty(new OnLoadingWarrenty() {
           @Override
           public void onLoadingWarrenty(CheckWarrantyResponse warrantyResponse) {
               Log.i(TAG, "onLoadingWarrenty: "   );
               WarrntyStatus warrntyStatus =new WarrntyStatus();
               warrntyStatus.setWarrantyResponse(warrantyResponse);
             // Each call appends another page, so a second response would add a third page while
             // the pager still shows index 1.
             insidePagerAdapter.getHolder().add(new FragmentHolder("",warrntyStatus,R.drawable.ic_favorite_black_24dp,R.drawable.ic_favorite_black_24dp));
              insidePagerAdapter.notifyDataSetChanged();
              // Index 1 is the page just appended behind the splash, which sits at index 0.
              viewPager.setCurrentItem(1);
           }
       });
        list.add(new FragmentHolder("",splash,R.drawable.warrnty,R.drawable.warrnty));
        return list;
    }
    public interface OnLoadingWarrenty{
        void onLoadingWarrenty(CheckWarrantyResponse warrantyResponse);
    }
    void actionInit(){

     getSupportActionBar().setTitle(getResources().getString(R.string.warranty));
     getSupportActionBar().setHomeButtonEnabled(true);
     getSupportActionBar().setDisplayHomeAsUpEnabled(true);
 }

}
