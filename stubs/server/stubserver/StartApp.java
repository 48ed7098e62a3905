package stubserver;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.rt.shreenavdurga.UI.LoginActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Stand-in for the device that hosts the app: starts the stand-in server, launches LoginActivity
 * in Robolectric as Android starts the launcher, and writes what the screen shows to
 * target/login.png.
 */
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            DairyServer server = DairyServer.start();
            try {
                // Unlike a device, which keeps the activity running and responding, setup() only
                // drives LoginActivity once through create, start, resume and visible, then the
                // screen is drawn and the run ends.
                View screen = Robolectric.buildActivity(LoginActivity.class).setup().get().getWindow().getDecorView();
                Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
                screen.draw(new Canvas(shot));
                try (FileOutputStream out = new FileOutputStream("target/login.png")) {
                    shot.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Sign-in screen written to target/login.png");
            } finally {
                server.stop();
            }
        }
    }
}
