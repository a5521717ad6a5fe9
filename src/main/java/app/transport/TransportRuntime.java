/*
 * Process-wide entry point that turns transport contexts into scheduled upload jobs. initialize
 * builds a single component from a context, and getInstance reads the runtime from that component,
 * throwing until initialize has run. send stamps a job with the current wall-clock and uptime
 * times and passes it to the scheduler together with the caller's callback. newFactory chooses an
 * event's encodings and wraps it with this runtime in a TransportFactoryImpl.
 */
package app.transport;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.TransportFactory;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.scheduling.Scheduler;
import com.google.android.datatransport.runtime.time.Clock;

public class TransportRuntime implements Transport {
	private final Clock wallClock;
	private final Clock uptimeClock;
	private final Scheduler uploader;
	private final e3.j_2 eventStore;
	/**
	 * volatile so that the double-checked initialize publishes a fully built component to other
	 * threads.
	 */
	private static volatile TransportRuntimeComponent instance = null;

	TransportRuntime(
			Clock wallClock,
			Clock uptimeClock,
			Scheduler uploader,
			e3.j_2 eventStore,
			e3.n_2 initializer) {
		this.wallClock = wallClock;
		this.uptimeClock = uptimeClock;
		this.uploader = uploader;
		this.eventStore = eventStore;

		initializer.a();
	}

	/**
	 * Both clocks are read at call time, so each job carries the moment it was created.
	 */
	private JobInfo createJobInfo(TransportContext transportContext) {
		return JobInfo.a()
					  .i(wallClock.getTime())
					  .k(uptimeClock.getTime())
					  .j(transportContext.g())
					  .h(new BackendRequest(transportContext.b(), transportContext.d()))
					  .g(transportContext.c().a())
					  .d();
	}

	public static TransportRuntime getInstance() {
		// Read into a local once, so the null check and the use see the same value.
		TransportRuntimeComponent component = instance;
		if (component == null) {
			throw new IllegalStateException("Not initialized!");
		}
		return component.getTransportRuntime();
	}

	/**
	 * An event that implements EncodingProvider supplies its own set, returned read-only; any
	 * other event gets the single encoding "proto".
	 */
	private static Set<Encoding> getEncodings(Event event) {
		if (event instanceof EncodingProvider) {
			return Collections.unmodifiableSet(((EncodingProvider) event).a());
		} else {
			return Collections.singleton(Encoding.of("proto"));
		}
	}

	public static void initialize(Context context) {
		// Double-checked: the lock is taken only while the instance is unset, and the second check
		// stops two racing threads from both building a component.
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
	public void send(TransportContext transportContext, TransportScheduleCallback eventListener) {
		uploader.schedule(
				transportContext.f().e(transportContext.c().c()),
				createJobInfo(transportContext),
				eventListener);
	}

	public e3.j_2 getEventStore() {
		return eventStore;
	}

	/**
	 * The event's name and extras are copied into a new internal event before the factory is
	 * created.
	 */
	public TransportFactory newFactory(Event event) {
		return new TransportFactoryImpl(
				getEncodings(event), EventInternal.a().b(event.getName()).c(event.getExtras()).a(), this);
	}
}
