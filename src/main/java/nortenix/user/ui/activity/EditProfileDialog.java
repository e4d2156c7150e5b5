/*
 * Edits the signed-in user's name, mobile number and profile image in a dialog. onCreateDialog
 * inflates the form, fills it from Utils.user and wires the Update button. When an image was
 * picked, Update uploads it first and adds the returned URL to the payload before editProfile
 * sends it; without one, the payload goes straight to editProfile. Picking runs askPermissions,
 * then pickFile, then onActivityResult and the OnFilePicked callback, which previews the file and
 * stores it in myFile. editProfile calls the API only with a non-expired Facebook access token and
 * hands a successful result to the listener from ProfileFragment.profileFragment, while the shared
 * hud spinner covers the upload and the edit.
 */
package nortenix.user.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.facebook.AccessToken;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.io.File;
import java.util.Objects;

import nortenix.user.R;
import nortenix.user.models.EditProfilePayload;
import nortenix.user.models.ProfileInfo;
import nortenix.user.models.results.UploadImageResult;
import nortenix.user.networks.retrofit.ApiCalls;
import nortenix.user.networks.retrofit.CallbackWrapped;
import nortenix.user.ui.fragment.ProfileFragment;

import utils.Utils;

public class EditProfileDialog extends AppCompatDialogFragment implements View.OnClickListener {
    public EditText etFirstName;
    public EditText etLastName;
    public EditText etMobileNum;
    private ImageView ivPerson;



    private TextView tvUploadImage;
    private LinearLayout lnLoadPhoto;
    private EditProfileDialogListener listener;
    /**
     * This request code ties the picker intent started in pickFile to its result in
     * onActivityResult.
     */
    private int PICK_FILE_CODE = 22;
    Context context;
    /**
     * Null means no new image was chosen; the Update button uses this to decide whether to upload
     * first.
     */
    File myFile = null;
    ProgressDialog progressDialog;
    String path = null;
    ApiCalls apiCalls;
    ProfileInfo newProfile;
    private KProgressHUD hud;



    /**
     * Set to false when the upload fails or returns an empty image URL.
     */
    boolean isUploaded = true;
    public Dialog d;

    public interface OnFilePicked {
        void onFilePicked(File path);
    }

