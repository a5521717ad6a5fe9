package app.crash;

import java.io.File;
import java.util.Map;

/**
 * A Report that represents a single unit of crash data.
 */
public interface Report {

	/**
	 * @return The identification of this report.
	 */
	public String getIdentifier();

	/**
	 * @return Get the set of custom headers associated with this Report.
	 */
	public Map<String, String> getCustomHeaders();

	/**
	 * @return The type of report.
	 */
	public ReportType getType();

	/**
	 * @return The source File represented by this report.
	 */
	public File getFile();

	/**
	 * @return All files contained in this report.
	 */
	public File[] getFiles();

	/**
	 * @return Get the fileName contained in this report.
	 */
	public String getFileName();

	/**
	 * Removes the underlying file(s) for this report.
	 */
	public void remove();

	/**
	 * Represents what kind of crash data is being reported by this Report
	 */
	enum ReportType {
		/**
		 * JAVA reports wrap one file. NATIVE reports wrap a directory and return null from
		 * getFile, getFileName and getCustomHeaders, so check the type before using those.
		 */
		JAVA, NATIVE
	}
}
