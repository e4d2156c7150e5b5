/*
 * Collects a phone number and front and back ID-card photos for a user's promoter request, in one
 * of two modes chosen in onCreate from the cached Utils.user. If a request was already sent, the
 * earlier request is fetched, its images are shown, the phone field is hidden and the button is
 * relabelled, and saving then sends only the two image references. Otherwise the phone field is
 * shown, prefilled when the cached user has a number, and saving submits a new request. Each ID
 * image is uploaded as soon as it is picked, and the returned reference is kept in idFront or
 * idBack for the save step to send.
 */
package nortenix.user.ui.activity.userManagment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.enums.EPickType;
import com.vansuita.pickimage.listeners.IPickResult;
import com.ycuwq.datepicker.date.DatePickerDialogFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import nortenix.user.R;
import nortenix.user.models.ListPromoterRequestData;
import nortenix.user.models.payload.RegisterPayload;
import nortenix.user.models.results.PostRegisterAccount;
import nortenix.user.models.results.UploadImageResult;
import nortenix.user.networks.retrofit.ApiCalls;
import nortenix.user.networks.retrofit.CallbackWrapped;
import nortenix.user.ui.abstracts.AbstractActivity;
import nortenix.user.ui.activity.HomeUserActivity;
import nortenix.user.ui.fragment.ProfileFragment;

import utils.SharedPreferencesUtils;
import utils.Utils;

public class NewAccountActivity extends AbstractActivity {

    private Button btnSignUp;
    private EditText etFirstName, etUserName, etLastName,etPhoneNumber;
    private Spinner spGender;
    private ImageView ivBack,ivIdBack,ivIdFront;
    private TextView tvDateOfBirth;
    private LinearLayout lytIdPics;
    List<String> gender;
    private RadioButton radioFemale, radioMale;
    private RadioGroup radioGender;
    /**
     * Starts as true and follows the gender radio buttons; it changes only when a radio button is
     * clicked and ends up checked.
     */
    boolean isMale = true;
    private CircleImageView civProfile;
    private TextView tvPic;

    File myFile = null;
    private int PICK_FILE_CODE = 22;
    boolean isUploaded = true;
    String path = null;
    SharedPreferences prefs = null;
    private KProgressHUD hud;
    private boolean frontClicked = false,backClicked = false;
    /**
     * Becomes true only when requestedData receives an ok response that carries an item. It
     * decides whether callBecomePromoter updates the earlier request or submits a new one.
     */
    private boolean isOldRequestedData = false;

    private Activity activity;
    /**
     * Server-side image references, taken from the earlier request's semi URL or from an upload's
     * ImageUrl. Each stays null until one of those sources sets it, and callBecomePromoter needs
     * both before it sends anything.
     */
    private String idFront,idBack;
    /**
     * Dialog configuration built once in initViews and reused by both ID-image pickers.
     */
    PickSetup setupPickSetup;

