package app.transport;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

/**
 * Single runtime held by a lazily built component; getInstance throws until initialize has run
 * once.
 */
public class TransportRuntime implements Transport {
	private final h3.a_2 wallClock;
	private final h3.a_2 uptimeClock;
	private final d3.e_2 uploader;
	private final e3.j_2 eventStore;
	/**
	 * Volatile, so a thread that sees a non-null component also sees it fully built.
	 */
	private static volatile TransportRuntimeComponent instance = null;

	TransportRuntime(
			h3.a_2 wallClock,
			h3.a_2 uptimeClock,
			d3.e_2 uploader,
			e3.j_2 eventStore,
			e3.n_2 initializer) {
		this.wallClock = wallClock;
		this.uptimeClock = uptimeClock;
		this.uploader = uploader;
		this.eventStore = eventStore;

		// Runs only after every field is assigned, so anything it triggers sees a complete
		// runtime.
		initializer.a();
	}

	private JobInfo createJobInfo(TransportContext transportContext) {
		return JobInfo.a()
					  .i(wallClock.a())
					  .k(uptimeClock.a())
					  .j(transportContext.g())
					  .h(new BackendRequest(transportContext.b(), transportContext.d()))
					  .g(transportContext.c().a())
					  .d();
	}

	public static TransportRuntime getInstance() {
		// The volatile field is read once, so the null check and the use see the same component.
		TransportRuntimeComponent component = instance;
		if (component == null) {
			throw new IllegalStateException("Not initialized!");
		}
		return component.getTransportRuntime();
	}

	private static Set<w2.b_2> getEncodings(Event event) {
		if (event instanceof EncodingProvider) {
			return Collections.unmodifiableSet(((EncodingProvider) event).a());
		} else {
			// Events that declare no encodings get a single "proto" encoding.
			return Collections.singleton(w2.b_2.b("proto"));
		}
	}

	public static void initialize(Context context) {
		// Double-checked locking: the outer check skips the lock once set, and the inner one stops
		// two racing threads from each building a component.
		if (instance == null) {
			synchronized (TransportRuntime.class) {
				if (instance == null) {
					instance =
							DaggerTransportRuntimeComponent.g()
														   .setApplication(context)
														   .build();
				}
			}
		}
	}

	@Override
	public void send(TransportContext transportContext, w2.h_2 eventListener) {
		uploader.a(
				transportContext.f().e(transportContext.c().c()),
				createJobInfo(transportContext),
				eventListener);
	}

	public e3.j_2 getEventStore() {
		return eventStore;
	}

	public w2.g_2 newFactory(Event event) {
		return new TransportFactoryImpl(
				getEncodings(event), EventInternal.a().b(event.getName()).c(event.getExtras()).a(), this);
	}
}
