package m.hindi.sms;

import android.widget.ListView;
import android.widget.TextView;

import com.app.networking.AbstractApiModel;

import java.net.URI;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.CategoryServer;

/**
 * Starts the app as its host, Robolectric, does: the stub server on the port of the server
 * setting, then MainActivity, and prints the home screen. Run: mvn test -Dtest=StartApp
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        CategoryServer server = new CategoryServer(URI.create(new AbstractApiModel().SERVER_BASE_API_URL).getPort());
        try {
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            finishTasks();
            ListView list = home.findViewById(R.id.lv_cover_list);
            System.out.println("Home screen, " + list.getCount() + " categories:");
            for (int i = 0; i < list.getCount(); i++) {
                System.out.println("  " + ((TextView) list.getAdapter().getView(i, null, list)).getText());
            }
        } finally {
            server.stop();
        }
    }
}
