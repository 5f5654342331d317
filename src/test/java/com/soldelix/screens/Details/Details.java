/*
 * Shared helpers that put a details screen in front for the tests in this package. Either a new
 * user chooses English and taps a Home tile, or ContentDetailsActivity is started directly with
 * items built here. page, text and button read the screen back.
 */
package com.soldelix.screens.Details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldelix.Models.Model_Dashboard;
import com.soldelix.R;
import com.soldelix.TestApp;

import java.util.ArrayList;
import java.util.Arrays;

import org.robolectric.RuntimeEnvironment;

/** Test plumbing of the details, video and download tests. */
final class Details {
    private Details() {
    }

    /** A new user who chose English on CategorySelection, on the details screen of the Home tile with this title. */
    static ContentDetailsActivity open(String email, String title) throws Exception {
        TestApp.home(email, "English", "English");
        return (ContentDetailsActivity) TestApp.step(title);
    }

    /** A new user who chose English, on the details screen that a Home tile opens for these items (Level 1, at the first). */
    static ContentDetailsActivity open(String email, Model_Dashboard... items) throws Exception {
        TestApp.home(email, "English", "English");
        return details(items);
    }

    /** The details screen that a Home tile opens for these items (Level 1, at the first), over the screen shown. */
    static ContentDetailsActivity details(Model_Dashboard... items) throws Exception {
        Bundle args = new Bundle();
        args.putSerializable("ARRAYLIST", new ArrayList<>(Arrays.asList(items)));
        // These extras are what a Home tile passes: the items under ARRAYLIST in a bundle, the
        // page to start on, the category name and a purchase status. The list is copied into an
        // ArrayList because putSerializable takes a Serializable type.
        return TestApp.start(new Intent(RuntimeEnvironment.getApplication(), ContentDetailsActivity.class)
                .putExtra("BUNDLE", args).putExtra("position", 0).putExtra("CatName", "Level 1").putExtra("purchaseStatus", 2));
    }

    /** The "Greetings" video as Home lists it, with its mp4 at this path of the server; null: a video with no video url. */
    static Model_Dashboard greetings(String mp4) {
        Model_Dashboard video = new Model_Dashboard();
        video.setId(1001);
        video.setContentType("1");
        video.setTitle("Greetings");
        video.setVideo_status(0);
        // With null, the url id and url stay unset, which gives an item whose download has nothing
        // to fetch.
        if (mp4 != null) {
            video.setVideoUrlId(5001);
            // TestApp.start hands back the server root, so the path is joined to the running test
            // server's address.
            video.setVideo_oss_url(TestApp.start() + mp4);
        }
        return video;
    }

    /** The pager's page showing this title. */
    static View page(Activity details, String title) {
        ViewGroup pager = (ViewGroup) TestApp.view(details, "viewPager");
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Matches by title on the pages the pager holds as children; a title that is on no
            // such page fails the test.
            if (text(pager.getChildAt(i), R.id.txtTitle).equals(title)) return pager.getChildAt(i);
        }
        throw new AssertionError("No page " + title);
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** What the download button reads. */
    static String button(Activity details) {
        // texts frames each text with bars; removing them leaves only the button's label.
        return TestApp.texts(TestApp.view(details, "buttonDownload")).replace("|", "");
    }
}
