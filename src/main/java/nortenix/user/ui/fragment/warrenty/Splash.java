/*
 * Splash screen that, once its view exists, reads the device's IMEIs and serial number and sends
 * them to the warranty check endpoint through Retrofit. The response body is handed to the
 * OnLoadingWarrenty receiver the host sets, so setOnLoadingWarrenty must be called before the view
 * is created. Failed requests are retried against ApiClient.MAX_CALL_TRIES using per-fragment
 * counters, and after the last failure the no-warranty view replaces the header. A separate
 * app-version check can prompt for an update and start a download, and the underlined contact-us
 * link opens the contact screen.
 */
package nortenix.user.ui.fragment.warrenty;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import brokers.ApiClient;
import brokers.ApiInterface;

import helpers.LocationProvider;

import java.lang.reflect.Method;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import nortenix.user.R;
import nortenix.user.models.AppVersion;
import nortenix.user.models.results.CheckWarrantyResponse;
import nortenix.user.ui.activity.ContactUsActivity;
import nortenix.user.ui.activity.EwarrntyActivity;

import utils.AppDownloader;
import utils.Connectivity;
import utils.DialogBuilder;

public class Splash extends Fragment implements View.OnClickListener{

    /**
     * Rebuilt from ApiClient on every checkWarranty attempt, so retries use a fresh service.
     */
    ApiInterface apiInterface;
    private TextView  contanctUs;
    private String Tag = "MainDebug";
    private String TAG = "MainDebug";
    private Integer mCellID;
    private CheckWarrantyResponse mWarrantyResponse;
    /**
     * Filled by getDeviceIMEI with slot 0 first; a second entry is added only when it differs from
     * the first.
     */
    private ArrayList<String> mDeviceIMEIs;
    /**
     * Read before any permission check, so the serial is sent even when no IMEI could be read.
     */
    private String mDeviceSN;

    /*
     * Current Location Coord
     */
    private Location mLocation;
    LocationProvider locationProvider;

    private static String userLanguage = null;
    private static final String EXTRA_BLOCEED = "blocked";
    private static final String EXTRA_CHANGING_LANGUAGE = "Changing Language";
    private static final String EXTRA_ACTIVATION_INFORMATION = "information";
    private static final String EXTRA_ACTIVATION_DETAILS = "details";
    private static final String EXTRA_ACTIVATION_RESPONE = "data";
    private static final String EXTRA_ACTIVATION_DEVICE = "device";
    private static final String EXTRA_ACTIVATION_DATA = "Activation data";
    /**
     * Called without a null check from the warranty onResponse, so it must be set before a
     * response arrives.
     */
    private EwarrntyActivity.OnLoadingWarrenty onLoadingWarrenty;
/**
 * Made visible, with head hidden, only after the warranty request has failed more times than
 * ApiClient.MAX_CALL_TRIES allows.
 */
private View noWarrntyView;
    private boolean shouldDoCheck = false;

    /**
     * Attempt counters for the two requests. Each is incremented before its request is made and
     * compared in onFailure, and neither is reset in this class.
     */
    private int checkingWarrantyTries = 0;
    private int checkVersionTries = 0;

    /**
     * The host should call this before the view is created, because onViewCreated starts the
     * request whose result goes to this receiver.
     */
    public void setOnLoadingWarrenty(EwarrntyActivity.OnLoadingWarrenty onLoadingWarrenty) {
        this.onLoadingWarrenty = onLoadingWarrenty;
    }

    private String mDeviceStartUp;
    private static final int LOCATION_PERMISSION = 1;
    private View head;
    private TextView text;

    public Splash() {
        // Required empty public constructor
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_splash_warrenty, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Views are bound first, then IMEIs are read before checkWarranty so the request carries
        // them. Without phone-state permission the list stays empty but the request still goes out
        // with the serial.
        super.onViewCreated(view, savedInstanceState);
        text = view.findViewById(R.id.text);
        contanctUs = view.findViewById(R.id.contact_us);
        contanctUs.setOnClickListener(this);
        contanctUs.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
         noWarrntyView = view.findViewById(R.id.no_warrnty_view);
        head= view.findViewById(R.id.head);
        getDeviceIMEI();
        checkWarranty();
    }

