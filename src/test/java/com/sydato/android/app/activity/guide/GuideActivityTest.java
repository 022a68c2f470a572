/*
 * Robolectric tests that build the guide screen over rows inserted into each guide's own database
 * and check its menu rows, message counts, location row and rating dialog. The guide helper sets
 * guideId and session, which item then uses, so guide must run before any item call.
 */
package com.sydato.android.app.activity.guide;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.*;

import com.sydato.android.R;
import com.sydato.android.attendance.util.RegisterUserManager;
import com.sydato.android.controller.UpdateMessages;
import com.sydato.android.service.WebService;
import com.sydato.persistence.Persistence;
import com.sydato.persistence.guide.*;
import com.sydato.persistence.util.GlobalsUtil;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    private long guideId;
    private DaoSession session;

    /** A guide with a folder (1) holding a folder (2), and an item (3) with no purpose at the top level. */
    private void guide(long guideId, String location, double latitude, boolean rating) {
        this.guideId = guideId;
        session = Persistence.GUIDE_SESSION.get(guideId);
        // Longitude is a quarter of latitude, e.g. 52 gives 13.0, as the geo uri checked later
        // shows.
        session.getGuideDao().insert(new Guide(guideId, "ptc", location, latitude, latitude / 4, rating));
        item(1, null, "Info", "Folder", null);
        item(2, 1, "Sub", "folder", null);
        item(3, null, "Home", null, null);
    }

    private void item(long id, Integer parentId, String name, String purpose, String url) {
        session.getGuideMenuItemDao().insert(new GuideMenuItem(id, name, "icon.png", purpose, url, guideId, parentId));
    }

    private static GuideActivity start(long guideId) {
        Intent intent = new Intent().putExtra(GuideActivity.EXTRA_GUIDE_ID, guideId);
        return Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
    }

    private static void idle() {
        // Runs tasks queued on the main looper, such as the one UpdateMessages.queue posts, which
        // otherwise wait.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View row(Activity activity, int row) {
        return ((ViewGroup) activity.findViewById(R.id.menu)).getChildAt(row);
    }

    private static List<String> rows(Activity activity, int id) {
        List<String> texts = new ArrayList<>();
        // getChildAt returns null past the last child, which ends the loop.
        for (int i = 0; row(activity, i) != null; i++) {
            texts.add(text(row(activity, i), id));
        }
        return texts;
    }

    @Test
    public void startsOnTheAppsGuideAndOpensFolders() {
        guide(1, "Main Square", 52, true);
        // No extra here, so the guide id comes from R.integer.guide_id; the assertions expect
        // guide 1's menu.
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Sub sits inside folder 1, so only the two top-level rows show.
        assertEquals(List.of("Info", "Home"), rows(activity, R.id.name));
        assertEquals("Main Square", ((TextView) activity.findViewById(R.id.detailsLocation)).getText());
        assertEquals("Rate this", ((TextView) activity.findViewById(R.id.text)).getText());

        // Opening the Info folder shows a first row named Info, then Sub.
        row(activity, 0).performClick();
        assertEquals(List.of("Info", "Sub"), rows(activity, R.id.name));
        // After tapping Sub and then the first row, the Info folder's rows are expected again, and
        // one more tap on the first row returns to the top level.
        row(activity, 1).performClick();
        row(activity, 0).performClick();
        assertEquals(List.of("Info", "Sub"), rows(activity, R.id.name));
        row(activity, 0).performClick();
        assertEquals(List.of("Info", "Home"), rows(activity, R.id.name));
    }

    @Test
    public void rowsMarkSelectionFoldersAdminToolsAndAllowedLists() {
        guide(1, null, 0, false);
        item(4, null, "Admin", "Guide admin tools", null);
        // Gated to this attendee, to another (by poi category), not at all.
        String[] lists = {"category=9", "id=p1", "id=p2"};
        for (int i = 0; i < lists.length; i++) {
            item(5 + i, null, lists[i], "Custom List", "gb://list?" + lists[i]);
        }
        // Poi p1 belongs to category 8, which lets the gate on category 8 reach the id=p1 list.
        session.getGuidePoiCategoryLookupDao().insert(new GuidePoiCategoryLookup(null, "p1", 8L));
        session.getGatedFeatureDao().insert(new GatedFeature(null, "custom_list", "9", "5"));
        session.getGatedFeatureDao().insert(new GatedFeature(null, "custom_list", "8", "6"));
        GlobalsUtil.CURRENT_USER = "attendee";
        // Attendee 5 passes the category 9 gate and fails the category 8 one, so id=p1 is the only
        // list missing from the rows.
        RegisterUserManager.get().setAttendeeId(5);
        // Selecting Home before start should give its row a left drawable, which row 0, Info,
        // lacks.
        Persistence.MENU_ITEMS_PERSISTENCE.get(1).setCurrentItem(3);
        GuideActivity activity = start(1);
        // Reset so the global user does not carry into later tests.
        GlobalsUtil.CURRENT_USER = null;

        assertEquals(List.of("Info", "Home", "Admin\nOnly visible to admins", "category=9", "id=p2"), rows(activity, R.id.name));
        assertNotNull(((ImageView) row(activity, 0).findViewById(R.id.indicator)).getDrawable());
        assertNull(((TextView) row(activity, 0).findViewById(R.id.name)).getCompoundDrawables()[0]);
        assertNotNull(((TextView) row(activity, 1).findViewById(R.id.name)).getCompoundDrawables()[0]);
    }

    @Test
    public void messagesRowsCountUnreadMessagesOnceUpdated() {
        guide(1, null, 0, false);
        item(4, null, "Messages", "Messages", "gb://inbox?i=7");
        item(5, null, "Other", "Messages", "gb://inbox?i=x");
        // Inbox 7 gets two messages and inbox 3 one.
        for (int inboxId : new int[] {7, 3, 7}) {
            WebService.SERVICE.get().addMessage(inboxId);
        }

        GuideActivity activity = start(1);
        // Lets the posted message update run before its flag is checked.
        idle();
        assertTrue(UpdateMessages.isInboxInitialized(activity, 7));
        // A second activity reads the stored messages: Messages shows 2 unread, and Other, whose
        // inbox id is not a number, shows nothing.
        assertEquals(List.of("", "", "2", ""), rows(start(1), R.id.count));
    }

    @Test
    public void locationRowShowsMapAndPinsOrAddressOrNothing() {
        guide(1, "Main Square", 52, true);
        // Each guide call inserts into its own database, so three guides coexist.
        guide(2, "Old Town", 0, true);
        guide(3, null, 0, false);

        GuideActivity map = start(1);
        assertEquals(View.GONE, map.findViewById(R.id.eventDetailsLocation).getVisibility());
        map.findViewById(R.id.detailsLocation).performClick();
        // Uri.encode turns the comma into %2C and the space into %20.
        assertEquals("geo:52.0,13.0?q=52.0%2C13.0(Main%20Square)", shadowOf(map).getNextStartedActivity().getDataString());
        map.onBackPressed();
        assertTrue(map.isFinishing());
        // Guide 2 has a location but latitude 0 and is expected to have no map frame.
        assertEquals(View.GONE, start(2).findViewById(R.id.mapFrame).getVisibility());
        GuideActivity none = start(3);
        // Guide 3 has neither a location nor rating, so both the map and rating rows are expected
        // to be gone.
        assertEquals(View.GONE, ((View) none.findViewById(R.id.mapFrame).getParent()).getVisibility());
        assertEquals(View.GONE, ((View) none.findViewById(R.id.text).getParent()).getVisibility());
    }

    @Test
    public void ratingRowRatesInOneDialog() {
        guide(1, null, 0, true);
        GuideActivity activity = start(1);
        View row = (View) activity.findViewById(R.id.text).getParent();
        FragmentManager fm = activity.getSupportFragmentManager();
        // Rates 4 stars, then picks 1 and cancels.
        for (int stars : new int[] {4, 1}) {
            // Two taps per round still leave exactly one fragment, the RATE dialog.
            row.performClick();
            idle();
            row.performClick();
            idle();
            assertEquals(1, fm.getFragments().size());
            AlertDialog dialog = (AlertDialog) ((DialogFragment) fm.findFragmentByTag("RATE")).getDialog();
            ((RatingBar) dialog.findViewById(R.id.stars)).setRating(stars);
            // OK for 4 stars, Cancel for 1.
            dialog.getButton(stars == 4 ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
            idle();
            assertNull(fm.findFragmentByTag("RATE"));
            // Both rounds expect 4, so cancelling leaves the stored rating unchanged.
            assertEquals(4, ((RatingBar) row.findViewById(R.id.stars)).getRating(), 0);
            assertEquals("Your rating: 4 stars", text(row, R.id.text));
        }
    }
}
