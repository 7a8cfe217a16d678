/*
 * News tab that asks the API for the tiyu category.
 */
package com.valdavo.Videoproduction.ui.fragment.newsfragment;

public class TiyuFragment extends NewsFragment {

    @Override
    protected String getType() {
        return "tiyu";
    }
}
