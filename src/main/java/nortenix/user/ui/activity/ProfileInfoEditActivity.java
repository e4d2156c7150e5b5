/*
 * Collects a name and phone number, checks them, saves them to preferences and registers them with
 * the backend together with the device's IMEI list, then opens the home screen. onCreate wires the
 * ok, skip and contact buttons and restores saved values when the remember marker is stored.
 * okClick runs the name checks and then checkFirstTowDigitPhone. It then saves the input and sets
 * the first flag, calls getDeviceIMEI to refill mDeviceIMEIs, and only then sends registerUser
 * through Retrofit. When the intent carries any extras, the screen shows a profile title with an
 * up arrow, and skip goes back instead of opening the home screen.
 */
package nortenix.user.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import brokers.ApiClient;
import brokers.ApiInterface;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import nortenix.user.R;
import nortenix.user.models.RegisterResponse;

import utils.SharedPreferencesUtils;
import utils.SharedPrefrencesUtils;
import utils.Utils;

public class ProfileInfoEditActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "ProfileInfoEditActivity";
    private Button ok;
    private EditText phone, name;
    String mDeviceSN;
    /**
     * Rebuilt on each getDeviceIMEI call with the first slot's ID and, if different, the second's.
     * It can stay empty, for example when the telephony service is unavailable or the API 23+
     * lookup throws.
     */
    List<String> mDeviceIMEIs;
    /**
     * Its checked state mirrors the stored remember marker: a non-null stored value means
     * remembered.
     */
    CheckBox remamber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPrefrencesUtils.setLayoutDirection(this);
        setContentView(R.layout.activity_profile_info_edit2);
        ok = findViewById(R.id.ok);
        phone = findViewById(R.id.phone);
        name = findViewById(R.id.name);
        remamber = findViewById(R.id.remamber_check_box);
        ok.setOnClickListener(this);
        findViewById(R.id.skip).setOnClickListener(this);
        findViewById(R.id.contact_us).setOnClickListener(this);
        actinBarInit();
        // Must run after name and phone are bound, because it may fill them with saved values.
        remamberInit();

    }


    /**
     * Persists the checkbox state as a non-null marker or null. Then, if a marker is already
     * stored, it restores the saved name and phone and ticks the box.
     */
    void remamberInit(){

        remamber.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    // Any non-null value counts as remembered, since getRemamber is only compared
                    // with null below.
                    new SharedPreferencesUtils(ProfileInfoEditActivity.this.getApplicationContext()).setRemamber("s");
                }else{
                    new SharedPreferencesUtils(ProfileInfoEditActivity.this.getApplicationContext()).setRemamber(null);
                }
            }
        });

        SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils(getApplicationContext());
        if (sharedPreferencesUtils.getRemamber() != null){
            name.setText(sharedPreferencesUtils.getName());
            phone.setText(sharedPreferencesUtils.getPhone());
            // The listener is attached above, so this setChecked call also fires it and writes the
            // marker again.
            remamber.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                okClick();
                break;
            case R.id.skip:
                skipClick();
                break;
            // Contact opens on top without finishing this screen, so back returns to the form.
            case R.id.contact_us:
                Intent i = new Intent(ProfileInfoEditActivity.this, ContactUsActivity.class);
                startActivity(i);
                break;
        }
    }

    void okClick() {
        if (name.getText().toString().equals("")) {
            Utils.showToastLong(ProfileInfoEditActivity.this, getResources().getString(R.string.add_your_name_please));
            return;
        } else if (name.getText().toString().length() < 7) {
            Utils.showToastLong(ProfileInfoEditActivity.this, getResources().getString(R.string.name_valid));
            return;
        }
        if (phone.getText().toString().equals("")) {
            Utils.showToastLong(ProfileInfoEditActivity.this, getResources().getString(R.string.add_your_phone_please));
            return;
        }

        // The phone check shows its own toast on failure, so this only stops.
        if (!checkFirstTowDigitPhone())
            return;

        // Name and phone are saved and the first flag is set before the IMEI check and the network
        // call, so they persist even if registration later fails.
        SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils(ProfileInfoEditActivity.this);
        sharedPreferencesUtils.setFirst("first");
        sharedPreferencesUtils.setName(name.getText().toString());
        sharedPreferencesUtils.setPhone(phone.getText().toString());
        getDeviceIMEI();
        // An empty list gets the permission message; on API 23+ a SecurityException from the slot
        // lookup leaves the list empty.
        if (mDeviceIMEIs.isEmpty()) {
            Utils.showToastLong(ProfileInfoEditActivity.this, getResources().getString(R.string.permission));
            return;
        }
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        // Dismissed in both onResponse branches and in onFailure, so every outcome of the request
        // below closes it.
        final ProgressDialog p = ProgressDialog.show(this, getResources().getString(R.string.wait), "");

        try {
            // Builds the same fields as JSON only to write them to the debug log; the request
            // below passes them as separate arguments.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("IMEI", mDeviceIMEIs);
            jsonObject.put("Name", name.getText().toString());
            jsonObject.put("PhoneNumber", phone.getText().toString());
            Log.i("ProfileDebug", "okClick: "+jsonObject.toString());
        }catch (Exception e){e.printStackTrace();}


        for (int i = 0; i < mDeviceIMEIs.size(); i++) {
            Log.i("ProfileDebug", "okClick: " + mDeviceIMEIs.get(i));
        }
        // Sends the whole ID list with the name and phone. Retrofit's enqueue runs the call off
        // the main thread and delivers callbacks on the Android main thread.
        Call<RegisterResponse> response = apiInterface.registerUser(mDeviceIMEIs,  name.getText().toString(), phone.getText().toString());
        response.enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                // An HTTP success can still be a refusal: body().isOk() decides between moving on
                // and showing the server's own message text.
                if (response.isSuccessful()){
                    p.dismiss();
                    if (response.body().isOk()) {
                        Log.i("ProfileDebug", "onResponse: " + response.body().getMessage().getContent());
                        Utils.showToastLong(getApplicationContext(), getResources().getString(R.string.Thank_you_for_completing_your_profile));
                        Intent intent = new Intent(getApplicationContext(), HomeUserActivity.class);
                        startActivity(intent);
                        // Finishing removes the form, so back from the home screen does not return
                        // here.
                        finish();
                    } else {
                        Log.i("ProfileDebug", "onResponse: " + response.body().getMessage().getContent());
                        Utils.showToastLong(getApplicationContext(), response.body().getMessage().getContent());
                    }
                } else {
                    // Non-2xx replies only close the dialog and log the status message; the user
                    // sees no toast.
                    p.dismiss();
                    Log.i("ProfileDebug", "onResponse: " + response.message());
                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                // Retrofit ends here on transport errors or when the response cannot be processed;
                // a generic connection message is shown.
                p.dismiss();
                Utils.showToastLong(getApplicationContext(), getResources().getString(R.string.connection_error));
            }
        });
    }

    /**
     * Sets the first flag without saving any input. With intent extras present (the same test
     * actinBarInit uses for the profile title) it goes back; otherwise it replaces itself with the
     * home screen.
     */
    void skipClick() {
        new SharedPreferencesUtils(ProfileInfoEditActivity.this).setFirst("first");
        if (getIntent().getExtras() != null) {
            onBackPressed();
        } else {
            Intent i = new Intent(ProfileInfoEditActivity.this, HomeUserActivity.class);
            startActivity(i);
            finish();
        }
    }

    /**
     * Accepts exactly 10 characters starting with "09". For example "0912345678" passes,
     * "0812345678" gets phone_start_mt, 9 characters get phone_too_short and 11 get
     * phone_too_long. Each rejection shows one toast and returns false.
     */
    boolean checkFirstTowDigitPhone() {
        Log.i("profileDebug", "checkFirstTowDigitPhone: " + phone.getText().toString().length());
        if (phone.getText().toString().length() == 10) {
            if (phone.getText().toString().charAt(0) == '0' && phone.getText().toString().charAt(1) == '9') {
                return true;
            } else {
                Utils.showToastLong(ProfileInfoEditActivity.this, getResources().getString(R.string.phone_start_mt));
            }
        } else if (phone.getText().toString().length() < 10) {
            Utils.showToastLong(ProfileInfoEditActivity.this, getResources().getString(R.string.phone_too_short));
        } else {
            Utils.showToastLong(ProfileInfoEditActivity.this, getResources().getString(R.string.phone_too_long));
        }
        return false;
    }

    /**
     * The title and up arrow are set only when the intent has extras; otherwise the toolbar keeps
     * its default title and shows no home arrow.
     */
    void actinBarInit() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getIntent().getExtras() != null) {
            getSupportActionBar().setTitle((getResources().getString(R.string.profile)));
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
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
     * Resets mDeviceIMEIs and fills it with up to two distinct device IDs, one per SIM slot. It
     * uses the slot-indexed getDeviceId on API 23+ and reflection on older versions.
     */
    private void getDeviceIMEI() {
        mDeviceIMEIs = new ArrayList<String>();
        TelephonyManager telephonyManager;
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        mDeviceSN = Build.SERIAL;

        if (telephonyManager != null) {
            // API 23+ exposes getDeviceId(int slot) directly. Any exception is logged and keeps
            // whatever was added before it was thrown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String imei2 = null;
                if (telephonyManager != null) {
                    try {
                        mDeviceIMEIs.add(telephonyManager.getDeviceId(0));
                        imei2 = telephonyManager.getDeviceId(1);
                    } catch (SecurityException e) {
                        // no permission so this won't work...
                        Log.d(ProfileInfoEditActivity.class.getSimpleName(), "intercept: with Security Exception" + e.getMessage());
                    } catch (NullPointerException npe) {
                        Log.d(ProfileInfoEditActivity.class.getSimpleName(), "intercept: with Null Pointer Exception" + npe.getMessage());
                    } catch (Exception e) {
                        Log.d(ProfileInfoEditActivity.class.getSimpleName(), "intercept: with generic  exception" + e.getMessage());
                    }
                }
                // The second ID is added only when it is non-empty and differs from the first, so
                // a device reporting the same ID for both slots gives one entry.
                if (imei2 != null) {
                    if (!imei2.isEmpty() && !imei2.equals(mDeviceIMEIs.get(0)))
                        mDeviceIMEIs.add(imei2);
                }
            } else {
                // before API 23 the per-slot lookups are only reachable through reflection
                try {
                    // First reflective attempt: a static getDefault(int) that returns a per-slot
                    // TelephonyManager, invoked with slot 0 and then slot 1.
                    Class<?> telephonyClass = Class.forName(telephonyManager.getClass().getName());
                    Class<?>[] parameter = new Class[1];
                    parameter[0] = int.class;
                    Method getDefaultMethod = telephonyClass.getMethod("getDefault", parameter);
                    Object[] obParameter = new Object[1];
                    obParameter[0] = 0;
                    TelephonyManager firstTM = (TelephonyManager) getDefaultMethod.invoke(null, obParameter);
                    mDeviceIMEIs.add(firstTM.getDeviceId());
                    obParameter[0] = 1;
                    TelephonyManager secondTM = (TelephonyManager) getDefaultMethod.invoke(null, obParameter);
                    // The second manager is optional, and an ID equal to the first is dropped.
                    if (secondTM != null && !(mDeviceIMEIs.get(0).equals(secondTM.getDeviceId())))
                        mDeviceIMEIs.add(secondTM.getDeviceId());
                } catch (Exception e) {
                    // Fallback when getDefault cannot be found or invoked: calls getDeviceId(int)
                    // by reflection on the current manager, again for slots 0 and 1.
                    try {
                        Class<?> telephonyClass = Class.forName(telephonyManager.getClass().getName());
                        Class<?>[] parameter = new Class[1];
                        parameter[0] = int.class;
                        Method getDeviceIdMethod = telephonyClass.getMethod("getDeviceId", parameter);
                        Object[] obParameter = new Object[1];
                        obParameter[0] = 0;
                        String firstImei = (String) getDeviceIdMethod.invoke(telephonyManager, obParameter);
                        mDeviceIMEIs.add(firstImei);
                        obParameter[0] = 1;
                        String secondImei = (String) getDeviceIdMethod.invoke(telephonyManager, obParameter);
                        if (secondImei != null && !(mDeviceIMEIs.get(0).equals(secondImei)))
                            mDeviceIMEIs.add(secondImei);
                    } catch (Exception e1) {
                        // When both reflective paths fail, a toast is shown and the plain
                        // single-slot getDeviceId() result is added instead.
                        e1.printStackTrace();
                        Toast.makeText(getApplicationContext(), "Second IMEI not available", Toast.LENGTH_LONG).show();
                        mDeviceIMEIs.add(telephonyManager.getDeviceId());
                    }
                }
            }
        }
    }

}
