package m.hindi.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.dao.DbHelper;
import com.app.dao.FeedDao;
import com.app.model.FeedsCategory;
import com.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** The database's rules and CommonUtils' YouTube helpers. */
public class DataTest extends AppTestBase {

    @Test
    public void insertAlbumStoresRow() {
        SQLiteDatabase db = DbHelper.sharedDbHelper().openDatabase();
        assertTrue(new FeedDao(db).insertAlbum("Hits"));

        Cursor cursor = db.rawQuery("SELECT album_name FROM ALBUM", null);
        assertTrue(cursor.moveToFirst());
        assertEquals("Hits", cursor.getString(0));
        cursor.close();
    }

    @Test
    public void syncMarksFollowNumbersAndStoredIdsAreUpdated() throws Exception {
        assertNull(FeedsCategory.getLastIdFromDatabase());
        assertEquals(0, FeedsCategory.getLastUpdatedDate());

        seedRowsUpTo(10);
        FeedsCategory renamed = new FeedsCategory();
        renamed.setId("9");
        renamed.setCategoryId("4");
        renamed.setCategoryTitle("Heartbeat");
        renamed.setCategoryDate("1700000900");
        FeedsCategory.insertCategoryData(new ArrayList<>(Arrays.asList(renamed)));

        assertEquals("10", FeedsCategory.getLastIdFromDatabase());
        assertEquals(1700001000L, FeedsCategory.getLastUpdatedDate());
        ArrayList<FeedsCategory> messages = FeedsCategory.getCategoryDataListFromDatabase("4");
        assertEquals(2, messages.size());
        assertEquals("Heartbeat", messages.get(0).getCategoryTitle());
    }

    @Test
    public void youTubeIdsAndThumbnail() {
        assertEquals("abc123", CommonUtils.getYouTubeIdFromUrl("https://www.youtube.com/watch?v=abc123&t=5"));
        assertEquals("abc123", CommonUtils.getYouTubeIdFromUrl("https://gdata.youtube.com/feeds/api/videos/abc123"));
        assertEquals("abc123", CommonUtils.getYouTubeIdFromUrl("https://youtu.be/abc123"));
        assertEquals("abc123", CommonUtils.getYouTubeIdFromUrl("http://www.youtube.com/embed/abc123?rel=0"));
        assertEquals("", CommonUtils.getYouTubeIdFromUrl(null));
        assertEquals("http://img.youtube.com/vi/abc123/default.jpg", CommonUtils.createYoutubeThumbnailfromId("abc123"));
    }
}
