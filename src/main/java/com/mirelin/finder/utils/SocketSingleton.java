package com.mirelin.finder.utils;

import android.content.Context;

import com.mirelin.finder.apis.Constants;
import com.mirelin.finder.app.App;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;
import okhttp3.HttpUrl;

/**
 * The one socket.io client of the live feed, on Constants.SOCKET_URL, or on the server of
 * App.SERVER_SETTING when that is set. After close() the same socket can connect again.
 */
public class SocketSingleton {

    private static SocketSingleton instance;
    private Socket mSocket;

    private SocketSingleton() {
    }

    public static synchronized SocketSingleton get(Context context) {
        if (instance == null) {
            instance = new SocketSingleton();
        }
        return instance;
    }

    public synchronized Socket getServerSocket() {
        if (mSocket == null) {
            HttpUrl server = App.getServerSetting();
            IO.Options options = new IO.Options();
            options.forceNew = true;
            try {
                mSocket = IO.socket(server == null ? Constants.SOCKET_URL : server.scheme() + "://" + server.host() + ":" + server.port(), options);
            } catch (URISyntaxException e) {
                throw new IllegalStateException(e);
            }
        }
        return mSocket;
    }

    public Socket getSocket() {
        return getServerSocket();
    }
}
