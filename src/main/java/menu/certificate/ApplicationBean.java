/*
 * Holds one certificate application as parsed from server JSON; ModuleCertificate builds these and
 * the list adapter displays them.
 */
package menu.certificate;

public class ApplicationBean {
	long ApplicationId;
	/**
	 * Milliseconds since the epoch, or 0 when the server's date text could not be parsed.
	 */
	long ApplicationDate;
	long StdentMainId;
	int CertificateId;
	int AcademicYearId;
	String ApplicationStatus;
	String Reason;
	public ApplicationBean(long applicationId, long applicationDate,
			long stdentMainId, int certificateId, int academicYearId,
			String applicationStatus, String reason) {
		super();
		ApplicationId = applicationId;
		ApplicationDate = applicationDate;
		StdentMainId = stdentMainId;
		CertificateId = certificateId;
		AcademicYearId = academicYearId;
		ApplicationStatus = applicationStatus;
		Reason = reason;
	}
}
