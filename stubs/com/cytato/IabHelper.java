/*
 * Billing stand-in for the in-app billing helper (billing is a service that is not rebuilt here).
 * There is no store: setup always answers that billing is unavailable, so nothing is ever paid.
 */
package com.cytato;

import android.content.Context;

public class IabHelper {

	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	private static final String[] DESCRIPTIONS = {
		"0:OK", "1:User canceled", "2:Service unavailable", "3:Billing unavailable",
		"4:Item unavailable", "5:Developer error", "6:Error", "7:Item already owned",
		"8:Item not owned" };

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
				"Billing is not available on this device."));
	}

	public static String getResponseDesc(int code) {
		if (code >= 0 && code < DESCRIPTIONS.length) {
			return DESCRIPTIONS[code];
		}
		return code + ":Unknown billing response";
	}

	public void dispose() {
	}
}
