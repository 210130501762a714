// A small stand-in for the ConvenientBanner library, written for this project.
package com.bigkoo.convenientbanner.holder;

/**
 * Makes a new page holder each time the banner builds a page.
 */
public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
