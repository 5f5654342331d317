package com.soldelix.screens.Details;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldelix.R;
import com.soldelix.TestApp;

/** Test plumbing of the details, video and download tests. */
final class Details {
    private Details() {
    }

    /** A new user who chose English on CategorySelection, on the details screen of the Home tile with this title. */
    static ContentDetailsActivity open(String email, String title) throws Exception {
        TestApp.home(email, "English", "English");
        return (ContentDetailsActivity) TestApp.step(title);
    }

    /** The pager's page showing this title. */
    static View page(Activity details, String title) {
        ViewGroup pager = (ViewGroup) TestApp.view(details, "viewPager");
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (text(pager.getChildAt(i), R.id.txtTitle).equals(title)) return pager.getChildAt(i);
        }
        throw new AssertionError("No page " + title);
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** What the download button reads. */
    static String button(Activity details) {
        return TestApp.texts(TestApp.view(details, "buttonDownload")).replace("|", "");
    }
}
