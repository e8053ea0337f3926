// Device stand-in for local runs: starts the forum server replacement on 127.0.0.1, launches MainActivity
// under Robolectric, lets the first loads finish, prints the texts on the screen and saves a PNG of it.
package launcher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.MainActivity;

import forumserver.ForumServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /** Points the app at the server and signs in the given user (null for a visitor); the storage card is in. */
    public static void settings(ForumServer server, String userId, String userName) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RuntimeEnvironment.getApplication().getSharedPreferences("xs_settings", Context.MODE_PRIVATE).edit()
                .putString("server_url", server.baseUrl())
                .putString("user_id", userId)
                .putString("user_name", userName)
                .commit();
    }

    /** Runs the main looper while the background requests come back, for the given time. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Appends the texts of the shown TextViews, one a line. */
    public static void texts(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    @Test
    public void start() throws Exception {
        ForumServer server = ForumServer.start(Integer.getInteger("server.port", 0));
        try {
            settings(server, System.getProperty("user.id", "u1"), System.getProperty("user.name", "alice"));
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            settle(4000);
            View root = activity.getWindow().getDecorView();
            StringBuilder out = new StringBuilder();
            texts(root, out);
            System.out.println("---- screen texts ----\n" + out + "----------------------");
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (FileOutputStream stream = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("screen saved to " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }
}
