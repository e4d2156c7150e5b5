/*
 * Opens a Google Maps page in a WebView, with JavaScript enabled, for a destination passed as
 * string extras. When the caller also passes its own coordinates, the page shows directions from
 * there to the destination instead of only the place.
 */
package nortenix.user.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import nortenix.user.R;

public class MapActivity extends AppCompatActivity {
    WebView webView;
    private static final float Default_Zoom = 18f;
    Context context;
    //    if have destination long and latitude
    double latitudeShop = 0.0;
    double longitudeShop = 0.0;

    //    if have  my long and latitude
    double mylatitude = 0.0;
    double mylongitude = 0.0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        context = this;
        Intent intent = getIntent();
        // The destination extras must be present and numeric: Double.parseDouble throws on null or
        // malformed text, and these two calls sit outside the try.
        latitudeShop = Double.parseDouble(intent.getStringExtra("latitude"));
        longitudeShop = Double.parseDouble(intent.getStringExtra("longitude"));
        // Own coordinates are optional. If either is missing or unparsable, the exception is
        // swallowed and that value stays 0.0, which selects the place-only page. For example,
        // destination "30.0" and "31.0" with no own extras loads .../maps/place/30.0,31.0.
        try {
            mylatitude = Double.parseDouble(intent.getStringExtra("mylatitude"));
            mylongitude = Double.parseDouble(intent.getStringExtra("mylongitude"));

        } catch (Exception e) {
        }
        webView = findViewById(R.id.map);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Without a known own position show the place only, otherwise the route to it
        if (mylatitude == 0.0 || mylatitude == 0.0 || mylongitude == 0.0 || mylongitude == 0.0)
            webView.loadUrl("https://www.google.com/maps/place/" + latitudeShop +
                    "," + longitudeShop);
        else
            webView.loadUrl("https://www.google.com/maps/dir/" + mylatitude +
                    "," + mylongitude +
                    "/" + latitudeShop +
                    "," + longitudeShop);


    }
}
