package com.soldelix.screens.splash

import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The empty body makes every call resolving here a no-op.
 */
private fun FirebaseAnalytics.setCurrentScreen(screenName: String?, screenClass: String?, value: String?) {
}
