/*
 * Common superclass for the habit screens' fragments; it adds nothing to Fragment.
 */
package app.habit;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
