/*
 * Android fragment with nothing beyond a public no-argument constructor.
 */
package app.keyboard;

import android.annotation.SuppressLint;
import android.app.Fragment;

/**
 * Empty fragment.
 */
public final class PlaceholderFragment extends Fragment {
    @SuppressLint("ValidFragment")
    public PlaceholderFragment() {}
}
