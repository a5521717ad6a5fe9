package app.crash;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A report to represent a java crash. Java reports only contain one File that contains the data to
 * be reported.
 */
public class JavaReport implements Report {

	private final File file;
	private final File[] files;

	private final Map<String, String> customHeaders;

	/**
	 * Constructs a JavaReport
	 *
	 * @param file The File containing the report data.
	 */
	public JavaReport(File file) {
		// No headers means an empty map rather than null, so getCustomHeaders always returns a
		// map.
		this(file, Collections.emptyMap());
	}

	/**
	 * Constructs a JavaReport
	 *
	 * @param file           The File containing the report data.
	 * @param customHeaders A Map of custom headers associated with this report
	 */
	public JavaReport(File file, Map<String, String> customHeaders) {
		this.file = file;
		files = new File[]{file};
		// The map is copied so later changes to the caller's map do not reach the report; callers
		// only get a read-only view.
		this.customHeaders = new HashMap<>(customHeaders);
	}

	@Override
	public String getIdentifier() {
		String fileName = getFileName();
		// Everything from the last dot on is cut: "crash.1.cls" gives "crash.1". A name without a
		// dot makes substring throw.
		return fileName.substring(0, fileName.lastIndexOf('.'));
	}

	@Override
	public Map<String, String> getCustomHeaders() {
		return Collections.unmodifiableMap(customHeaders);
	}

	@Override
	public ReportType getType() {
		return ReportType.JAVA;
	}

	@Override
	public File getFile() {
		return file;
	}

	@Override
	public File[] getFiles() {
		return files;
	}

	@Override
	public String getFileName() {
		return getFile().getName();
	}

	@Override
	public void remove() {
		com.google.firebase.crashlytics.internal.Logger.getLogger().d("Removing report at " + file.getPath());
		file.delete();
	}
}
