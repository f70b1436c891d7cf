package com.bigkoo.convenientbanner.listener;

/**
 * Stand-in for ConvenientBanner's OnItemClickListener (2.0 API): a tap on a page, with the
 * page's index in the data list, written for this project from its callers.
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
