/*
 * Shows a splash screen that plays a local HTML asset in a WebView, then routes the user by the
 * stored TOKEN and USERNAME preferences. If both are set, HomeActivity starts at once and the host
 * activity finishes. Three seconds later a delayed check adds LoginFragment to the host's
 * container when both are empty, or clears the stored preferences first when only one is set.
 */
package com.mirelin.finder.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mirelin.finder.R;
import com.mirelin.finder.app.GlobalPreferManager;
import com.mirelin.finder.libs.LoadingButton;
import com.mirelin.finder.ui.home.HomeActivity;
import com.mirelin.finder.ui.login.LoginFragment;

public class SplashFragment extends Fragment {

  // Attributes
  private View animateView;
  private LoadingButton mLoadingBtn;

  @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to container
    // itself.
    return inflater.inflate(R.layout.splash_view, container, false);
  }

  @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    WebView webView = view.findViewById(R.id.webView);
    webView.setWebViewClient(new WebViewClient());
    // JavaScript is enabled for the loaded asset, and the plain WebViewClient keeps page
    // navigation inside this WebView.
    webView.getSettings().setJavaScriptEnabled(true);
    webView.loadUrl("file:///android_asset/track2.htm");
    String regToken = GlobalPreferManager.getString("TOKEN", "");
    String regName = GlobalPreferManager.getString("USERNAME", "");

    // equalsIgnoreCase("") acts as an emptiness test here, and the "" default makes a missing key
    // count as empty.
    if (!regToken.equalsIgnoreCase("") && !regName.equalsIgnoreCase("")) {
      startActivity(new Intent(getActivity(), HomeActivity.class));
      getActivity().finish();
    }

    // Posted whether or not HomeActivity was started; the preferences are read again when it runs
    // 3000 ms later.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        String regToken = GlobalPreferManager.getString("TOKEN", "");
        String regName = GlobalPreferManager.getString("USERNAME", "");
        if (regToken.equalsIgnoreCase("") && regName.equalsIgnoreCase("")) {
          // getActivity() returns null once the fragment is detached, so nothing is committed
          // then. commitAllowingStateLoss avoids the exception a plain commit throws after state
          // is saved.
          if(getActivity()!=null) {
            getActivity().getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.container, new LoginFragment(), "LoginFragment")
                .commitAllowingStateLoss();
          }
        } else {
          // When both values are present, neither branch acts, and the earlier start of
          // HomeActivity stands.
          if (regToken.equalsIgnoreCase("") || regName.equalsIgnoreCase("")) {
            if(getActivity()!=null) {
              // A token with no user name, or a user name with no token, wipes the stored
              // preferences before login is shown.
              GlobalPreferManager.clearSharedPrefData(getActivity());
              getActivity().getSupportFragmentManager()
                  .beginTransaction()
                  .add(R.id.container, new LoginFragment(), "LoginFragment")
                  .commitAllowingStateLoss();
            }
          }
        }
      }
    }, 3000);
  }
}