    private SharedPreferencesUtils mSharedPreferencesUtils;
    ProgressBar progressFront,progressBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_account);
        // The activity reference is stored before initViews because the progress HUD is created
        // with it there.
        activity = NewAccountActivity.this;
        initViews();
        toolbarInit();

        // Chooses the mode. In the fetch branch the button is made visible only after the server
        // answers, so the user cannot submit before the earlier request's data has arrived.
        if (Utils.user.isHasSentPromoterJoinRequest()){
            requestedData();
        }else {
            etPhoneNumber.setVisibility(View.VISIBLE);
            if (Utils.user != null && Utils.user.getPhoneNumber() != null && !Utils.user.getPhoneNumber().isEmpty()){
                etPhoneNumber.setText(Utils.user.getPhoneNumber());
            }
            btnSignUp.setVisibility(View.VISIBLE);
            // A fresh submission always starts with update mode off, whatever state the field had
            // before.
            isOldRequestedData = false;
        }
    }

    /**
     * Shows the HUD while the earlier request is fetched. If the fetch fails, the HUD is dismissed
     * and the screen closes. If the response is not ok or has no item, the button still appears,
     * but isOldRequestedData stays false, so pressing it follows the new-request branch.
     */
    private void requestedData(){
        hud.show();
        apiCalls.getPromoterRequestInfo(new CallbackWrapped<ListPromoterRequestData>() {
            @Override
            public void onResponse(ListPromoterRequestData response) {
                btnSignUp.setVisibility(View.VISIBLE);
                try {
                    // Any exception thrown while reading the response is printed and skipped, so
                    // execution still reaches hud.dismiss below.
                    if (response != null && response.isOk && response.item != null){
                        etPhoneNumber.setVisibility(View.GONE);
                        isOldRequestedData = true;
                        btnSignUp.setText(getResources().getString(R.string.update_info));

                        // The semi URL is the value stored and later sent back; the full URL is
                        // only loaded into the preview. Each side is handled on its own, so a
                        // missing image leaves its reference null, and an update is impossible
                        // until that side is picked and uploaded again.
                        if (response.item.getIdFrontImage() != null) {
                            if (response.item.getIdFrontImage().getSemiUrl() != null) {
                                idFront = response.item.getIdFrontImage().getSemiUrl();
                            }
                            if (response.item.getIdFrontImage().getFullUrl() != null) {
                                Picasso.with(thisActivity).load(response.item.getIdFrontImage().getFullUrl()).fit().into(ivIdFront);
                            }
                        }
                        if (response.item.getIdBackImage() != null) {
                            if (response.item.getIdBackImage().getSemiUrl() != null) {
                                idBack = response.item.getIdBackImage().getSemiUrl();
                            }
                            if (response.item.getIdBackImage().getFullUrl() != null) {
                                Picasso.with(thisActivity).load(response.item.getIdBackImage().getFullUrl()).fit().into(ivIdBack);
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                hud.dismiss();
            }

            @Override
            public void onFailure(String errorMessage) {
                hud.dismiss();
                onBackPressed();
            }
        });
    }

    void toolbarInit() {
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
    }

    /**
     * Binds the views and routes the button, radio and image clicks to onClick. It also builds the
     * HUD and the picker setup, which requestedData and the click handlers use, so onCreate calls
     * it before either can run.
     */
    void initViews() {
        btnSignUp =  findViewById(R.id.btnSignUp);

        lytIdPics =  findViewById(R.id.lytIdPics);

        ivIdBack =  findViewById(R.id.ivIdBack);
        ivIdFront =  findViewById(R.id.ivIdFront);

        radioGender =  findViewById(R.id.radioGender);
        radioFemale =  findViewById(R.id.radioFemale);
        radioMale =  findViewById(R.id.radioMale);

        civProfile =  findViewById(R.id.civProfile);
        tvPic =  findViewById(R.id.tvPic);

        etPhoneNumber =  findViewById(R.id.etPhoneNumber);
        tvDateOfBirth =  findViewById(R.id.tvDateOfBirth);
        etLastName =  findViewById(R.id.etLastName);
        etFirstName =  findViewById(R.id.etFirstName);
        etUserName =  findViewById(R.id.etUserName);

        radioFemale.setOnClickListener(this);
        radioMale.setOnClickListener(this);
        tvDateOfBirth.setOnClickListener(this);
        btnSignUp.setOnClickListener(this);
        ivIdFront.setOnClickListener(this);
        ivIdBack.setOnClickListener(this);

        progressFront =  findViewById(R.id.progressFront);
        progressBack =  findViewById(R.id.progressBack);

        // Indeterminate spinner that dims the screen behind it by half.
        hud =  KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f);


         // The picker offers gallery and camera in a horizontal row of buttons with icons above,
         // using the library's own dialog rather than the system one. 500 is passed as the maximum
         // image size.
         setupPickSetup = new PickSetup()
                .setFlip(true)
                .setMaxSize(500)
                .setButtonOrientationInt(LinearLayout.HORIZONTAL)
                .setPickTypes(EPickType.GALLERY, EPickType.CAMERA)
                .setIconGravity(Gravity.TOP)
                .setCameraButtonText(getResources().getString(R.string.camera_button_text))
                .setGalleryButtonText(getResources().getString(R.string.gallery_button_text))
                .setSystemDialog(false);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.btnSignUp: {
                // Saving goes through callBecomePromoter, which picks the update or new-request
                // path from isOldRequestedData.
                callBecomePromoter();
                break;
            }

            // Opens the picker for the back of the ID. A pick with no error and a non-empty path
            // is uploaded straight away while progressBack is shown. Only an ok upload replaces
            // the preview and sets idBack to the returned ImageUrl. A failed upload only toasts,
            // so any earlier idBack stays in place and is the one that will be sent. Exceptions
            // from building or showing the dialog are swallowed.
            case R.id.ivIdBack :{
                try {
                    PickImageDialog.build(setupPickSetup).setOnPickResult(new IPickResult() {
                        @Override
                        public void onPickResult(final PickResult r) {
                            // Cancelled or failed picks are ignored here and the previous image
                            // and reference stay as they were.
                            if (r != null && r.getError() == null && r.getPath() != null && !r.getPath().isEmpty()) {
                                File backFile = new File(r.getPath());

                                progressBack.setVisibility(View.VISIBLE);
                                apiCalls.upload(backFile, new CallbackWrapped<UploadImageResult>() {
                                    @Override
                                    public void onResponse(UploadImageResult response) {
                                        if (response.IsOk) {
                                            if (r.getBitmap() != null)
                                            {
                                                ivIdBack.setImageBitmap(r.getBitmap());
                                            }
                                            idBack = response.ImageUrl;
                                        } else {
                                            toast(getResources().getString(R.string.error_uploading_image));
                                        }
                                        progressBack.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onFailure(String errorMessage) {
                                        toast(getResources().getString(R.string.error_uploading_image));
                                        progressBack.setVisibility(View.GONE);
                                    }
                                });

                            }
                        }
                    }).show(this);
                }
                catch (Exception ignored){
                }

                break;
            }
            // Same flow as the back image, but writes ivIdFront, idFront and progressFront.
            case R.id.ivIdFront :{
                try {
                    PickImageDialog.build(setupPickSetup).setOnPickResult(new IPickResult() {
                        @Override
                        public void onPickResult(final PickResult r) {
                            if (r != null && r.getError() == null && r.getPath() != null && !r.getPath().isEmpty()) {
                                File frontFile = new File(r.getPath());

                                progressFront.setVisibility(View.VISIBLE);
                                apiCalls.upload(frontFile, new CallbackWrapped<UploadImageResult>() {
                                    @Override
                                    public void onResponse(UploadImageResult response) {
                                        if (response.IsOk) {
                                            if (r.getBitmap() != null)
                                            {
                                                ivIdFront.setImageBitmap(r.getBitmap());
                                            }
                                            idFront = response.ImageUrl;
                                        } else {
                                            toast(getResources().getString(R.string.error_uploading_image));
                                        }
                                        progressFront.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onFailure(String errorMessage) {
                                        toast(getResources().getString(R.string.error_uploading_image));
                                        progressFront.setVisibility(View.GONE);
                                    }
                                });

                            }
                        }
                    }).show(this);
                }
                catch (Exception ignored){
                }

                break;
            }

            // isMale only changes when the clicked radio button ends up checked, so the flag
            // always tracks the selected button.
            case R.id.radioFemale: {
                if (radioFemale.isChecked())
                    isMale = false;
                break;
            }
            case R.id.radioMale: {
                if (radioMale.isChecked())
                    isMale = true;
                break;
            }

            case R.id.tvDateOfBirth: {
                DatePickerDialogFragment datePickerDialogFragment = new DatePickerDialogFragment();
                datePickerDialogFragment.setOnDateChooseListener(new DatePickerDialogFragment.OnDateChooseListener() {
                    @Override
                    public void onDateChoose(int year, int month, int day) {
                        // The three numbers are joined with hyphens exactly as the picker delivers
                        // them, with no zero padding; for example, 2001, 3 and 7 give "2001-3-7".
                        tvDateOfBirth.setText(year + "-" + month + "-" + day);
                    }
                });
                datePickerDialogFragment.show(getSupportFragmentManager(), "DatePickerDialogFragment");

                break;
            }

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Makes the toolbar's up arrow act like the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Only the phone number is checked, and only in the new-request branch. Update mode skips this
     * because the phone field is hidden there.
     */
    private boolean checkInformation() {
        if (etPhoneNumber.getText().toString().isEmpty()) {
            etPhoneNumber.requestFocus();
            etPhoneNumber.setError(getResources().getString(R.string.insert_data));
            return false;
        }

        return true;
    }


    private void callBecomePromoter(){
        if (isOldRequestedData){
            // Update mode needs both references to be non-null and non-empty. If either is
            // missing, nothing is sent and no message is shown.
            if (idBack != null && idFront != null && !idBack.isEmpty() && !idFront.isEmpty()){
                apiCalls.changePromoterRequestInfo(idFront, idBack, new CallbackWrapped<nortenix.user.models.Result>() {
                    @Override
                    public void onResponse(nortenix.user.models.Result response) {
                        // Only an ok response dismisses the HUD, toasts the server message if
                        // there is one, and leaves. A response that is not ok leaves the screen
                        // open with no message.
                        if (response.isOk) {
                            hud.dismiss();
                            if (response.message!= null && response.message.content != null)
                            {
                                toast(response.message.content);
                            }
                            onBackPressed();
                        }
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        hud.dismiss();
                    }
                });
            }
        }else {
            if (checkInformation()) {
                // When the base activity has not provided a client, one is created whose progress
                // and error hooks do nothing, so only the callbacks below report results.
                if (apiCalls == null)
                    apiCalls = new ApiCalls() {
                        @Override
                        public void showProgress(boolean show) {

                        }

                        @Override
                        public void toastError(String error) {

                        }
                    };

                // This branch checks only for null; a reference that is present but empty is still
                // sent.
                if (idBack != null && idFront != null) {
                    hud.show();
                    // The phone number is sent exactly as typed, together with the two uploaded
                    // image references.
                    apiCalls.switchToPromoter(etPhoneNumber.getText().toString(), idFront, idBack, new CallbackWrapped<nortenix.user.models.Result>() {
                        @Override
                        public void onResponse(nortenix.user.models.Result response) {
                            if (response.isOk) {
                                hud.dismiss();
                                // Marks the cached user, so the next time this screen opens it
                                // enters update mode. The server's message is handed to
                                // ProfileFragment.note instead of being shown here.
                                Utils.user.setHasSentPromoterJoinRequest(true);

                                if (response.message != null && response.message.content != null) {
                                    ProfileFragment.note = response.message.content;
                                }
                                onBackPressed();
                            }
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            hud.dismiss();
                            Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    // Shown when either ID image has not been uploaded yet; no request is sent in
                    // that case.
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.complete), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    void register() {
        if (checkInformation()) {
            hud.show();
            RegisterPayload registerPayload = new RegisterPayload();

            registerPayload.FirstName = etFirstName.getText().toString();
            registerPayload.LastName = etLastName.getText().toString();
            registerPayload.MobileNumber  = etPhoneNumber.getText().toString();
            registerPayload.IDFrontImage  = idFront;
            registerPayload.IDBackImage = idBack;


            apiCalls.register(new CallbackWrapped<PostRegisterAccount>() {
                @Override
                public void onResponse(PostRegisterAccount response) {
                    hud.dismiss();
                    toast(response.message.content);
                    if (response.UserId!=null) {
                        String userId = etPhoneNumber.getText().toString();
                    }

                    else {
                        toast(getResources().getString(R.string.your_request_sent));
                        finish();
                        Intent intent = new Intent(getApplicationContext(), HomeUserActivity.class);
                        startActivity(intent);
                    }

                }

                @Override
                public void onFailure(String errorMessage) {
                    toast(errorMessage);
                    hud.dismiss();
                }
            }, registerPayload);
        }
    }

    public class UploadImageTask extends AsyncTask<Object, Void, String> {

        @Override
        protected String doInBackground(Object... params) {

            if (myFile != null) {
                apiCalls.upload(myFile, new CallbackWrapped<UploadImageResult>() {
                    @Override
                    public void onResponse(UploadImageResult response) {
                        path = response.ImageUrl;
                        toast(path);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        isUploaded = false;
                    }
                });
            }
            return path;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String imageURL) {
            super.onPostExecute(imageURL);
        }
    }

}
