/* Plain stand-in for the ads library's AdListener: there is no ad network, so it is never called. */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdFailedToLoad(int errorCode) {
	}
}
