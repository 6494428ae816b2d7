/*
 * Holds one version's serial, version string, major flag and description, as DocumentVersion reads
 * and writes them through its D002_ properties.
 */
package cz.solrero.ds.dok;

public class DocumentVersionInfo {
	private int serial;
	private String version;
	private boolean major;
	private String desc;

	public String getDesc() {
		return desc;
	}

	public boolean isMajor() {
		return major;
	}

	public String getVersion() {
		return version;
	}

	public void setSerial(int serial) {
		this.serial = serial;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setMajor(boolean major) {
		this.major = major;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getSerial() {
		return serial;
	}

	@Override
	public String toString() {
		// Returns the version string alone, null while unset; it is the text put into the
		// document's log entries.
		return getVersion();
	}
}
