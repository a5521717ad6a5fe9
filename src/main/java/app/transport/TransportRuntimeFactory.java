package app.transport;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.scheduling.Scheduler;
import com.google.android.datatransport.runtime.time.Clock;

/**
 * Provider-based factory for TransportRuntime. get pulls one value from each of its five providers
 * and builds a new runtime from them on every call, so this class does no caching.
 */
public final class TransportRuntimeFactory implements a3.b_2<TransportRuntime> {
	private final Provider<Clock> wallClockProvider;
	private final Provider<Clock> uptimeClockProvider;
	private final Provider<Scheduler> uploaderProvider;
	private final Provider<e3.j_2> eventStoreProvider;
	private final Provider<e3.n_2> configProvider;

	public TransportRuntimeFactory(
			final Provider<Clock> wallClockProvider,
			final Provider<Clock> uptimeClockProvider,
			final Provider<Scheduler> uploaderProvider,
			final Provider<e3.j_2> eventStoreProvider,
			final Provider<e3.n_2> configProvider) {
		this.wallClockProvider = wallClockProvider;
		this.uptimeClockProvider = uptimeClockProvider;
		this.uploaderProvider = uploaderProvider;
		this.eventStoreProvider = eventStoreProvider;
		this.configProvider = configProvider;
	}

	/**
	 * Equivalent to the constructor; offered as a static entry point for generated wiring.
	 */
	public static TransportRuntimeFactory create(
			final Provider<Clock> wallClockProvider,
			final Provider<Clock> uptimeClockProvider,
			final Provider<Scheduler> uploaderProvider,
			final Provider<e3.j_2> eventStoreProvider,
			final Provider<e3.n_2> configProvider) {
		return new TransportRuntimeFactory(
				wallClockProvider,
				uptimeClockProvider,
				uploaderProvider,
				eventStoreProvider,
				configProvider);
	}

	/**
	 * Builds a runtime directly from ready values, without providers.
	 */
	public static TransportRuntime newInstance(
			final Clock wallClock,
			final Clock uptimeClock,
			final Scheduler uploader,
			final e3.j_2 eventStore,
			final e3.n_2 config) {
		return new TransportRuntime(wallClock, uptimeClock, uploader, eventStore, config);
	}

	@Override
	public TransportRuntime get() {
		// The argument order must match the constructor. The two Clock providers share a type, so
		// swapping them would still compile but would swap wall-clock and uptime stamps.
		return newInstance(
				wallClockProvider.get(),
				uptimeClockProvider.get(),
				uploaderProvider.get(),
				eventStoreProvider.get(),
				configProvider.get());
	}
}
