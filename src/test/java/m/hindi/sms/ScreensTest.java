package m.hindi.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.model.FeedsCategory;
import com.google.android.gms.ads.AdView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The four screens over stored rows, without a server. */
public class ScreensTest extends AppTestBase {

    @Before
    public void seed() throws Exception {
        seedRowsUpTo(12);
    }

    private static List<String> titles(Activity activity) {
        ListView list = activity.findViewById(R.id.lv_cover_list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(((FeedsCategory) list.getItemAtPosition(i)).getCategoryTitle());
        }
        return titles;
    }

    /** Taps row i of the screen's list and opens the screen that the tap starts. */
    private static <T extends Activity> T tap(Activity activity, int i, Class<T> next) {
        ListView list = activity.findViewById(R.id.lv_cover_list);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void homeListsTopLevelCategories() {
        MainActivity home = home();

        assertEquals(Arrays.asList("Love", "Friendship", "Birthday"), titles(home));
        assertEquals(View.GONE, home.findViewById(R.id.txt_internet_error).getVisibility());
    }

    @Test
    public void tappingCategoryListsItsSubCategoriesUnderItsTitle() {
        SubCategoryActivity love = tap(home(), 0, SubCategoryActivity.class);

        assertEquals("Love", ((TextView) love.findViewById(R.id.txt_application_title)).getText().toString());
        assertEquals(Arrays.asList("Romantic", "Missing You"), titles(love));
    }

    @Test
    public void tappingSubCategoryListsItsMessagesNewestFirst() {
        SubCategoryDataActivity romantic = tap(tap(home(), 0, SubCategoryActivity.class), 0, SubCategoryDataActivity.class);

        assertEquals("Romantic", ((TextView) romantic.findViewById(R.id.txt_application_title)).getText().toString());
        assertEquals(Arrays.asList("Heart", "Moon"), titles(romantic));
        ListView list = romantic.findViewById(R.id.lv_cover_list);
        assertEquals("My heart beats only for you.", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
    }

    @Test
    public void tappingMessageShowsItAndCopySharesIt() {
        DataDisplayActivity heart = tap(tap(tap(home(), 0, SubCategoryActivity.class), 0, SubCategoryDataActivity.class),
                0, DataDisplayActivity.class);

        assertEquals("Romantic", ((TextView) heart.findViewById(R.id.txt_sub_category_title)).getText().toString());
        assertEquals("Heart", ((TextView) heart.findViewById(R.id.txt_sub_title)).getText().toString());
        assertEquals("My heart beats only for you.", ((TextView) heart.findViewById(R.id.txt_sub_data)).getText().toString());

        heart.findViewById(R.id.btn_copy).performClick();
        Intent share = shadowOf(heart).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("My heart beats only for you.-", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAsksBeforeExiting() {
        MainActivity home = home();

        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you really want to exit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void bannersLoadAndInterstitialFollowsEveryCountdown() {
        // Rotated once: only the new home's countdown runs.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        SubCategoryActivity love = tap(home, 0, SubCategoryActivity.class);
        SubCategoryDataActivity romantic = tap(love, 0, SubCategoryDataActivity.class);
        for (Activity screen : Arrays.asList(home, love, romantic, tap(romantic, 0, DataDisplayActivity.class))) {
            assertEquals("Ad", ((AdView) screen.findViewById(R.id.ad_view)).getText().toString());
        }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(44));
        assertEquals(0, ShadowLog.getLogsForTag("mInterstitial").size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, ShadowLog.getLogsForTag("mInterstitial").size());
        // Closing the shown interstitial restarted the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertEquals(2, ShadowLog.getLogsForTag("mInterstitial").size());
    }
}