    /**
     * Asks the backend for the current app version. A reported version at or below 3.3 re-reads
     * the IMEIs. A newer one with a URL prompts for an update, downloading only over Wi-Fi.
     * Transport failures call this method again while checkVersionTries is at most
     * ApiClient.MAX_CALL_TRIES.
     */
    private void checkAppVersion() {
        checkVersionTries++;
        final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<AppVersion> checkVersionCall = apiInterface.checkVersion();
        checkVersionCall.enqueue(new Callback<AppVersion>() {
            @Override
            public void onResponse(Call<AppVersion> call, Response<AppVersion> response) {
                DialogBuilder.hideDialog();
                Log.i(TAG, "onResponse: ");
                if(response.body() != null){

                    // Stays -1 when no version is sent, and -1 is at or below 3.3, so a missing
                    // version is treated as current and only re-reads the IMEIs.
                    int returnedVersion = -1;
                    if(response.body().version != null){
                    // The parsed double is truncated toward zero. For example, "4.7" becomes 4, so
                    // 3.3 >= 4 is false and the update branch runs, while "3.9" becomes 3 and
                    // counts as current. A non-numeric string makes parseDouble throw inside this
                    // callback.
                    returnedVersion = (int) Double.parseDouble(response.body().version);}
                    if(3.3 >= returnedVersion  ){
                        Log.i(TAG, "onResponse: versoin code" + returnedVersion);
                        getDeviceIMEI();
                    }
                    else if(response.body().url == null ){
                        Log.i(TAG, "onResponse: its null");
                    }
                    else
                    {
                        Log.i(TAG, "onResponse: its not null");
                        // On Wi-Fi the dialog and the download start together. The OK handler is
                        // empty, so the download does not wait for the user.
                        if(Connectivity.isConnectedWifi(getContext())){
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle(R.string.download_needed);
                        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                        builder.show();

                    // Hands AppDownloader a fixed source address and the target file name
                    // EWarranty.apk.
                    AppDownloader.downloadFile(getContext(), "http://192.168.1.224/AppStarter.Site/a.apk", "EWarranty.apk");}
                        else  {
                        // Off Wi-Fi nothing is downloaded and only the app_update / no_wifi dialog
                        // is shown. Any exception from building or showing it is printed and
                        // swallowed.
                        try {
                            AlertDialog alertDialog = new AlertDialog.Builder(
                                    getContext())
                                    .setTitle(R.string.app_update)
                                    .setMessage(R.string.no_wifi)
                                    .setPositiveButton(R.string.ok , new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    })
                                    .create();
                            alertDialog.show();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        }


                    }
                }else{
                    // Retrofit gives a null body for non-success HTTP codes, and that case is only
                    // logged here, not retried.
                    Log.e("API/CheckVersion", "API returns null values");
                }
            }

            @Override
            public void onFailure(Call<AppVersion> call, Throwable t) {
                DialogBuilder.hideDialog();
                if(checkVersionTries<=ApiClient.MAX_CALL_TRIES)
                checkAppVersion();
            }
        });
    }

