/*
 * Shows the user's profile screen. It reads the Facebook login state, requests profile info and
 * credit points through ApiCalls, and fills the name, phone, photo, warranty, promoter and client
 * sections from the replies. onViewCreated binds every view in initVar first, which also registers
 * the Facebook login callback and token tracker, then starts both requests. The profile reply is
 * copied into the shared Utils.user before showProfileInfo renders it. With no warranty on file,
 * the user can type an IMEI and check it with a separate request. State is shared through static
 * fields and HomeUserActivity statics, and pull-to-refresh and the retry button reissue the same
 * requests.
 */
package nortenix.user.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.material.snackbar.Snackbar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.picasso.Picasso;
import com.vansuita.pickimage.bean.PickResult;
import com.vansuita.pickimage.bundle.PickSetup;
import com.vansuita.pickimage.dialog.PickImageDialog;
import com.vansuita.pickimage.listeners.IPickResult;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Objects;

import nortenix.user.R;
import nortenix.user.models.Client;
import nortenix.user.models.FacebookLoginModel;
import nortenix.user.models.IEMIData;
import nortenix.user.models.MyCreditPoints;
import nortenix.user.models.ProfileInfo;
import nortenix.user.models.PromoterItem;
import nortenix.user.models.WarrantyResult;
import nortenix.user.models.enums.LayoutStatesEnum;
import nortenix.user.models.results.CheckWarrantyResponse;
import nortenix.user.models.results.FacebookLoginResponse;
import nortenix.user.networks.retrofit.ApiCalls;
import nortenix.user.networks.retrofit.CallbackWrapped;
import nortenix.user.ui.abstracts.AbstractFragment;
import nortenix.user.ui.activity.AddPrizeDialog;
import nortenix.user.ui.activity.AddPromotionRequestDialog;
import nortenix.user.ui.activity.ContactUsActivity;
import nortenix.user.ui.activity.EditProfileDialog;
import nortenix.user.ui.activity.FullScreenImageActivity;
import nortenix.user.ui.activity.HomeUserActivity;
import nortenix.user.ui.activity.IntroActivity;
import nortenix.user.ui.activity.MyRequestsActivity;
import nortenix.user.ui.activity.PrizesAndPointsActivity;
import nortenix.user.ui.activity.SplashActivity;
import nortenix.user.ui.adapter.PromotedDevicesAdapter;
import nortenix.user.ui.view.StatesLayoutView;

import utils.SharedPreferencesUtils;
import utils.SharedPrefrencesUtils;
import utils.Utils;

/**
 * One onClick switch handles the edit icon, the client card and every action row. Through
 * EditProfileDialogListener, ApplyData re-renders the screen from a ProfileInfo.
 */
public class ProfileFragment extends AbstractFragment implements IPickResult, View.OnClickListener, EditProfileDialog.EditProfileDialogListener {



	private TextView privacy;
	Context mContext;
	/**
	 * Points at the latest instance only once onViewCreated has finished; before that it is null
	 * or still refers to an earlier instance.
	 */
	public static ProfileFragment profileFragment;
	private TextView tvPhone;
	private TextView tvName;
	private ImageView ivEditProfile;
	private RecyclerView rvPromotedDevices;
	private PromotedDevicesAdapter promotedDevicesAdapter;
	private TextView tvDeviceNum;
	private TextView tvUserPoints;
	private TextView tvUserPrizes;
	private FrameLayout promotedPart;
	private CardView cardPromoter;
	private ProgressBar progressProfile;
	private LinearLayout linearProfile;
	private EditText etIMEI;
	private FrameLayout frameWarrantly;
	private LinearLayout notActiveView,enterImeiView;
	ImageView imgInfo;
	private LoginButton loginButton;
	/**
	 * Recreated on every initVar call; the LoginManager callback registered there is bound to the
	 * newest instance.
	 */
	public static CallbackManager callbackManager;
	private KProgressHUD hud;
	private TextView tvWarrantyType,errorInWarranty;
	/**
	 * Shown once as a Snackbar on the next onResume and then reset to empty, so each message
	 * appears only once; null or empty means nothing to show.
	 */
	public static String note = "";
	LinearLayout llRequestAPrize,
			llAddAPromotionRequest,
			llRewardsHistory,
			llPrizesRequest,
			llMyPromotionRequests,
			llPoints,llStartDate,llRemainingDate,llEndDate
	;
	private TextView tvStartTime;
	private TextView tvEndTime;
	private TextView tvRemeaningDate;
	StatesLayoutView statesLayoutView;

	private LinearLayout llPromoterDescription;
	TextView tvPromoterDescription;
	TextView tvCode;
	LinearLayout llCode;
	FrameLayout  flCardTop;

