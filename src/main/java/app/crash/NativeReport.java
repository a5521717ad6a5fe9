package app.crash;

import java.io.File;
import java.util.Map;

/**
 * A Report to represent a native crash. Native reports are multi-file, meaning that the native
 * crash data to be reported will spread across multiple native report files contained within a
 * single directory.
 */
public class NativeReport implements Report {

	private final File file;

	/**
	 * Constructs a NativeReport
	 *
	 * @param file The File that represents the directory containing the native crash data.
	 */
	public NativeReport(File file) {
		this.file = file;
	}

	@Override
	public String getIdentifier() {
		// The directory name is the identifier as it stands; no extension is stripped.
		return file.getName();
	}

	/**
	 * @return The custom headers map at time of crash. In this implementation, it is always null.
	 */
	@Override
	public Map<String, String> getCustomHeaders() {
		return null;
	}

	@Override
	public ReportType getType() {
		return ReportType.NATIVE;
	}

	/**
	 * @return In this implementation, it is always null since this is a multi-file Report. Use
	 * {@link #getFiles() getFiles()} to access individual native report Files.
	 */
	@Override
	public File getFile() {
		return null;
	}

	@Override
	public File[] getFiles() {
		// File.listFiles returns null when the path is not a readable directory, and its order is
		// not fixed.
		return file.listFiles();
	}

	/**
	 * @return The name of the file contained in this Report. In this implementation, it is always
	 * null since this is a multi-file Report.
	 */
	@Override
	public String getFileName() {
		return null;
	}

	@Override
	public void remove() {
		// The files go first because File.delete cannot remove a directory that still has entries.
		for (File nativeFile : getFiles()) {
			com.google.firebase.crashlytics.internal.Logger.getLogger().d("Removing native report file at " + nativeFile.getPath());
			nativeFile.delete();
		}
		com.google.firebase.crashlytics.internal.Logger.getLogger().d("Removing native report directory at " + file);
		file.delete();
	}
}
