package com.vallator.dvr.ui.fragment;

import android.net.Uri;

/** Implemented by the screens that host the app's fragments: a fragment hands them a chosen Uri. */
public interface OnFragmentInteractionListener {
    void onUriSelected(Uri uri);
}
