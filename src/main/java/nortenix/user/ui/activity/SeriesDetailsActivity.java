/*
 * Shows a two-column grid of items passed in by the caller. The intent's "recycler" extra holds a
 * JSON array that Gson turns into a List of ItemResult for BrandDetailAdapter, and the "title"
 * extra becomes the heading text. onCreate sets the grid layout manager before the toolbar and the
 * adapter are set up.
 */
package nortenix.user.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import nortenix.user.R;
import nortenix.user.models.ItemResult;
import nortenix.user.ui.adapter.BrandDetailAdapter;

import utils.SharedPrefrencesUtils;

public class SeriesDetailsActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    Toolbar toolbar;
    TextView title;
    NestedScrollView nestedScrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPrefrencesUtils.setLayoutDirection(this);
        setContentView(R.layout.activity_series_details);
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.review_recycler);
        recyclerView.setHasFixedSize(true);
        // Two items per row, so five items fill three rows with the last row half full.
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));

        toolbarInit();
        recyclerIntit();
    }

    void recyclerIntit(){
        Gson gson = new Gson();
        String stringRecycler = getIntent().getStringExtra("recycler");
        // TypeToken keeps the generic element type that erasure would drop, so Gson builds
        // ItemResult objects rather than generic maps.
        Type type = new TypeToken<List<ItemResult>>(){}.getType();

        // Gson returns null for a null JSON string, which is what a missing "recycler" extra
        // gives.
        List<ItemResult> list = gson.fromJson(stringRecycler, type);

        recyclerView.setAdapter(new BrandDetailAdapter(SeriesDetailsActivity.this, list));
    }

    void toolbarInit(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        title = findViewById(R.id.title);
        // A missing "title" extra yields null, which TextView shows as empty text.
        title.setText(getIntent().getStringExtra("title"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
