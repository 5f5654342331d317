// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_my_account (those MyAccountActivity uses).
package kotlinx.android.synthetic.main.activity_my_account

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.soldelix.R

/**
 * Each access calls findViewById again; Kotlin synthetic views on an activity are cached after the
 * first lookup.
 */
val Activity.llSubscription: View get() = findViewById(R.id.llSubscription)
val Activity.btnUpdateProfile: TextView get() = findViewById(R.id.btnUpdateProfile)
val Activity.btnMyDownloads: TextView get() = findViewById(R.id.btnMyDownloads)
val Activity.btnChangePwd: TextView get() = findViewById(R.id.btnChangePwd)
val Activity.btnMyPerformance: TextView get() = findViewById(R.id.btnMyPerformance)
val Activity.btnMembership: TextView get() = findViewById(R.id.btnMembership)
val Activity.btnLangSubTitle: View get() = findViewById(R.id.btnLangSubTitle)
val Activity.btnLanguage: TextView get() = findViewById(R.id.btnLanguage)
val Activity.txtLogout: TextView get() = findViewById(R.id.txtLogout)
val Activity.txtHeading: TextView get() = findViewById(R.id.txtHeading)
