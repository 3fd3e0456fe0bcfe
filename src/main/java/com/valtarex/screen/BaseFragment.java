/*
 * Common base for fragments, extending the framework Fragment with no added members.
 */
package com.valtarex.screen;

import android.app.Fragment;

public class BaseFragment extends Fragment {
}
