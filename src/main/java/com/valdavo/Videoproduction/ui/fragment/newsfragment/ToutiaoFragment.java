/*
 * News tab that asks the API for the top category.
 */
package com.valdavo.Videoproduction.ui.fragment.newsfragment;

public class ToutiaoFragment extends NewsFragment {

    @Override
    protected String getType() {
        return "top";
    }
}
