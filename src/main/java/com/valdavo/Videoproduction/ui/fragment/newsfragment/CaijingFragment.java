/*
 * Passes "caijing" as the news type to NewsFragment.
 */
package com.valdavo.Videoproduction.ui.fragment.newsfragment;

public class CaijingFragment extends NewsFragment {

    @Override
    protected String getType() {
        return "caijing";
    }
}
