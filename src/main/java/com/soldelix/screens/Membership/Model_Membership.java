/*
 * Declares no fields or methods, so instances carry no state.
 */
package com.soldelix.screens.Membership;

public class Model_Membership {
}
