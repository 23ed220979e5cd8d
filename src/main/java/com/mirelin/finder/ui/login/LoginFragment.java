/*
 * Login screen that checks connectivity, then, in every build flavor except "NH100", a
 * remote-config version gate, and only then validates the saved token through LoginViewController.
 * Either token result leads to continueAfterTokenCheck, which opens HomeActivity when a token and
 * username are stored and, three seconds later, may reveal the login form depending on what is
 * stored. Pressing the loading button sends the typed credentials; a successful login saves token,
 * username and user id in GlobalPreferManager, then calls sendPushNotId. Either outcome of that
 * call ends in the circular reveal and HomeActivity, while login and server errors reset the
 * button and show a toast.
 */
package com.mirelin.finder.ui.login;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mirelin.finder.BuildConfig;
import com.mirelin.finder.LoginActivity;
import com.mirelin.finder.R;
import com.mirelin.finder.app.GlobalPreferManager;
import com.mirelin.finder.libs.LoadingButton;
import com.mirelin.finder.ui.home.HomeActivity;
import com.mirelin.finder.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends Fragment implements ILoginViewControllerCallback {

    @BindView(R.id.login_layout)
    NestedScrollView loginLayout;
    /**
     * mLoadingBtn, animateView and iLoginViewController are assigned only after the connectivity
     * and update checks pass in onViewCreated; on the early returns they stay null and no request
     * is sent.
     */
    private LoadingButton mLoadingBtn;
    private View animateView;
    private ILoginViewController iLoginViewController;
    @BindView(R.id.initial_logo)
    LinearLayout initialLogo;
    @BindView(R.id.final_logo)
    LinearLayout finalLogo;
    @BindView(R.id.no_internet_layout)
    LinearLayout noInternetLayout;
    @BindView(R.id.force_update_layout)
    LinearLayout forceUpdateLayout;
    @BindView(R.id.username)
     EditText username;
    @BindView(R.id.password)
      EditText password;
    @BindView(R.id.retry_button)
     Button retryButton;
    @BindView(R.id.update_button)
     Button updateButton;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.login_view, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loads a bundled asset page with JavaScript on; a plain WebViewClient keeps navigation
        // inside this view instead of handing it to a browser.
        WebView webView = view.findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:android_asset/track2.htm");

        // The form stays hidden until showLogin runs, which happens only from the delayed check in
        // continueAfterTokenCheck.
        loginLayout.setVisibility(View.GONE);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetworkAvailable()) {
                    noInternetLayout.setVisibility(View.GONE);
                    // Finishing and restarting LoginActivity reruns the whole startup sequence,
                    // connectivity, update check and token check, from a new fragment.
                    getActivity().finish();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                } else {
                    CommonUtils.showToast("No Internet");
                }
            }
        });

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = FirebaseRemoteConfig.getInstance().getString("force_update_store_url");
                redirectStore(url);
            }
        });

        /*Check Internet*/
        if (!isNetworkAvailable()) {
            // Returning here skips the update check, token check and login button setup; the retry
            // button wired above is the way forward.
            noInternetLayout.setVisibility(View.VISIBLE);
            return;
        }

        String currentDid = BuildConfig.FLAVOR;

        // The flavor named "NH100" skips the force-update check and goes straight to the token
        // check.
        if (!currentDid.equals("NH100")) {

        /*Check Force Update*/
            FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            CommonUtils.consoleLog("UPDATE : " + mFirebaseRemoteConfig.getBoolean("force_update_required"));
            // The gate applies only when force_update_required is true, and then any string
            // mismatch blocks, whether the installed version is older or newer.
            if (mFirebaseRemoteConfig.getBoolean("force_update_required")) {
                String current_version = mFirebaseRemoteConfig.getString("force_update_current_version");
                String my_version = getAppVersion(getActivity());
                mFirebaseRemoteConfig.getString("force_update_store_url");
                CommonUtils.consoleLog("UPDATE : " + current_version + " " + my_version + " " + mFirebaseRemoteConfig.getBoolean("app_force_log_out"));

                // TextUtils.equals compares exact strings, so "2.1" and "2.1.0" count as different
                // versions.
                if (!TextUtils.equals(current_version, my_version)) {
                    forceUpdateLayout.setVisibility(View.VISIBLE);

                    return;
                }


            }
        }

        iLoginViewController = new LoginViewController(this);

        // An empty default is still sent; what follows depends on which token callback the
        // controller calls.
        String token = GlobalPreferManager.getString("TOKEN", "");
        iLoginViewController.checkToken(token);

        animateView = view.findViewById(R.id.animate_view);


        mLoadingBtn = view.findViewById(R.id.loading_btn);


        mLoadingBtn.setResetAfterFailed(true);


        mLoadingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iLoginViewController.login(username.getText().toString(), password.getText().toString());
            }
        });
    }

    /**
     * Called from both token callbacks. With a non-empty token and username it starts HomeActivity
     * and finishes right away. The delayed check below runs regardless: both values empty shows
     * the form; a token without a username clears stored data first, then shows the form; a
     * username without a token matches neither branch, so nothing happens.
     */
    public void continueAfterTokenCheck() {
        if (!GlobalPreferManager.getString("TOKEN", "").equalsIgnoreCase("") &&
                !GlobalPreferManager.getString("USERNAME", "").equalsIgnoreCase("")) {
            if (getActivity() != null) {
                startActivity(new Intent(getActivity(), HomeActivity.class));
                getActivity().finish();
            }
        }

        // The delay still fires after HomeActivity was started, so each branch checks
        // getActivity() before touching views; this Handler uses the looper of the thread calling
        // this method.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (GlobalPreferManager.getString("TOKEN", "").equalsIgnoreCase("") &&
                        GlobalPreferManager.getString("USERNAME", "").equalsIgnoreCase("")) {

                    if (getActivity() != null)
                        showLogin();
                } else {
                    if (GlobalPreferManager.getString("USERNAME", "").equalsIgnoreCase("")) {
                        if (getActivity() != null) {
                            GlobalPreferManager.clearSharedPrefData(getActivity());
                            showLogin();
                        }
                    }
                }
            }
        }, 3000);


    }

    /**
     * Returns versionName with ASCII letters and hyphens removed, or "" if the package lookup
     * fails. Example: "2.1.0-beta" becomes "2.1.0", so it matches a remote value of "2.1.0".
     */
    private String getAppVersion(Context context) {
        String version = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
            version = version.replaceAll("[a-zA-Z]|-", "");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("LoginFragment", e.getMessage());
        }
        return version;
    }

    /**
     * No attached activity counts as offline; otherwise there must be an active network that
     * reports connected.
     */
    private boolean isNetworkAvailable() {
        if (getActivity() != null) {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        } else {
            return false;
        }
    }

    /**
     * The form slides in while the initial logo pushes out; only when that push-out ends is the
     * initial logo removed and the final logo slid down, so the final logo starts after the first
     * has left.
     */
    void showLogin() {
        loginLayout.setVisibility(View.VISIBLE);
        Animation slideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.overshoot);
        loginLayout.startAnimation(slideUp);


        Animation pushUpOut = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_out);
        initialLogo.startAnimation(pushUpOut);

        pushUpOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                initialLogo.setVisibility(View.GONE);
                finalLogo.setVisibility(View.VISIBLE);
                Animation slideDown = AnimationUtils.loadAnimation(getActivity(), R.anim.overshoot_down);
                finalLogo.startAnimation(slideDown);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * On API 21 and above, sets a move transition for this fragment's shared elements and 5000 ms
     * ChangeBounds transitions for the activity window; getActivity() must be non-null here.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSharedElementEnterTransition(TransitionInflater.from(getContext()).inflateTransition(android.R.transition.move));
            getActivity().getWindow().setSharedElementEnterTransition(enterTransition());
            getActivity().getWindow().setSharedElementReturnTransition(returnTransition());
        }
    }

    /**
     * Only called under the LOLLIPOP check in onCreate; ChangeBounds with the default interpolator
     * over 5000 ms.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private Transition enterTransition() {
        ChangeBounds transition = new ChangeBounds();
        transition.setDuration(5000);
        return transition;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private Transition returnTransition() {
        ChangeBounds transition = new ChangeBounds();
        transition.setInterpolator(new DecelerateInterpolator());
        transition.setDuration(5000);
        return transition;
    }

    /**
     * Grows a circle over animateView from the loading button's center, in window coordinates, to
     * 1.2 times the screen height over 500 ms, then opens HomeActivity and finishes. Example: a
     * 200×60 button at (100, 800) on a 1920-pixel-high screen gives center (200, 830) and radius
     * 2304. Below API 21 it opens HomeActivity at once.
     */
    private void toNextPage() {

        int[] location = new int[2];
        mLoadingBtn.getLocationInWindow(location);
        int x = location[0] + mLoadingBtn.getWidth() / 2;
        int y = location[1] + mLoadingBtn.getHeight() / 2;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float finalRadius = getResources().getDisplayMetrics().heightPixels * 1.2f;
            Animator reveal = ViewAnimationUtils.createCircularReveal(animateView, x, y, 0, finalRadius);
            reveal.setDuration(500);
            reveal.setInterpolator(new AccelerateInterpolator());
            animateView.setVisibility(View.VISIBLE);
            reveal.start();
            reveal.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    startActivity(new Intent(getActivity(), HomeActivity.class));
                    getActivity().finish();
                    mLoadingBtn.reset();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        } else {
            startActivity(new Intent(getActivity(), HomeActivity.class));
            getActivity().finish();
            mLoadingBtn.reset();
        }
    }

    @Override
    public void onTokenSuccess(JSONObject response) {
        continueAfterTokenCheck();

    }

    /**
     * Both branches clear the stored data and continue; only a message containing "Failed to
     * authenticate" also shows the session-expired toast.
     */
    @Override
    public void onTokenFailed(String errMsg) {
        if (errMsg.contains("Failed to authenticate")) {
            GlobalPreferManager.clearSharedPrefData(getActivity());
            CommonUtils.showToast("Session Expired! Login Again");
            continueAfterTokenCheck();
        } else {
            GlobalPreferManager.clearSharedPrefData(getActivity());
            continueAfterTokenCheck();
        }
    }

    /**
     * Reads data.token, data.userinfo.username and data.userinfo.userid in that order; a missing
     * key stops there, keeping values already saved, and sendPushNotId still runs after the caught
     * exception.
     */
    @Override
    public void onLoginSuccess(JSONObject userDetails) {
        try {
            GlobalPreferManager.setString("TOKEN", userDetails.getJSONObject("data").getString("token"));
            GlobalPreferManager.setString("USERNAME", userDetails.getJSONObject("data").getJSONObject("userinfo").getString("username"));
            GlobalPreferManager.setString("USERID", userDetails.getJSONObject("data").getJSONObject("userinfo").getString("userid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        iLoginViewController.sendPushNotId();
    }

    /**
     * Plays the failure animation and toast, then resets the button once the button's animation
     * ends so it can be pressed again.
     */
    @Override
    public void onLoginFailed(String err) {
        mLoadingBtn.loadingFailed();
        CommonUtils.showToast(err);
        mLoadingBtn.setAnimationEndListener(new LoadingButton.AnimationEndListener() {
            @Override
            public void onAnimationEnd(LoadingButton.AnimationType animationType) {
                mLoadingBtn.reset();
            }
        });
    }

    /**
     * Success or failure of sendPushNotId ends the same way: success animation, reset, then
     * toNextPage, so the push step never blocks entry to the home screen.
     */
    @Override
    public void onPushNotIdSuccess(JSONObject msg) {
        mLoadingBtn.loadingSuccessful();
        mLoadingBtn.setAnimationEndListener(new LoadingButton.AnimationEndListener() {
            @Override
            public void onAnimationEnd(LoadingButton.AnimationType animationType) {
                mLoadingBtn.reset();
                toNextPage();
            }
        });
    }

    /**
     * Same path as onPushNotIdSuccess; the error text is not shown.
     */
    @Override
    public void onPushNotIdFailed(String err) {
        mLoadingBtn.loadingSuccessful();
        mLoadingBtn.setAnimationEndListener(new LoadingButton.AnimationEndListener() {
            @Override
            public void onAnimationEnd(LoadingButton.AnimationType animationType) {
                mLoadingBtn.reset();
                toNextPage();
            }
        });
    }

    /**
     * Only true is acted on; false is ignored here, and the result callbacks reset the button
     * themselves.
     */
    @Override
    public void showProgressIndicator(boolean flag) {
        if (flag) {
            mLoadingBtn.startLoading();
        }
    }

    /**
     * Resets the button and shows the message once the button's animation ends, so the toast
     * follows the reset.
     */
    @Override
    public void showServerErrorMessage(final String message) {
        mLoadingBtn.reset();
        mLoadingBtn.setAnimationEndListener(new LoadingButton.AnimationEndListener() {
            @Override
            public void onAnimationEnd(LoadingButton.AnimationType animationType) {
                CommonUtils.showToast(message);
            }
        });

    }

    private void redirectStore(String updateUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(updateUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
