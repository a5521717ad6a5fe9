package app.transport;

/**
 * get() builds a new TransportRuntime on every call and pulls each dependency from its provider at
 * that moment; nothing is cached here.
 */
public final class TransportRuntimeFactory implements a3.b_2<TransportRuntime> {
	private final gc.a_2<h3.a_2> wallClockProvider;
	private final gc.a_2<h3.a_2> uptimeClockProvider;
	private final gc.a_2<d3.e_2> uploaderProvider;
	private final gc.a_2<e3.j_2> eventStoreProvider;
	private final gc.a_2<e3.n_2> configProvider;

	public TransportRuntimeFactory(
			final gc.a_2<h3.a_2> wallClockProvider,
			final gc.a_2<h3.a_2> uptimeClockProvider,
			final gc.a_2<d3.e_2> uploaderProvider,
			final gc.a_2<e3.j_2> eventStoreProvider,
			final gc.a_2<e3.n_2> configProvider) {
		this.wallClockProvider = wallClockProvider;
		this.uptimeClockProvider = uptimeClockProvider;
		this.uploaderProvider = uploaderProvider;
		this.eventStoreProvider = eventStoreProvider;
		this.configProvider = configProvider;
	}

	public static TransportRuntimeFactory create(
			final gc.a_2<h3.a_2> wallClockProvider,
			final gc.a_2<h3.a_2> uptimeClockProvider,
			final gc.a_2<d3.e_2> uploaderProvider,
			final gc.a_2<e3.j_2> eventStoreProvider,
			final gc.a_2<e3.n_2> configProvider) {
		return new TransportRuntimeFactory(
				wallClockProvider,
				uptimeClockProvider,
				uploaderProvider,
				eventStoreProvider,
				configProvider);
	}

	/**
	 * Both clocks share one type, so swapping wallClock and uptimeClock still compiles; keep the
	 * order matching the constructor.
	 */
	public static TransportRuntime newInstance(
			final h3.a_2 wallClock,
			final h3.a_2 uptimeClock,
			final d3.e_2 uploader,
			final e3.j_2 eventStore,
			final e3.n_2 config) {
		return new TransportRuntime(wallClock, uptimeClock, uploader, eventStore, config);
	}

	@Override
	public TransportRuntime get() {
		return newInstance(
				wallClockProvider.get(),
				uptimeClockProvider.get(),
				uploaderProvider.get(),
				eventStoreProvider.get(),
				configProvider.get());
	}
}
