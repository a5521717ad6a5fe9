/*
 * Declares a Binder interface type and its abstract stub. The stub's asInterface turns a raw
 * IBinder into an ObjectWrapper: an in-process object registered under the descriptor is cast and
 * returned, and any other binder is wrapped in an ObjectWrapperProxy.
 */
package ipc.binder;

import android.os.IBinder;
import android.os.IInterface;

import ipc.base.BaseBinderStub;

public interface ObjectWrapper extends IInterface {

    abstract class ObjectWrapperStub extends BaseBinderStub implements ObjectWrapper {
        public ObjectWrapperStub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        /**
         * Returns the local implementation when the binder lives in this process,
         * otherwise wraps the binder in a proxy.
         */
        public static ObjectWrapper asInterface(IBinder binder) {
            ObjectWrapper wrapper = null;
            // A null binder gives null instead of throwing, so every caller has to check the
            // result for null.
            if(binder == null) {
                return wrapper;
            }
            IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if(localInterface instanceof ObjectWrapper) {
                wrapper = ((ObjectWrapper)localInterface);
            }
            else {
                wrapper = new ObjectWrapperProxy(binder);
            }

            return wrapper;
        }
    }
}
