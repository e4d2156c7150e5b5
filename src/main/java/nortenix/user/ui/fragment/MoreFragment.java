/*
 * Menu screen whose rows all route to onClick, which dispatches on view id to open the about,
 * contact and settings screens or to sign out. When the view is created, a points request for this
 * device's IMEI list fills the points row.
 */
package nortenix.user.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import nortenix.user.R;
import nortenix.user.models.Client;
import nortenix.user.models.Points;
import nortenix.user.models.results.PostLogOutResult;
import nortenix.user.networks.retrofit.CallbackWrapped;
import nortenix.user.ui.abstracts.AbstractFragment;
import nortenix.user.ui.activity.AboutUsActivity;
import nortenix.user.ui.activity.ContactUsActivity;
import nortenix.user.ui.activity.SettingsActivity;
import nortenix.user.ui.activity.userManagment.SignInActivity;

import utils.SharedPreferencesUtils;
import utils.Utils;

public class MoreFragment extends AbstractFragment implements View.OnClickListener {
   private LinearLayout profile, setting, signOut,aboutus,points,contactus;
   private TextView tvpoitns,contactustextview;
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_more, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        signOut = view.findViewById(R.id.signOut);
        aboutus = view.findViewById(R.id.about_us);
        contactus = view.findViewById(R.id.contact_us);
        contactustextview = view.findViewById(R.id.contact_us_text_view);

        setting = view.findViewById(R.id.setting);
        points = view.findViewById(R.id.points);
        tvpoitns = view.findViewById(R.id.tv_poitns);
        profile = view.findViewById(R.id.profile);
        setting.setOnClickListener(MoreFragment.this);
        aboutus.setOnClickListener(MoreFragment.this);
        contactus.setOnClickListener(MoreFragment.this);
        points.setOnClickListener(MoreFragment.this);
        signOut.setOnClickListener(MoreFragment.this);
        view.findViewById(R.id.profile).setOnClickListener(MoreFragment.this);
        getPoints(Utils.getDeviceIMEI(getContext()));
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.signOut:
                signOutClicked();
                break;
            case R.id.points:
                pointsClick();
                break;
            case R.id.about_us:
                aboutUsClick();
                break;
            case R.id.contact_us:
                contactUsOnClick();
                break;
            case R.id.setting:
                settingClick();
                break;
            case R.id.profile:
                profileClick();
                break;
        }

    }
    /**
     * Local sign-out does not wait for the logout request. Stored user data is removed and
     * Utils.user is replaced with an empty Client at once. The sign-in screen then opens and the
     * host activity finishes, so back cannot return to it.
     */
    private void signOutClicked(){
        apiCalls.postLogOut(new CallbackWrapped<PostLogOutResult>() {
            @Override
            public void onResponse(PostLogOutResult response) {

                    toast("done");

            }

            @Override
            public void onFailure(String errorMessage) {

            }
        });
        SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils(getContext());
        sharedPreferencesUtils.removeUserData();
        Utils.user = null;
        Utils.user = new Client();
        Intent i = new Intent(getContext(), SignInActivity.class);
        startActivity(i);
        getActivity().finish();
    }
    private void pointsClick(){

    }
    void aboutUsClick() {
        Intent i = new Intent(getContext(), AboutUsActivity.class);
        startActivity(i);
    }
    void contactUsOnClick() {
        Intent i = new Intent(getContext(), ContactUsActivity.class);
        startActivity(i);
    }
    /**
     * Unlike about and contact, settings also finishes the host activity, so pressing back in
     * settings does not come back to this screen.
     */
    void settingClick() {
        Intent i = new Intent(getContext(), SettingsActivity.class);
        startActivity(i);
        getActivity().finish();
    }
    void profileClick()
    {

    }

    /**
     * Runs every time the view is created. An ok response shows the point count, a response that
     * is not ok hides the whole points row, and a failure only shows a toast with the error.
     */
    void getPoints(ArrayList<String> imeis) {
        apiCalls.getPoints(new CallbackWrapped<Points>() {
            @Override
            public void onResponse(Points response) {
                if (response.isOk())
                tvpoitns.setText(String.valueOf(response.getPoints()));
                else points.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String errorMessage) {
                toast(errorMessage);
            }
        },imeis);
    }
}
