/*
 * Starts the app here, as a phone's launcher would: the fleet server stand-in on 127.0.0.1 and
 * LoginActivity under Robolectric, the app's host on this machine. After the splash has handed
 * over to the login form it saves a picture of the screen to target/screen.png.
 * Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.mirelin.finder.stub;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.mirelin.finder.LoginActivity;
import com.mirelin.finder.app.App;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        FleetServer server = new FleetServer("stubs/server/fleet.json", 0).start();
        System.setProperty(App.SERVER_SETTING, server.url());
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Eight seconds of the app's time, in step with the clock: the splash, the token check, the form.
        for (int i = 0; i < 160; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("The screen is in target/screen.png; the fleet stand-in ran at " + server.url());
        server.stop();
    }
}
