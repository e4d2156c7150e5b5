/*
 * Single-view screen where the layout's image fills the window with the action bar hidden, and the
 * image's click listener finishes the activity.
 */
package nortenix.user.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import nortenix.user.R;

/**
 * Shows the picture explaining where to find a device's IMEI; a tap anywhere closes it.
 */
public class FullScreenImageActivity extends AppCompatActivity {
    ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        // The theme may not provide an action bar, so hide is called only when one exists.
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        image = findViewById(R.id.full_screen_image);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
