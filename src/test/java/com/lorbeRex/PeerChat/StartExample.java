package com.lorbeRex.PeerChat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import chatserver.ChatServer;
import com.lorbeRex.PeerChat.service.LanService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.FileOutputStream;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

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
        Application app = RuntimeEnvironment.getApplication();
        // The chat server stand-in on loopback, and the server address setting pointing at it.
        ChatServer server = new ChatServer(0);
        server.start();
        app.getSharedPreferences("MyPrefs", 0).edit().putString("serverHost", "127.0.0.1")
                .putInt("serverPort", server.getPort()).commit();
        reportWifi(app, new byte[] {127, 0, 0, 1}, "02:00:00:00:00:01");
        shadowOf(app).grantPermissions("android.permission.ACCESS_COARSE_LOCATION");

        // LanService is created and its binder handed to the app's bindService, as Android does.
        LanService service = Robolectric.setupService(LanService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LanService.class),
                service.onBind(null));

        // The manifest's launcher activity.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        Class<? extends Activity> main = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(main, launcher).setup().get();

        // The app runs for a while: its broadcast goes out every five seconds.
        for (int i = 0; i < 120; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View screen = activity.getWindow().getDecorView();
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
        server.stop();
    }

    /**
     * Wifi connected with this IPv4 address and MAC, on a network of that one address.
     */
    static void reportWifi(Context app, byte[] ip, String mac) throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo connection = wifi.getConnectionInfo();
        shadowOf(connection).setInetAddress(InetAddress.getByAddress(ip));
        shadowOf(connection).setMacAddress(mac);
        shadowOf(wifi).setConnectionInfo(connection);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = ByteBuffer.wrap(ip).order(ByteOrder.LITTLE_ENDIAN).getInt();
        dhcp.netmask = 0xFFFFFFFF;
        shadowOf(wifi).setDhcpInfo(dhcp);
    }
}
