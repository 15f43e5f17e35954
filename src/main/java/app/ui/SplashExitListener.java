/*
 * Removes the system splash screen view as soon as its exit is requested, so it goes without any
 * custom exit animation.
 */
package app.ui;

import android.window.SplashScreen;
import android.window.SplashScreenView;

public final class SplashExitListener implements SplashScreen.OnExitAnimationListener {

  @Override
  public final void onSplashScreenExit(SplashScreenView splashScreenView) {
    splashScreenView.remove();
  }
}