    private OnFilePicked onFilePicked;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity( ));

        View view = getActivity( ).getLayoutInflater( ).inflate(R.layout.custom_dialog_edit_profile, null);
        // initVar must run before initElement, because initElement writes into the EditText and
        // ImageView fields that initVar binds.
        initVar(view);
        initElement( );

        // The toasts in the upload and edit callbacks use this context.
        context = getActivity( );
        hud = KProgressHUD.create(getActivity( ))
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f);

        apiCalls = new ApiCalls( ) {
            @Override
            public void showProgress(boolean show) {

            }

            @Override
            public void toastError(String errorMessage) {

            }
        };

        builder.setView(view)
                .setPositiveButton(R.string.update, new DialogInterface.OnClickListener( ) {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes as soon as Update is clicked, so the upload and edit
                        // requests finish after it is gone.
                        if (myFile != null) {
                            hud.show( );

                            apiCalls.upload(myFile, new CallbackWrapped<UploadImageResult>( ) {
                                @Override
                                public void onResponse(UploadImageResult response) {

                                    // The server's URL for the uploaded file becomes the payload's
                                    // image.
                                    path = response.ImageUrl;


                                    EditProfilePayload editProfilePayload = collectData( );
                                    // A null or empty URL means the payload goes out without an
                                    // image.
                                    if (path != null && !path.isEmpty( )) {
                                        editProfilePayload.setImage(path);

                                    } else {

                                        isUploaded = false;
                                    }
                                    editProfile(editProfilePayload);


                                }

                                @Override
                                public void onFailure(String errorMessage) {
                                    // A failed upload still saves the text fields, after a toast
                                    // reporting the image error.
                                    isUploaded = false;
                                    Toast.makeText(context, R.string.error_uploading_image, Toast.LENGTH_LONG).show( );
                                    EditProfilePayload editProfilePayload = collectData( );
                                    editProfile(editProfilePayload);

                                }
                            });


                        } else {

                            // With no picked file, only the text fields are collected and sent.
                            EditProfilePayload editProfilePayload = collectData( );
                            editProfile(editProfilePayload);
                        }
                    }
                });
        return builder.create( );
    }

    /**
     * Only for non-promoters, this finishes the host activity and starts HomeUserActivity in its
     * place.
     */
    private void reload() {
        if (getActivity( ) != null && !Utils.user.isPromoter( )) {
            getActivity( ).finish( );
            Intent profileActivity = new Intent(getContext( ), HomeUserActivity.class);
            startActivity(profileActivity);
        }
    }

    private void initElement() {
        // The arguments bundle must hold a "userInfo" string, or split throws on null.
        String[] userInfo = getArguments( ).getString("userInfo").split(" ");
        etFirstName.setText(Utils.user.getFirstName( ));
        etLastName.setText(Utils.user.getLastName( ));
        etMobileNum.setText(Utils.user.getPhoneNumber( ));


        // The current image loads only when the user has a non-empty URL; otherwise the layout's
        // default image stays.
        if (Utils.user.getImageURL( ) != null && !Utils.user.getImageURL( ).isEmpty( )) {
            Glide.with(this).load(Utils.user.getImageURL( )).into(ivPerson);
        }
    }

    private void initVar(View view) {
        etFirstName = view.findViewById(R.id.et_first_name);
        etLastName = view.findViewById(R.id.et_last_name);
        etMobileNum = view.findViewById(R.id.et_mobile_num);
        ivPerson = view.findViewById(R.id.iv_Person);
        tvUploadImage = view.findViewById(R.id.tv_upload_image);
        lnLoadPhoto = view.findViewById(R.id.ln_load_photo);

        // Promoters keep their name and number locked and can change only the image.
        if (Utils.user.isPromoter( )) {
            etMobileNum.setEnabled(false);
            etFirstName.setEnabled(false);
            etLastName.setEnabled(false);
        }
        ivPerson.setOnClickListener(this);
        tvUploadImage.setOnClickListener(this);
        lnLoadPhoto.setOnClickListener(this);

    }

    public class ChangeProfileImage extends AsyncTask<Object, Void, String> {
        @Override
        protected String doInBackground(Object... objects) {
            File myFile = EditProfileDialog.this.myFile;
            return path;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String imageURL) {
            super.onPostExecute(imageURL);
            hud.dismiss( );
        }
    }


    public interface EditProfileDialogListener {
        void ApplyData(ProfileInfo profileInfo);
    }


    private void editProfile(EditProfilePayload editProfilePayload) {

        // The spinner shows on each call, including after an upload that already showed it.
        hud.show( );

        AccessToken accessToken = AccessToken.getCurrentAccessToken( );
        // Any edit needs a current, non-expired Facebook access token; otherwise the spinner is
        // dismissed and a sign-in toast is shown.
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired( );
        if (isLoggedIn) {

            apiCalls.editProfile(editProfilePayload.getFirstName( ),
                    editProfilePayload.getLastName( ),
                    editProfilePayload.getImage( ), editProfilePayload.getMobileNumber( ),
                    new CallbackWrapped<ProfileInfo>( ) {
                        @Override
                        public void onResponse(ProfileInfo response) {

                            hud.dismiss( );


                            // A null response ends here silently, after the spinner has already
                            // been dismissed.
                            if (null == response) {
                                return;
                            }

                            if (response.isOk) {
                                newProfile = response;
                                // The listener set in onAttach receives the updated profile.
                                listener.ApplyData(newProfile);
                            } else if (null != response.message && null != response.message.content && !response.message.content.isEmpty( )) {
                                Toast.makeText(context, response.message.content, Toast.LENGTH_LONG).show( );
                            }
                        }

                        @Override
                        public void onFailure(String errorMessage) {

                            hud.dismiss( );
                            if (null != errorMessage && !errorMessage.isEmpty( )) {
                                Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show( );
                            }
                        }
                    });
        } else {
            hud.dismiss( );
            Toast.makeText(context, R.string.sign_in_to_edit_profile, Toast.LENGTH_LONG).show( );
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The listener comes from the static ProfileFragment.profileFragment, not from the
            // attached context, so it holds only what that field holds at attach time.
            listener = ProfileFragment.profileFragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString( ) + "must implement EditProfileListener");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId( )) {
            case R.id.tv_upload_image:
            case R.id.ln_load_photo:
            case R.id.iv_Person:
                // The image, its label and the photo row all start the same permission-then-pick
                // flow.
                askPermissions( );

                break;


        }
    }

    /**
     * When read permission is missing, the request goes through HomeUserActivity.thisActivity and
     * the picker does not open, so the user must tap again after granting. If that activity
     * reference is null, nothing happens.
     */
    public void askPermissions() {
        final int PERMISSION_ALL = 1;
        final String[] PERMISSIONS = {
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        if (!Utils.hasPermissions(context, PERMISSIONS)) {
            if (HomeUserActivity.thisActivity != null)
                ActivityCompat.requestPermissions(HomeUserActivity.thisActivity, PERMISSIONS, PERMISSION_ALL);
        } else {


            pickFile(new OnFilePicked( ) {
                @Override
                public void onFilePicked(File path) {
                    // The preview loads only for a non-empty path; myFile is replaced either way.
                    if (path != null && !path.getAbsolutePath( ).isEmpty( )) {
                        Glide.with(Objects.requireNonNull(getActivity( ))).load(path.getAbsolutePath( )).into(ivPerson);
                    }
                    myFile = path;

                }
            });
        }

    }

    /**
     * The callback is kept in a field because the picked image comes back later through
     * onActivityResult.
     */
    public void pickFile(OnFilePicked onFilePicked) {
        this.onFilePicked = onFilePicked;
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setType("image/*");
        startActivityForResult(i, PICK_FILE_CODE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four checks must pass; a cancelled pick or another request code leaves myFile
        // unchanged.
        if (requestCode == PICK_FILE_CODE && resultCode == Activity.RESULT_OK && null != data && null != onFilePicked) {
            Uri uri = data.getData( );
            // Utils turns the content URI into a file path; when it gives null, the callback is
            // not called.
            String path = Utils.getRealPathFromURI(getActivity( ), uri);
            if (path != null)
                onFilePicked.onFilePicked(new File(path));

        }

    }

    /**
     * Only the three text fields are read here; the image URL is added by the upload callback.
     */
    private EditProfilePayload collectData() {
        EditProfilePayload editProfilePayload = new EditProfilePayload( );
        editProfilePayload.setFirstName(etFirstName.getText( ).toString( ));
        editProfilePayload.setLastName(etLastName.getText( ).toString( ));
        editProfilePayload.setMobileNumber(etMobileNum.getText( ).toString( ));


        return editProfilePayload;
    }

    /**
     * Builds a non-cancelable progress dialog with a maximum of 100 and returns it, so the caller
     * must dismiss it.
     */
    private ProgressDialog showProgress(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context, R.style.MyTheme);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        progressDialog.show( );
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show( );

        return progressDialog;
    }


}
