/*
 * Callback that AdptLangugaeSelection calls with the tapped row's position after storing the
 * choice.
 */
package com.soldelix.screens.LanguageInterface;

public interface OnItemClick {
    void onItemClick(int position);
}
