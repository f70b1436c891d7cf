package com.bigkoo.convenientbanner.holder;

/**
 * Stand-in for ConvenientBanner's CBViewHolderCreator (2.0 API): makes a new Holder for each
 * page, written for this project from its callers.
 */
public interface CBViewHolderCreator<H> {

    H createHolder();
}