    /**
     * Retrieves the device IMEIs (some devices have more than 1 IMEIs)
     */
    private void getDeviceIMEI() {
        // A new list replaces any earlier result on each call. It stays empty if there is no
        // TelephonyManager or the permission is missing.
        mDeviceIMEIs = new ArrayList<>();
        final TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(android.content.Context.TELEPHONY_SERVICE);
        mDeviceSN = android.os.Build.SERIAL;

        /**
         * get IMEI
         */
        if (telephonyManager != null) {
            // From API 23 the per-slot getDeviceId(int) is called directly; older releases go
            // through reflection in the else branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Returns with an empty list instead of requesting the permission; nothing here
                // asks the user for it.
                if (getActivity().checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                } else {
                    String secondIMEI = null;
                    if (telephonyManager != null) {
                    try {
                        // Slot 0 is added even if it returns null. Any exception from either slot
                        // is logged and leaves secondIMEI null.
                        mDeviceIMEIs.add(telephonyManager.getDeviceId(0));
                          secondIMEI = telephonyManager.getDeviceId(1);
                    }
                    catch (SecurityException e) {
                        Log.d(TAG,"intercept: with Security Exception"+ e.getMessage());}
                    catch (NullPointerException e) {
                        Log.d(TAG,"intercept: with Null Pointer Exception"+ e.getMessage());}
                    catch (Exception e) {
                        Log.d(TAG,"intercept: with generic  exception"+ e.getMessage());}}
                    // The null check comes first, so get(0) is reached only after slot 1 returned
                    // a value. That also means slot 0 was already added. For example, a single-SIM
                    // phone reporting the same IMEI for both slots ends up with one entry.
                    if (secondIMEI != null && !secondIMEI.isEmpty() && !secondIMEI.equals(mDeviceIMEIs.get(0))) {
                        mDeviceIMEIs.add(secondIMEI);
                    }
                }
            } else {
                // Pre-M path: looks for a static getDefault(int) on the runtime TelephonyManager
                // class to get one manager per slot. Any exception here, including a missing
                // method, drops to the getDeviceId(int) fallback.
                try {
                    Class<?> telephonyClass = Class.forName(telephonyManager.getClass().getName());
                    Class<?>[] parameter = new Class[1];
                    parameter[0] = int.class;
                    Method getDefaultMethod = telephonyClass.getMethod("getDefault", parameter);
                    Object[] obParameter = new Object[1];
                    obParameter[0] = 0;
                    TelephonyManager first = (TelephonyManager) getDefaultMethod.invoke(null, obParameter);
                    mDeviceIMEIs.add(first.getDeviceId());
                    obParameter[0] = 1;
                    TelephonyManager second = (TelephonyManager) getDefaultMethod.invoke(null, obParameter);
                    if (second != null && !mDeviceIMEIs.get(0).equals(second.getDeviceId())) {
                        mDeviceIMEIs.add(second.getDeviceId());
                    }
                } catch (Exception e) {
                    // Fallback: calls an instance getDeviceId(int) on the existing manager for
                    // slots 0 and 1, keeping slot 1 only if it is non-null and differs from slot
                    // 0.
                    try {
                        Class<?> telephonyClass = Class.forName(telephonyManager.getClass().getName());
                        Class<?>[] parameter = new Class[1];
                        parameter[0] = int.class;
                        Method getDeviceIdMethod = telephonyClass.getMethod("getDeviceId", parameter);
                        Object[] obParameter = new Object[1];
                        obParameter[0] = 0;
                        String first = (String) getDeviceIdMethod.invoke(telephonyManager, obParameter);
                        mDeviceIMEIs.add(first);
                        obParameter[0] = 1;
                        String second = (String) getDeviceIdMethod.invoke(telephonyManager, obParameter);
                        if (second != null && !mDeviceIMEIs.get(0).equals(second)) {
                            mDeviceIMEIs.add(second);
                        }
                    } catch (Exception e1) {
                        // Show error message
                        e.printStackTrace();
                        // When both reflective routes fail, the user gets a toast and the list
                        // receives the single getDeviceId() value.
                        Toast.makeText(getContext(), "Second IMEI not available", Toast.LENGTH_LONG).show();
                        mDeviceIMEIs.add(telephonyManager.getDeviceId());

                    }
                }
            }
        }
    }

    /**
     * Calls the backend to retrieve the current device's warranty status
     */
    private void checkWarranty() {
        // The attempt is counted before the request. With MAX_CALL_TRIES at 3, failed attempts 1
        // to 3 each retry, and a failed fourth attempt shows the no-warranty view, so up to
        // MAX_CALL_TRIES + 1 requests are sent.
        checkingWarrantyTries++;
        // Missing IMEIs or serial are only logged; the request is sent regardless.
        if (mDeviceIMEIs == null)
            Log.i(TAG, "checkWarranty: its null 1");
        if (mDeviceSN == null)
            Log.i(TAG, "checkWarranty: its null 2");

        apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // All gathered IMEIs go in one request together with the serial.
        Call<CheckWarrantyResponse> checkWarranty = apiInterface.checkWarranty(mDeviceIMEIs, mDeviceSN);
        // Logs the first IMEI, or null when the list is missing or empty.
        Log.i(TAG, "checkWarranty:  " + (mDeviceIMEIs == null || mDeviceIMEIs.isEmpty() ? null : mDeviceIMEIs.get(0)) + " " + mDeviceSN);
        checkWarranty.enqueue(new Callback<CheckWarrantyResponse>() {
            @Override
            public void onResponse(Call<CheckWarrantyResponse> call, Response<CheckWarrantyResponse> response) {
                DialogBuilder.hideDialog();
                // Every HTTP response is passed on, including one with a null body. Only transport
                // failures reach onFailure and its retry logic.
                onLoadingWarrenty.onLoadingWarrenty(response.body());
            }

            @Override
            public void onFailure(Call<CheckWarrantyResponse> call, Throwable t) {
                Log.e(Tag, t.toString());
                DialogBuilder.hideDialog();
                // The failed call is cancelled before checkWarranty builds a new one.
                call.cancel();
                if(checkingWarrantyTries<=ApiClient.MAX_CALL_TRIES)
                checkWarranty();
                else {
                    try {
                        noWarrntyView.setVisibility(View.VISIBLE);
                        head.setVisibility(View.GONE);
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
        });
    }


    /**
     * Only the contact-us link registers this listener, so other view ids are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.contact_us) {
            contanctUsClick();
        }
    }

    /**
     * Opens ContactUsActivity from the fragment's context.
     */
    void contanctUsClick() {
        Intent i = new Intent(getContext(), ContactUsActivity.class);
        startActivity(i);
    }
}
