/*
 * Single-method callback that implementers provide to react to closing search.
 */
package de.meldalio.sport.ui.fragments;

public interface SearchFragmentCallback {
    void closeSearchFragmentClicked();
}
