/*
 * Starts the app's launcher activity under Robolectric with the chat server and service running,
 * and lets it run for about twelve seconds. It then saves the drawn screen as a PNG and prints the
 * title of each row in the peer list.
 */
package com.lorbeRex.PeerChat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app with Robolectric as its Android host: the host's part and no more. Run it with
 * mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class StartExample {

    @Test
    public void start() throws Exception {
        AppHost.startServer();
        AppHost.startService();
        Application app = AppHost.app();

        // The manifest's launcher activity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The activity is found through the manifest's MAIN and LAUNCHER filter within the app's
        // package, so it is not named here.
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        Activity activity = AppHost.launch(Class.forName(info.activityInfo.name).asSubclass(Activity.class), launcher);

        // The app runs for a while: its broadcast goes out every five seconds.
        for (int i = 0; i < 120; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View screen = activity.getWindow().getDecorView();
        // The decor view is laid out at the configured w411dp-h731dp, and NATIVE graphics mode
        // makes draw paint real pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("Saved target/main-screen.png");

        ListView peers = activity.findViewById(R.id.listAllPeers);
        System.out.println("Local Network lists " + peers.getAdapter().getCount() + " peer(s):");
        for (int i = 0; i < peers.getAdapter().getCount(); i++) {
            View row = peers.getAdapter().getView(i, null, peers);
            System.out.println("  " + ((TextView) row.findViewById(R.id.txtPeerTitle)).getText());
        }
        // This is reached only when nothing above threw.
        AppHost.stop();
    }
}
