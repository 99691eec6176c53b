/*
 * Holds the current remote ad listener and the remote service handle, and builds a dynamic
 * VoiceAdListener proxy that forwards each call by reflection to whichever remote listener is set
 * at call time. The nested ServiceConnection sets remoteService when the binder connects and
 * clears it on disconnect. ClientHolder keeps one shared instance, created when that holder class
 * is first loaded. Callers assign voiceListener themselves; until they do, proxy calls do nothing
 * and return null.
 */
package app.ad.remote;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import com.meltara.speech.voicereadsdk.entrance.VoiceAdListener;
import com.meltara.speech.voicereadsdk.entrance.VoiceAdRemoteListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import app.aidl.RemoteService;

public class RemoteVoiceAdClient {

    /**
     * Target of forwarded proxy calls; while it is null, every non-Object call on the proxy
     * returns null.
     */
    public VoiceAdRemoteListener voiceListener;
    public RemoteService remoteService;

    public static class ClientHolder {
        public static final RemoteVoiceAdClient INSTANCE = new RemoteVoiceAdClient();
    }

    /**
     * Returns a listener that forwards every call to the remote listener by method name.
     */
    public  VoiceAdListener createAdListenerProxy() {
        // The handler reads voiceListener on each call rather than capturing it here, so a proxy
        // created early starts forwarding as soon as a listener is assigned.
        return (VoiceAdListener) Proxy.newProxyInstance(VoiceAdListener.class.getClassLoader(), new Class[]{VoiceAdListener.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object o, Method method, Object[] objects) {
                        try {
                            // Object methods such as toString, hashCode and equals run on the
                            // handler itself instead of being forwarded.
                            if(method.getDeclaringClass() == Object.class){
                                return method.invoke(this, objects);
                            }
                            if (voiceListener != null) {
                                // getMethod matches only public methods with the same name and
                                // parameter types on the listener's runtime class; no match
                                // throws, which the catch below swallows, returning null.
                                Method realMethod = voiceListener.getClass().getMethod(method.getName(), method.getParameterTypes());
                                return realMethod.invoke(voiceListener, objects);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    }
                }
        );
    }

    public class RemoteServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // A non-null local interface means the service object lives in this process and can be
            // used directly.
            IInterface iInterface = iBinder == null ? null : iBinder.queryLocalInterface("com.meltara.speech.voicereadsdk.IVoiceReadRemoteService");
            // When no matching local object is found, Stub.Proxy wraps the binder so calls cross
            // the process boundary; a null binder leaves remoteService null.
            remoteService = iBinder == null ? null : ((iInterface == null || !(iInterface instanceof RemoteService)) ? new RemoteService.Stub.Proxy(iBinder) : (RemoteService) iInterface);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Cleared so later readers see null instead of a disconnected binder.
            remoteService = null;
        }
    }
}
