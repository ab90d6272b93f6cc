package m.hindi.sms;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Looper;

import com.app.dao.DbHelper;
import com.app.model.FeedsCategory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** A fresh database for each test, and AsyncTasks run on the real pool but awaited. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected final Application application = RuntimeEnvironment.getApplication();
    private final List<Future<?>> tasks = new ArrayList<>();

    @Before
    public void setUpDatabaseAndTasks() {
        DbHelper.init(application);
        ShadowPausedAsyncTask.overrideExecutor(
                command -> tasks.add(((ExecutorService) AsyncTask.THREAD_POOL_EXECUTOR).submit(command)));
    }

    /** Stores the rows of the stub server's data file whose id is at most lastId. */
    protected static void seedRowsUpTo(int lastId) throws Exception {
        ArrayList<FeedsCategory> rows = new Gson().fromJson(Files.readString(Paths.get("stubs/categories.json")),
                new TypeToken<ArrayList<FeedsCategory>>() {
                }.getType());
        rows.removeIf(row -> Integer.parseInt(row.getId()) > lastId);
        FeedsCategory.insertCategoryData(rows);
    }

    /** Runs the main looper until no AsyncTask that it started is left running. */
    protected void finishTasks() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < tasks.size(); i++) {
            tasks.get(i).get(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
