/*
 * Receives a result code and Bundle and forwards it to listener. A zero code whose bundle contains
 * the decoded key goes to onResult with the parcelables found under that key. Every other outcome
 * goes to onEvent. The locale and extras fields travel unchanged to either call.
 */
package app.keyboard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ResultCallback extends ResultReceiverParcel {

	public Bundle extras;
	
	public String locale;
	
	public EventCallback listener;

	@Override
	public void onReceiveResult(int resultCode, Bundle resultData) {
		BundleUtils.applyClassLoader(resultData);

		// A non-zero code, a null bundle or a missing key all fall through to onEvent.
		if (resultCode == 0 && resultData != null) {
			String key = StringUtils.decodeWithOffset("", (short) (SeedGenerator.getCachedSeed() ^ 56364), (short) (SeedGenerator.getCachedSeed() ^ 36262));
			if (resultData.containsKey(key)) {
				Parcelable[] characters = resultData.getParcelableArray(key);
							
				List<ParcelData> parsed = null;
				// A null array stored under the key still reaches onResult, with a null list
				// rather than an empty one.
				if (characters != null) {
					parsed = new ArrayList<ParcelData>();
					for (Parcelable character : characters) {
						// Each element is cast to ParcelData; an element of another type throws
						// ClassCastException.
						parsed.add((ParcelData) character);
					}
				}
				listener.onResult(locale, extras, parsed);
				return;
			}
		}
		listener.onEvent(locale, extras);
	}

	/**
	 * Passes a null Handler to the parent. locale, extras and listener start null, and listener
	 * must be set before a result arrives or the dispatch throws NullPointerException.
	 */
	protected ResultCallback() {
		super((Handler) null);
	}

}
