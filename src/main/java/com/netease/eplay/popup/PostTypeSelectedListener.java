/*
 * Receives the id and name of the post type chosen in the popup.
 */
package com.netease.eplay.popup;

public interface PostTypeSelectedListener {
	public void onTypeSelected(int id,String name);
}
