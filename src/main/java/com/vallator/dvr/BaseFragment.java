package com.vallator.dvr;

import androidx.fragment.app.Fragment;

/** Base of the app's fragments (the home tabs and the pages of the browsers). */
public class BaseFragment extends Fragment {
}
