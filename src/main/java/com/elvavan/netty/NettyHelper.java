/*
 * Binds a Context to the local NettyService and keeps the service reference that its binder
 * yields; bindNetty must come before unbindNetty, and the reference stays null until the system
 * reports the connection.
 */
package com.elvavan.netty;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class NettyHelper {
    private NettyService nettyService;
    private NettyService.ServiceBinder binder;
    private ServiceConnection serviceConnection;
    private Context context;

    public NettyHelper(Context context) {
        this.context = context;
        this.serviceConnection = new SerConn();
    }

    class SerConn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only when the service runs in this process and returns its
            // ServiceBinder.
            binder = (NettyService.ServiceBinder) service;
            nettyService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            nettyService = null;
        }
    }

    public void bindNetty() {
        Intent intent = new Intent(context, NettyService.class);
        // BIND_AUTO_CREATE starts the service if it is not already running.
        context.bindService(intent, serviceConnection, context.BIND_AUTO_CREATE);
    }

    public void unbindNetty() {
        if (serviceConnection != null) {
            context.unbindService(serviceConnection);
        }
    }
}
