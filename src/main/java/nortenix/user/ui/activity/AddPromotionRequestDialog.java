/*
 * Form that sends a client's name and mobile number through addPromotionRequest. onCreateView
 * binds the fields and builds an ApiCalls that drives a dimmed HUD and long toasts. A tap on send
 * runs checkInformation and, only if both fields are filled, addPromotionRequest. That call
 * disables the button until a failure enables it again or a success closes the dialog.
 */
package nortenix.user.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.kaopiz.kprogresshud.KProgressHUD;

import nortenix.user.R;
import nortenix.user.models.PromotionRequestModel;
import nortenix.user.models.Result;
import nortenix.user.networks.retrofit.ApiCalls;
import nortenix.user.networks.retrofit.CallbackWrapped;

/**
 * Lets a promoter report a client who bought a device (client name and mobile number).
 */
public class AddPromotionRequestDialog extends AppCompatDialogFragment implements View.OnClickListener {
    private EditText etClientName;
    private EditText etClientMobile;
    private Button btnSend;
    private Context context;
    private KProgressHUD hud;
    ApiCalls apiCalls;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_promotion_request, container, false);
        context = getActivity();
        etClientName = view.findViewById(R.id.et_client_name);
        etClientMobile = view.findViewById(R.id.et_client_mobile);
        btnSend = view.findViewById(R.id.btn_send_promotion_request);
        btnSend.setOnClickListener(this);

        hud = KProgressHUD.create(getActivity())
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDimAmount(0.5f);
        apiCalls = new ApiCalls() {
            @Override
            public void showProgress(boolean show) {
                if (show)
                    hud.show();
                else
                    hud.dismiss();
            }

            @Override
            public void toastError(String errorMessage) {
                // Blank error messages are skipped, so no empty toast appears.
                if (errorMessage != null && !errorMessage.isEmpty())
                    Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
            }
        };
        return view;
    }

    @Override
    public void onClick(View v) {
        // && short-circuits, so nothing is sent while checkInformation reports a missing field.
        if (v.getId() == R.id.btn_send_promotion_request && checkInformation())
            addPromotionRequest();
    }

    private boolean checkInformation() {
        // Fields are checked in order and only the first empty one is flagged. With both empty,
        // the name gets focus and the error, and the mobile is checked on the next tap.
        // Whitespace-only input counts as empty.
        if (etClientName.getText().toString().trim().isEmpty()) {
            etClientName.requestFocus();
            etClientName.setError(getString(R.string.insert_data));
            return false;
        }
        if (etClientMobile.getText().toString().trim().isEmpty()) {
            etClientMobile.requestFocus();
            etClientMobile.setError(getString(R.string.insert_data));
            return false;
        }
        return true;
    }

    private void addPromotionRequest() {
        PromotionRequestModel promotionRequestModel = new PromotionRequestModel();
        // The trimmed values are sent, matching what checkInformation tested; the mobile number's
        // format is not checked here.
        promotionRequestModel.ClientName = etClientName.getText().toString().trim();
        promotionRequestModel.MobileNumber = etClientMobile.getText().toString().trim();
        // Disabled before the call so repeated taps cannot send the same client twice while it is
        // pending.
        btnSend.setEnabled(false);
        apiCalls.addPromotionRequest(new CallbackWrapped<Result>() {
            @Override
            public void onResponse(Result response) {
                if (response.message != null && response.message.content != null)
                    Toast.makeText(context, response.message.content, Toast.LENGTH_LONG).show();
                // dismissAllowingStateLoss closes the dialog even when the reply arrives after the
                // host has saved its state.
                dismissAllowingStateLoss();
            }

            @Override
            public void onFailure(String errorMessage) {
                // Enabled again so the user can correct the input or retry; the entered text is
                // kept.
                btnSend.setEnabled(true);
            }
        }, promotionRequestModel);
    }
}