	private String idFront;
	private String idBack;
	/**
	 * Set by the ID front and back click cases just before the image picker opens, to record which
	 * side was requested.
	 */
	private boolean frontClicked = true;
	private ArrayList<PromoterItem> Items;
	private Button btnCheck;

/**
 * The clickable span offsets in showProfileInfo are counted against these exact strings, so
 * changing either text means recounting its start and length there.
 */
String ERROR_IN_WARRANTY_AR = "إذا كنت تعتقد أنّ هنالك خطأ ما في حالة الكفالة، يُرجى زيارة أقرب صالة كونتوس. وسنساعدك في حل المشكلة";
	String ERROR_IN_WARRANTY_EN = "If you believe that something is wrong with the warranty, please visit the nearest Contoso showroom. We will help you to solve the problem" ;




	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_profile, container, false);
	}

	/**
	 * Its token is filled in the Facebook onSuccess callback and sent to the backend by
	 * loginWithFacebook.
	 */
	private FacebookLoginModel facebookLoginModel = new FacebookLoginModel();
	private LinearLayout linearPromoter;
	ImageView imgLogo;
	private TextView tvConsumeBalance;
	private CircleImageView imagePerson;

	private FrameLayout clientPart;
	private ImageView ivClient;
	private SwipeRefreshLayout swipeRefreshLayout;
	View viewMargin;
	ImageView infoImei;
	/**
	 * Written by both getMyCreditPoints and the promoter branch of showProfileInfo, so whichever
	 * reply arrives last wins; it stays 0 until one of them arrives, and it is passed to
	 * AddPrizeDialog.
	 */
	public int totalCreditPoints;

	/**
	 * Replaced by callGetProfileInfo and getMyCreditPoints on each call; initApiCalls only fills
	 * it when it is still null.
	 */
	ApiCalls apiCalls;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Must run before anything touches a view. When logged out it also replaces Utils.user
		// with an empty Client, so the promoter check further down sees a fresh user.
		initVar(view);
			 mContext = getActivity();
		SharedPrefrencesUtils.setLayoutDirection(getActivity());
		SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils(mContext);
		HomeUserActivity.position = 0;
		// Shows the name cached in preferences right away; the profile reply overwrites it later.
		setTextIfNotNull(sharedPreferencesUtils.getName(), tvName, tvName);
		actionBarInit();
		setListeners();
		// Both requests are sent back to back. Since each assigns its own ApiCalls, apiCalls ends
		// up holding the instance from getMyCreditPoints, and initApiCalls then leaves it
		// unchanged.
		callGetProfileInfo();
		getMyCreditPoints();
		initApiCalls();
		profileFragment = this;

		swipeRefreshLayout = view.findViewById(R.id.swipe);
		swipeRefreshLayout.setProgressViewOffset(false, getResources().getDimensionPixelSize(R.dimen.refresher_offset), getResources().getDimensionPixelSize(R.dimen.refresher_offset_end));
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Counts as logged in only when a Facebook token exists and has not expired.
				boolean isLoggedIn = AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired();
				if (!isLoggedIn) {
					// When logged out, saved user data is wiped and Utils.user is reset to an
					// empty Client before the requests run, so stale fields are not shown.
					SharedPreferencesUtils prefs = new SharedPreferencesUtils(getActivity());
					prefs.removeUserData();
					Utils.user = null;
					Utils.user = new Client();
				}
				callGetProfileInfo();
				getMyCreditPoints();
				initApiCalls();
				// Mirrors the first-load visibility rules so a refresh after logging out hides the
				// account-only views.
				if (!isLoggedIn){
					flCardTop.setVisibility(View.GONE);
					ivEditProfile.setVisibility(View.INVISIBLE);
					imagePerson.setVisibility(View.GONE);
				} else {
					flCardTop.setVisibility(View.VISIBLE);
					ivEditProfile.setVisibility(View.VISIBLE);
					imagePerson.setVisibility(View.VISIBLE);
				}
			}
		});

		// Logged-out users lose the top card and photo; the edit icon becomes INVISIBLE rather
		// than GONE, so it keeps its space in the layout.
		boolean isLoggedIn = AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired();
		if (!isLoggedIn){
			flCardTop.setVisibility(View.GONE);
			imagePerson.setVisibility(View.GONE);
			ivEditProfile.setVisibility(View.INVISIBLE);
		} else {
			flCardTop.setVisibility(View.VISIBLE);
			ivEditProfile.setVisibility(View.VISIBLE);
			imagePerson.setVisibility(View.VISIBLE);
		}
		// The edit-profile prompt and the toast appear only to logged-in non-promoters on first
		// launch. The first-launch flag is cleared before the dialog opens, so the prompt shows
		// once.
		if (!Utils.user.isPromoter() && isLoggedIn) {
			SharedPreferencesUtils prefs = new SharedPreferencesUtils(getActivity());
			if (prefs.getFirstLaunchMobile()) {
				if (HomeUserActivity.position != 3) {
					prefs.setFirstLaunchMobile(false);
					openDialog();
					int logo = 0;

					if (SharedPrefrencesUtils.CURRENT_LANG.equalsIgnoreCase("ar"))
						logo = (R.drawable.icon_logo_ar_en);
					else
						logo = (R.drawable.icon_logo_ar_en);
					// The toast needs a live home activity instance and is skipped when there is
					// none.
					if (HomeUserActivity.thisActivity != null) {
						Toasty.custom(HomeUserActivity.thisActivity, getResources().getString(R.string.motivate),
								logo , R.color.colorPrimary, Toast.LENGTH_LONG, false, true).show();
					}
				} else {
					HomeUserActivity.position = 0;
				}

			}
		}
	}

	/**
	 * Sends the Facebook token to the backend and, on reply, copies the profile and token fields
	 * into Utils.user. Right after queuing the request, and without waiting for the reply, it
	 * finishes the home activity and restarts the app at SplashActivity.
	 */
	private void loginWithFacebook() {
		apiCalls.facebookLogin(new CallbackWrapped<FacebookLoginResponse>() {
			@Override
			public void onResponse(FacebookLoginResponse response) {
				Utils.user.setPromoter(response.item.getProfile().isPromoter());
				Utils.user.setHasSentPromoterJoinRequest(response.item.profile.isHasSentPromoterJoinRequest());
				Utils.user.setImageURL(response.item.getProfile().getImage());
				Utils.user.setPhoneNumber(response.item.getProfile().getMobileNumber());
				Utils.user.setLastName(response.item.getProfile().getLastName());
				Utils.user.setFirstName(response.item.getProfile().getFirstName());

				Utils.user.setAccess_token(response.item.getAccess_token());
				Utils.user.setExpires(response.item.getExpires());
				Utils.user.setTokenType(response.item.getToken_type());
				// Concatenating with "" turns the numeric expires_in into the String the setter
				// takes.
				Utils.user.setExpires_in(response.item.getExpires_in() + "");
				Utils.user.setIssued(response.item.getIssued());
				Utils.user.setId(response.item.getProfile().getId());
				Utils.user.setWarranty(response.item.getProfile().getWarranty());
				Utils.user.setAdPhoto(response.item.getProfile().getAdPhoto());
				if (HomeUserActivity.thisActivity != null) {
					HomeUserActivity.thisActivity.finish();
				}
			}

			@Override
			public void onFailure(String errorMessage) {

			}
		}, facebookLoginModel);
			if (HomeUserActivity.thisActivity != null) {
				HomeUserActivity.thisActivity.finish();
			}
		HomeUserActivity.toProfile = true;

		Intent intent = new Intent(FacebookSdk.getApplicationContext(), SplashActivity.class);
		// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
		// context, not from an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		FacebookSdk.getApplicationContext().startActivity(intent);
	}

	@Override
	public void onResume() {
super.onResume();
		// The Snackbar stays for 12000 ms. Clearing note afterwards stops it from reappearing on
		// the next resume.
		if (getView() != null && (note != null && !note.isEmpty())) {
			Snackbar.make(getView(), note, 12000).setActionTextColor((getResources().getColor(R.color.colorPrimary))).show();
			note = "";
		}
	}

	/**
	 * Called from both profile callbacks, so the pull-to-refresh spinner stops on success and on
	 * failure; the credit points request does not touch it.
	 */
	private void stopRefreshing() {
		if (swipeRefreshLayout.isRefreshing())
			swipeRefreshLayout.setRefreshing(false);

	}

	/**
	 * Creates an ApiCalls whose progress and error hooks do nothing, only when none exists. Errors
	 * then reach the code only through each CallbackWrapped.onFailure.
	 */
	private void initApiCalls() {
		if (apiCalls == null) {
			apiCalls = new ApiCalls() {
				@Override
				public void showProgress(boolean show) {
				}

				@Override
				public void toastError(String message) {
				}
			};
		}
	}

	@Override
	public void onPickResult(PickResult r) {
	}

	/**
	 * Binds the views, wires the listeners, and sets up the HUD, the Facebook login button and the
	 * token tracker. Objects.requireNonNull makes it throw NullPointerException if the fragment is
	 * not attached to an activity.
	 */
	public void initVar(View view) {
		viewMargin = view.findViewById(R.id.viewMargin);
		etIMEI = view.findViewById(R.id.etIMEI);
		infoImei = view.findViewById(R.id.infoImei);

		privacy = view.findViewById(R.id.privacy);
		privacy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// ACTION_VIEW hands the document URL to whatever app handles it, usually a
				// browser.
				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.example/Content/PrivacyPolicy.pdf"));
				startActivity(browserIntent);


			}
		});

		infoImei.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent i = new Intent(FacebookSdk.getApplicationContext(), FullScreenImageActivity.class);
			 	startActivity(i);
			}
		});
		imgLogo = view.findViewById(R.id.imgLogo);
		if(SharedPrefrencesUtils.CURRENT_LANG.equalsIgnoreCase("ar"))
			imgLogo.setImageDrawable(getResources().getDrawable(R.drawable.icon_logo_ar_en));
		else
			imgLogo.setImageDrawable(getResources().getDrawable(R.drawable.icon_logo_ar_en));
		imgInfo = view.findViewById(R.id.imgInfo);
		// Only turns the info icon on here; callGetProfileInfo later sets it visible or invisible
		// from the refreshed promoter flag.
		if(Utils.user.isPromoter()){
			imgInfo.setVisibility(View.VISIBLE);
		}
		imgInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(), IntroActivity.class);
				startActivity(intent);
			}
		});

		tvPromoterDescription = view.findViewById(R.id.tvPromoterDescription);
		llPromoterDescription = view.findViewById(R.id.llPromoterDescription);
		flCardTop = view.findViewById(R.id.flCardTop);
		tvCode = view.findViewById(R.id.tvCode);
		llCode = view.findViewById(R.id.llCode);


		statesLayoutView = view.findViewById(R.id.stateView);
		// The screen starts in the waiting state until the profile reply switches it to success or
		// no-connection.
		statesLayoutView.FlipLayout(LayoutStatesEnum.Waitinglayout);

		statesLayoutView = view.findViewById(R.id.stateView);
		statesLayoutView.FlipLayout(LayoutStatesEnum.Waitinglayout);

		btnRetry = statesLayoutView.findViewById(R.id.btn_retry);
		// Retry puts the screen back into the waiting state and reissues the same requests as a
		// refresh.
		btnRetry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				statesLayoutView.FlipLayout(LayoutStatesEnum.Waitinglayout);


				callGetProfileInfo();
				getMyCreditPoints();
				initApiCalls();
			}
		});



		llRequestAPrize = view.findViewById(R.id.llRequestAPrize);
		llAddAPromotionRequest = view.findViewById(R.id.llAddAPromotionRequest);
		llRewardsHistory = view.findViewById(R.id.llRewardsHistory);
		llPrizesRequest = view.findViewById(R.id.llPrizesRequest);
		llMyPromotionRequests = view.findViewById(R.id.llMyPromotionRequests);
		llPoints = view.findViewById(R.id.llPoints);

		// All these rows route into the single onClick switch below.
		llRequestAPrize.setOnClickListener(this);
		llRewardsHistory.setOnClickListener(this);
		llPrizesRequest.setOnClickListener(this);
		llAddAPromotionRequest.setOnClickListener(this);
		llMyPromotionRequests.setOnClickListener(this);
		llPoints.setOnClickListener(this);

		tvPhone = view.findViewById(R.id.tv_user_phone);
		tvName = view.findViewById(R.id.tv_user_name);
		ivEditProfile = view.findViewById(R.id.iv_edit_profile);
		rvPromotedDevices = view.findViewById(R.id.rv_promoted_devices);
		tvDeviceNum = view.findViewById(R.id.tv_device_num);
		tvUserPoints = view.findViewById(R.id.tv_user_points);
		tvUserPrizes = view.findViewById(R.id.tv_user_prizes);
		promotedPart = view.findViewById(R.id.promoted_part);
		clientPart = view.findViewById(R.id.client_part);
		clientPart.setOnClickListener(this);
		linearPromoter = view.findViewById(R.id.linear_promoter);
		linearPromoter = view.findViewById(R.id.linear_promoter);
		cardPromoter = view.findViewById(R.id.card_promoter);
		imagePerson = view.findViewById(R.id.image_Person);
		tvWarrantyType = view.findViewById(R.id.tv_warranty_type);
		tvStartTime = view.findViewById(R.id.tv_start_time);
		tvEndTime = view.findViewById(R.id.tv_end_time);
		tvRemeaningDate = view.findViewById(R.id.tv_remeaning_date);
		ivClient = view.findViewById(R.id.iv_client);
		progressProfile = view.findViewById(R.id.progress_profile);
		linearProfile = view.findViewById(R.id.linear_profile);
		// Profile content stays hidden until the first successful profile reply reveals it and
		// hides the progress bar.
		linearProfile.setVisibility(View.GONE);
		frameWarrantly = view.findViewById(R.id.frame_warrantly);
		notActiveView = view.findViewById(R.id.not_active_view);
		enterImeiView = view.findViewById(R.id.enter_imei_view);
		errorInWarranty = view.findViewById(R.id.error_in_warranty_text_view);

		llStartDate = view.findViewById(R.id.llStartDate);

		btnCheck = view.findViewById(R.id.btnCheck);
		llEndDate = view.findViewById(R.id.llEndDate);
		llRemainingDate = view.findViewById(R.id.llRemainingDate );

		// A spinning HUD that dims the screen by half; it is shown while an IMEI warranty check is
		// running.
		hud = KProgressHUD.create(Objects.requireNonNull(getActivity())).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setDimAmount(0.5f);
		boolean isLoggedIn = AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired();

		loginButton = view.findViewById(R.id.login_button);
		// Requests only the email and public_profile read permissions from Facebook.
		loginButton.setReadPermissions("email", "public_profile");

		// A logged-out user sees the login button, and Utils.user is replaced by an empty Client,
		// dropping any previous user's fields.
		if (isLoggedIn)
			loginButton.setVisibility(View.GONE);
		else {
			loginButton.setVisibility(View.VISIBLE);
			Utils.user = new Client();
		}

		callbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult loginResult) {
				AccessToken accessToken = loginResult.getAccessToken();
				facebookLoginModel.token = loginResult.getAccessToken().getToken();
				loginWithFacebook();
			}

			@Override
			public void onCancel() {
				Log.v("ALEXDEV", "onError onCancel: ");
			}

			@Override
			public void onError(FacebookException exception) {
				Log.v("ALEXDEV", "onError exception getMessage: " + exception.getMessage().toString());
				exception.printStackTrace();
			}
		});



		// The tracker lives as long as the view: it starts at the end of initVar and stops in
		// onDestroyView, so each recreated view gets a fresh tracker.
		tokenTracker = new AccessTokenTracker() {
			@Override
			protected void onCurrentAccessTokenChanged(AccessToken currentAccessToken, AccessToken newAccessToken) {
				// Logged out: restart the app from the splash screen
				if (currentAccessToken != null && newAccessToken == null) {

					if (HomeUserActivity.thisActivity != null) {
						HomeUserActivity.thisActivity.finish();
					}
					Intent intent = new Intent(FacebookSdk.getApplicationContext(), SplashActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					FacebookSdk.getApplicationContext().startActivity(intent);
				}
			}
		};

		tokenTracker.startTracking();
	}

	private AccessTokenTracker tokenTracker;

	@Override
	public void onDestroyView() {
		// Stopped before super so no token change reaches a fragment whose view is gone.
		tokenTracker.stopTracking();
		super.onDestroyView();
	}

	Button btnRetry;
	public void setListeners() {
		ivEditProfile.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			// Logged-out users and promoters get the Facebook dialog; a logged-in non-promoter is
			// sent to IntroActivity instead.
			case R.id.client_part:
				boolean isLoggedIn = AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired();
				if (!isLoggedIn || Utils.user.isPromoter()){
					showFacebookDialog();
				}else {
					goToSignUp();
				}
				break;
			case R.id.iv_edit_profile:
				openDialog();
				break;
			case R.id.llRequestAPrize:
				openPrizeDialog();
				break;
			case R.id.llAddAPromotionRequest:
				openAddPromotionRequest();
				break;
			case R.id.llMyPromotionRequests:
				Intent intentMyRequest = new Intent(mContext, MyRequestsActivity.class);
				startActivity(intentMyRequest);
				break;
			case R.id.llRewardsHistory:
				Intent intent = new Intent(mContext, PrizesAndPointsActivity.class);
				// The "type" extra (0, 1 or 2) tells PrizesAndPointsActivity which list to open;
				// rows 11 and 12 share that activity.
				intent.putExtra("type", 0);
				startActivity(intent);
				break;
			case R.id.llPrizesRequest:
				Intent i = new Intent(mContext, PrizesAndPointsActivity.class);
				i.putExtra("type", 1);
				startActivity(i);
				break;
			case R.id.llPoints:
				Intent intentPoints = new Intent(getActivity(), PrizesAndPointsActivity.class);
				intentPoints.putExtra("type", 2);
				startActivity(intentPoints);
				break;
			case R.id.ivIdFront:
				frontClicked = true;
				PickImageDialog.build(new PickSetup()).show(getActivity());
				break;
			case R.id.ivIdBack:
				frontClicked = false;
				PickImageDialog.build(new PickSetup()).show(getActivity());
				break;

			default:
				break;
		}
	}

	/**
	 * Sends "userInfo" as the displayed name and phone joined by a space. The child fragment
	 * manager attaches the dialog to this fragment.
	 */
	private void openDialog() {
		EditProfileDialog editProfileDialog = new EditProfileDialog();
		Bundle bundle = new Bundle();
		bundle.putString("userInfo", getInfo());
		editProfileDialog.setArguments(bundle);
		editProfileDialog.show(getChildFragmentManager(), " ");
	}

	/**
	 * The refresh callback reloads the profile and points after a prize request. The points passed
	 * in are whatever totalCreditPoints holds at this moment.
	 */
	private void openPrizeDialog() {
		AddPrizeDialog addPrizeDialog = new AddPrizeDialog(new AddPrizeDialog.RefreshProductsAndPrizes() {
			@Override
			public void refresh() {
				callGetProfileInfo();
				getMyCreditPoints();
			}
		});
		Bundle args = new Bundle();
		args.putInt("TotalCreditPoints", totalCreditPoints);
		addPrizeDialog.setArguments(args);
		addPrizeDialog.show(getFragmentManager(), " ");
	}

	private void openAddPromotionRequest() {
		AddPromotionRequestDialog addPromotionRequestDialog = new AddPromotionRequestDialog();
		addPromotionRequestDialog.show(getFragmentManager(), " ");

	}


	void actionBarInit() {
	}


	void goToSignUp() {
		Intent intent = new Intent(mContext, IntroActivity.class);
		startActivity(intent);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button is consumed and does no navigation here.
		if (item.getItemId() == android.R.id.home) {
			return true;
		} else
			return super.onOptionsItemSelected(item);
	}

	@Override
	public void ApplyData(ProfileInfo data) {

		showProfileInfo(data);
	}

	/**
	 * Always builds a new ApiCalls. A non-null reply switches to the success layout, copies the
	 * fields into Utils.user, renders them and reveals the content. A null reply is handled like a
	 * failure and shows the no-connection layout.
	 */
	private void callGetProfileInfo() {
		apiCalls = new ApiCalls() {
			@Override
			public void showProgress(boolean show) {
			}

			@Override
			public void toastError(String message) {
			}
		};

		apiCalls.getProfileInfo(new CallbackWrapped<ProfileInfo>() {
			@Override
			public void onResponse(ProfileInfo response) {
				stopRefreshing();
				if (response != null) {
					statesLayoutView.FlipLayout(LayoutStatesEnum.SuccessLayout);
					Utils.user.setHasSentPromoterJoinRequest(response.isHasSentPromoterJoinRequest());
					Utils.user.setFirstName(response.getFirstName());
					Utils.user.setLastName(response.getLastName());
					Utils.user.setPhoneNumber(response.getMobileNumber());
					Utils.user.setImageURL(response.getImage());
					Utils.user.setPromoter(response.isPromoter());
					Utils.user.setWarranty(response.getWarranty());
					Utils.user.setAdPhoto(response.getAdPhoto());
					Utils.user.setPromoter(response.isPromoter());

					showProfileInfo(response);
					linearProfile.setVisibility(View.VISIBLE);
					progressProfile.setVisibility(View.GONE);

					// Shows the info icon only for promoters, using INVISIBLE so the layout does
					// not shift.
					if(Utils.user.isPromoter()){
						imgInfo.setVisibility(View.VISIBLE);
					}else{
						imgInfo.setVisibility(View.INVISIBLE);
					}
				} else {
					statesLayoutView.FlipLayout(LayoutStatesEnum.Noconnectionlayout);
				}
			}

			@Override
			public void onFailure(String errorMessage) {
				stopRefreshing();
				statesLayoutView.FlipLayout(LayoutStatesEnum.Noconnectionlayout);
			}
		});
	}

	/**
	 * While this dialog is showing, HomeUserActivity.position is 3; dismissing it resets position
	 * to 0.
	 */
	private void showFacebookDialog() {
		final Dialog dialog = new Dialog(getActivity());
		dialog.setContentView(R.layout.dialog_facebook);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				HomeUserActivity.position = 0;
			}
		});
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {
				HomeUserActivity.position = 3;
			}
		});

		dialog.show();
	}


	/**
	 * A null or empty mobile number is stored as "". First and last names overwrite Utils.user
	 * only when non-empty, so earlier values persist through blank replies.
	 */
	private void showProfileInfo(ProfileInfo data) {

		if (data.getMobileNumber() == null || data.getMobileNumber().isEmpty()) {
			Utils.user.setPhoneNumber("");
		} else {
			Utils.user.setPhoneNumber(data.getMobileNumber());
		}

		if (data.getFirstName() != null && !data.getFirstName().isEmpty()) {
			Utils.user.setFirstName(data.getFirstName());
		}
		if (data.getLastName() != null && !data.getLastName().isEmpty()) {
			Utils.user.setLastName(data.getLastName());
		}
		// Joins whichever names exist. For example, first "X" and last "Y" give "X Y"; only the
		// first gives "X"; only the last gives "Y". When both are null the result is null, and
		// setTextIfNotNull then hides tvName.
		String name = Utils.user.getFirstName();
		name = name != null ? Utils.user.getLastName() != null ? name + " " + Utils.user.getLastName() : name :
				Utils.user.getLastName();
		setTextIfNotNull(name, tvName, tvName);
		tvPhone.setText(Utils.user.getPhoneNumber());

		// The promoter description row is hidden when the description is null or empty.
		setTextIfNotNull(data.getPromoterJobDescription(), llPromoterDescription, tvPromoterDescription);

		// The photo loads only for a non-empty URL; otherwise the previous image stays.
		if (data.getImage() != null && !data.getImage().isEmpty()) {
			Glide.with(this).load(data.getImage()).into(imagePerson);
		}

		WarrantyResult warrantyResult = data.getWarranty();

		// An existing warranty hides both the IMEI entry view and the inactive view. For example,
		// RemainingMonths 5 becomes "5 " plus the months string. That string is never empty, so
		// the remaining-months row is always shown.
		if (warrantyResult != null) {
			notActiveView.setVisibility(View.GONE);
			enterImeiView.setVisibility(View.GONE);

			tvWarrantyType.setText(warrantyResult.status);
			String remeaningDate = String.valueOf(warrantyResult.RemainingMonths) + " " + getResources().getString(R.string.months);
			setTextIfNotNull(warrantyResult.endingDate, llEndDate, tvEndTime);
			setTextIfNotNull(remeaningDate, llRemainingDate, tvRemeaningDate);


		} else {

			enterImeiView.setVisibility(View.VISIBLE);
			notActiveView.setVisibility(View.GONE);
			// With no warranty on file, the check button sends the typed text as the first IMEI in
			// the request. The HUD stays up until either callback dismisses it.
			btnCheck.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					IEMIData iEMIData = new IEMIData();

					iEMIData.IMEIs[0] = etIMEI.getText().toString();

					hud.show();
					apiCalls.checkWarranty(new CallbackWrapped<CheckWarrantyResponse>() {
						@Override
						public void onResponse(CheckWarrantyResponse response) {
							enterImeiView.setVisibility(View.GONE);

							if (response != null) {
								// The Arabic or English inactive status, compared without case,
								// shows the not-active view and hides the warranty frame. Any
								// other status fills the warranty rows the same way the profile
								// branch does.
								if (response.status.equalsIgnoreCase("غير فعال") || response.status.equalsIgnoreCase("Inactive")) {
									notActiveView.setVisibility(View.VISIBLE);
									frameWarrantly.setVisibility(View.GONE);
								} else {
									notActiveView.setVisibility(View.GONE);
									tvWarrantyType.setText(response.status);
									String remeaningDate = String.valueOf(response.RemainingMonths) + " " + view.getResources().getString(R.string.months);
									setTextIfNotNull(response.endingDate, llEndDate, tvEndTime);
									setTextIfNotNull(remeaningDate, llRemainingDate, tvRemeaningDate);

									frameWarrantly.setVisibility(View.VISIBLE);
								}
							} else {
								// A null reply is treated the same as an inactive warranty.
								notActiveView.setVisibility(View.VISIBLE);
								frameWarrantly.setVisibility(View.GONE);
							}
							hud.dismiss();

						}

						@Override
						public void onFailure(String errorMessage) {
							// On failure the user gets the IMEI entry back along with the error
							// message, so they can try again.
							enterImeiView.setVisibility(View.VISIBLE);
							notActiveView.setVisibility(View.GONE);
							frameWarrantly.setVisibility(View.GONE);
							toast(errorMessage);
							hud.dismiss();
						}
					}, iEMIData);


				}
			});


			// The warranty frame stays hidden until a successful check fills it.
			frameWarrantly.setVisibility(View.GONE);

			try {

				// start and length of the clickable showroom part in each message
				int start = 0;
				int lenth = 0;
				String stringToSpan ;
				// The stored language picks both the message and its span offsets. For English,
				// start 71 and length 28 give an exclusive end of 99, so the link covers the
				// phrase from "the nearest" up to "showroom" but not the period.
				if (SharedPreferencesUtils.getLang().equalsIgnoreCase("ar")){
start =  59;
lenth = 18;
			stringToSpan = ERROR_IN_WARRANTY_AR;
				}else {
					start = 71;
					lenth = 28;
					stringToSpan = ERROR_IN_WARRANTY_EN;
				}

				SpannableString ss = new SpannableString(stringToSpan);
				ClickableSpan cs = new ClickableSpan() {

					@Override
					public void onClick(final View textView) {
						if (getActivity() != null)
							startActivity(new Intent(getActivity(), ContactUsActivity.class));	}

					@Override
					public void updateDrawState(TextPaint ds) {
						super.updateDrawState(ds);
						ds.setUnderlineText(true);
					}
				};
				// If the offsets fall outside the string, setSpan throws
				// IndexOutOfBoundsException. The catch below then leaves the TextView's previous
				// text in place, because setText has not run yet.
				ss.setSpan(cs,  start, start+lenth, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				errorInWarranty.setText(ss);

				// LinkMovementMethod is what lets the ClickableSpan receive taps; the transparent
				// highlight removes the tap flash.
				errorInWarranty.setMovementMethod(LinkMovementMethod.getInstance());
				errorInWarranty.setHighlightColor(Color.TRANSPARENT);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The promoter section is filled only when promoter details are present; if they are null,
		// no section visibility changes. The points balance here also overwrites
		// totalCreditPoints.
		if (data.isPromoter()) {
			if (data.getPromoter() != null) {
				linearPromoter.setVisibility(View.VISIBLE);
				clientPart.setVisibility(View.GONE);
				promotedPart.setVisibility(View.VISIBLE);
				Utils.user.setPromoter(data.getPromoter());
				totalCreditPoints = data.getPromoter().getPointsBalance();
				tvDeviceNum.setText(String.valueOf(data.getPromoter().getPromotedDevicesCount()));
				tvUserPoints.setText(String.valueOf(data.getPromoter().getPointsBalance()));
				tvUserPrizes.setText(String.valueOf(data.getPromoter().getSuccessfulLiquidationsCount()) + " " + getResources().getString(R.string.prize));
				Items = data.getPromoter().getItems();
				// Each render builds a new adapter, so the list always shows the latest items.
				promotedDevicesAdapter = new PromotedDevicesAdapter(mContext, Items);

				rvPromotedDevices.setLayoutManager(new LinearLayoutManager(mContext));
				rvPromotedDevices.setAdapter(promotedDevicesAdapter);
				setTextIfNotNull(data.getPromoter().getCode(), llCode, tvCode);

			}
		} else {
			promotedPart.setVisibility(View.GONE);
			linearPromoter.setVisibility(View.GONE);
			// The client ad shows only for a non-empty photo URL that contains neither "localhost"
			// nor "~"; otherwise the client card is hidden.
			if (data.getAdPhoto() != null && !data.getAdPhoto().isEmpty()&& !data.getAdPhoto().contains("localhost") && !data.getAdPhoto().contains("~")) {
				clientPart.setVisibility(View.VISIBLE);
				Picasso.with(mContext).load(data.getAdPhoto()).placeholder(R.drawable.wait).fit().into(ivClient);
			}else{
				clientPart.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * Reads from the TextViews, not from Utils.user, so it returns what is on screen. For example,
	 * name "X Y" and phone "123" give "X Y 123".
	 */
	private String getInfo() {
		String name = tvName.getText().toString();
		String phone = tvPhone.getText().toString();
		return name + " " + phone;
	}


	/**
	 * Replaces apiCalls with a new instance. Only a non-null reply updates totalCreditPoints; a
	 * failure leaves the old value.
	 */
	private void getMyCreditPoints() {
		apiCalls = new ApiCalls() {
			@Override
			public void showProgress(boolean show) {
			}

			@Override
			public void toastError(String message) {
			}
		};

		apiCalls.getMyCreditPoints(new CallbackWrapped<MyCreditPoints>() {
			@Override
			public void onResponse(MyCreditPoints response) {
				if (response != null) {
					totalCreditPoints = response.totalCreditPoints;
				}
			}

			@Override
			public void onFailure(String errorMessage) {

			}
		});
	}

	@Override
	public void setTextIfNotNull(String value, View view, TextView tv) {
		if (value != null && !value.isEmpty()) {
			tv.setText(value);
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}
}
