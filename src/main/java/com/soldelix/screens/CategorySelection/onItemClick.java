/*
 * Two-method callback: onClick takes a single value, and onItemClick takes both a position and an
 * id.
 */
package com.soldelix.screens.CategorySelection;

/**
 * Row taps of the subject, category and subcategory lists: onClick(position or subject id) and
 * onItemClick(position, item id).
 */
public interface onItemClick {
    void onClick(int position);

    void onItemClick(int position, int id);
}
