/*
 * A fragment subclass that adds no members or behavior of its own.
 */
package app.keyboard;

import android.app.Fragment;

public class EmptyFragment extends Fragment {
}
