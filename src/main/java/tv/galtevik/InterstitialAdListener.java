/*
 * Shows the player's interstitial ad as soon as it loads, calling show only when isLoaded confirms
 * the ad is ready.
 */
package tv.galtevik;

import com.google.android.gms.ads.AdListener;

final class InterstitialAdListener extends AdListener
{
	final PlayerActivity activity;

	InterstitialAdListener(PlayerActivity playerActivity)
	{
		activity = playerActivity;
	}

	public final void onAdLoaded()
	{
		if (activity.interstitialAd.isLoaded())
		{
			activity.interstitialAd.show();
		}
	}
}
