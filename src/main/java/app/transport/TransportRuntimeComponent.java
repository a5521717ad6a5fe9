/*
 * Dependency component that builds the transport runtime from an application context; its builder
 * must be given the context before build is called. Closing the component closes its event-store
 * database.
 */
package app.transport;

import android.content.Context;

import java.io.Closeable;
import java.io.IOException;

abstract class TransportRuntimeComponent implements Closeable {

	interface Builder {
		Builder setApplication(Context application);

		TransportRuntimeComponent build();
	}

	abstract com.google.android.datatransport.runtime.scheduling.persistence.EventStore getDatabase();

	abstract TransportRuntime getTransportRuntime();

	@Override
	public void close() throws IOException {
		// The runtime keeps working only while this database stays open.
		getDatabase().close();
	}
}
