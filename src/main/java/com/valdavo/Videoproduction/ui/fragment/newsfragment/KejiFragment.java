/*
 * Passes "keji" as the news type to NewsFragment.
 */
package com.valdavo.Videoproduction.ui.fragment.newsfragment;

public class KejiFragment extends NewsFragment {

    @Override
    protected String getType() {
        return "keji";
    }
}
