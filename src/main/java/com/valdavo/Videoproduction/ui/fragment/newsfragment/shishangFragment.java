/*
 * News tab that asks the API for the shishang category.
 */
package com.valdavo.Videoproduction.ui.fragment.newsfragment;

public class shishangFragment extends NewsFragment {

    @Override
    protected String getType() {
        return "shishang";
    }
}
