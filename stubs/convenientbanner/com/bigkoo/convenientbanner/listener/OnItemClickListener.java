// A small stand-in for the ConvenientBanner library, written for this project.
package com.bigkoo.convenientbanner.listener;

/**
 * Receives taps on banner pages; position indexes the list given to setPages.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
