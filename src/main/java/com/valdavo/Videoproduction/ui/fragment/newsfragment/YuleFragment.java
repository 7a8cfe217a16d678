/*
 * News tab that asks the API for the yule category.
 */
package com.valdavo.Videoproduction.ui.fragment.newsfragment;

public class YuleFragment extends NewsFragment {

    @Override
    protected String getType() {
        return "yule";
    }
}
