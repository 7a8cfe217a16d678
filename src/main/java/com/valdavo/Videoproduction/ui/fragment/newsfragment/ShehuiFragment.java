/*
 * News tab that asks the API for the shehui category.
 */
package com.valdavo.Videoproduction.ui.fragment.newsfragment;

public class ShehuiFragment extends NewsFragment {

    @Override
    protected String getType() {
        return "shehui";
    }
}
