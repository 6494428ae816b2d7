/*
 * Reads and writes X.509 certificates, private keys and CRLs held as byte columns in database
 * tables, decoding them with a CertificateFactory into CA, UserCertificate and SPCertificate
 * objects. Most tables are reached through PodatelnaDataSource accessors, while CRLs for one CA
 * are queried directly with a DBDataServer. readCACertificates loads each CA's CRLs through
 * readCRLs, so the CA database ID set by addCA is what ties CRL rows to their CA. addSignerCert
 * links a signer certificate to a korespID, and getSignerCert and isSigned follow that link back.
 */
package cz.solrero.postoffice.podatelna;

import cz.solrero.db.DBDataServer;
import cz.solrero.db.DataSource;
import cz.solrero.tools.Stopwatch;

import java.io.ByteArrayInputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collection;

import sun.security.x509.X509CertImpl;

public class SPDBCertUtil {
	
	/**
	 * CRL_TABLE names the table queried in readCRLs; these fields are public and not final, so any
	 * code can reassign them.
	 */
	public static String CA_TABLE = "E001CACERT";
	public static String USERCERT_TABLE = "E002UCERT";
	public static String OTHERCERT_TABLE = "E003OCERT";
	public static String CRL_TABLE = "E004CRL";
	
	
	/**
	 * Selects every column of CRL_TABLE whose E001_ID equals the CA's database ID, built into the
	 * condition by string concatenation. Each row's blob may hold several CRLs, and all of them
	 * are added to the CA. Exceptions reach the caller.
	 */
	protected static void readCRLs(CA ca) throws Exception {
				
		DBDataServer server = new DBDataServer("*", CRL_TABLE, "E001_ID="+ca.getDatabaseID(), "", "");
		server.open();
		
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		
		DataSource source = server.getDataSource();
		
		for (int i = 0; i< source.getRowCount(); i++) {			
			
			byte[] crlBytes = (byte[]) source.getValueAt(i, "E004_CRL");						
			Collection col = cf.generateCRLs(new ByteArrayInputStream(crlBytes));
						
			ca.addCRLs(col);
		}	  
	}
	
	/**
	 * Replaces the CA's stored CRL. The loop deletes, through the data server, each row whose
	 * E001_ID matches, and it stops only once setActualRow finds no further match. One new row
	 * then receives the encoded CRL store.
	 */
	public static void storeCRL(CA ca) throws Exception {
		DataSource source = PodatelnaDataSource.crlDataSource();
		
		while (source.setActualRow("E001_ID", ca.getDatabaseID())) {
			source.getDataServer().delete(source.getCurrentRow());
		}
		
		source.addRowMoveLast();
		source.setActualValue(ca.getDatabaseID(), "E001_ID");
		source.setActualValue(ca.getCRLStore().getEncoded(), "E004_CRL");
	}	
	
	/**
	 * A row with a null E001_CERT is skipped. A certificate that fails to parse aborts the whole
	 * read, while a CRL failure only prints its trace, and that CA is still returned.
	 */
	public static Collection readCACertificates() throws Exception {
		Collection col = new ArrayList();
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		
		DataSource source = PodatelnaDataSource.caDataSource();
		
		for (int i = 0; i < source.getRowCount(); i++) {
			byte[] certBytes = (byte[]) source.getValueAt(i, "E001_CERT");
			if (certBytes != null) {
				X509CertImpl cert = (X509CertImpl) cf.generateCertificate(new ByteArrayInputStream(certBytes));
				Object dbID = source.getValueAt(i, "E001_ID");
				
				CA ca = new CA(cert, dbID, false);
				
				Object crlUrl = source.getValueAt(i, "E001_CRL_DIST_POINT");
				// A whitespace-only column such as "  " trims to an empty string, so that CA gets
				// no distribution point.
				if (crlUrl != null) {
					String url = crlUrl.toString().trim();
					if (url.length() > 0)
						ca.addDistributionPoints(new String[] {url});
				}
				
				try {
					readCRLs(ca);
				} catch (Exception e) {
					e.printStackTrace();
				}
				col.add(ca);
			}
		}
		return col;
	}
	
	/**
	 * A row with a null E002_CERT is skipped; every other row yields a UserCertificate, with a
	 * null key when no key can be decoded.
	 */
	public static Collection readUserCertificates() throws Exception {
		Collection col = new ArrayList();
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		
		DataSource source = PodatelnaDataSource.userCertDataSource();
		
		for (int i = 0; i < source.getRowCount(); i++) {
			byte[] certBytes = (byte[]) source.getValueAt(i, "E002_CERT");
			if (certBytes != null) {
				X509Certificate cert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(certBytes));
				String algName = cert.getSigAlgName();
				
				byte[] keyBytes = (byte[]) source.getValueAt(i, "E002_PKEY");
				PrivateKey privKey = null;
								
				// The test uses the certificate's signature algorithm name, so "SHA256withRSA"
				// passes and the key bytes are read as PKCS#8 RSA. With any other name, or a null
				// key column, privKey stays null.
				if (keyBytes != null && algName.indexOf("RSA") > -1) {
					KeyFactory keyF = KeyFactory.getInstance("RSA");
					try {
						// A malformed key is swallowed here, and the certificate is still added,
						// with a null key.
						privKey = keyF.generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
					} catch (InvalidKeySpecException e) {
					}	
				}
						
				col.add(new UserCertificate(cert, privKey));				
			}
		}
		return col;
	}
	
	public static Collection readOtherCertificates() throws Exception {
		Collection col = new ArrayList();
		CertificateFactory cf = CertificateFactory.getInstance("X.509");
		
		DataSource source = PodatelnaDataSource.otherCertDataSource();
		
		for (int i = 0; i < source.getRowCount(); i++) {
			byte[] certBytes = (byte[]) source.getValueAt(i, "E003_CERT");
			if (certBytes != null) {
				X509Certificate cert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(certBytes));				
				
				col.add(new SPCertificate(cert));
			}
		}
		return col;
	}
	
	/**
	 * After addRow, the E001_ID of the current row is copied onto the CA, and storeCRL and
	 * readCRLs later match CRL rows by that ID.
	 */
	public static void addCA(CA ca) throws Exception {
		DataSource source = PodatelnaDataSource.caDataSource();
		
		source.addRow();
		source.setActualValue(ca.getCertificate().getEncoded(), "E001_CERT");
		ca.setDatabaseID(source.getActualValue("E001_ID"));
	}
	
	
	public static void addUserCert(UserCertificate cert) throws Exception {
		DataSource source = PodatelnaDataSource.userCertDataSource();
		
		source.addRow();
		source.setActualValue(cert.getCertificate().getEncoded(), "E002_CERT");
		// The key is stored in its encoded form, which readUserCertificates decodes back as
		// PKCS#8.
		source.setActualValue(cert.getPrivateKey().getEncoded(), "E002_PKEY");		
	}

	/**
	 * A certificate is identified by its serial number plus issuer DN. A new certificate row is
	 * added only when no row with that pair exists, and a link row only when that korespID and
	 * certificate ID are not yet paired. Adding the same certificate twice for one korespID
	 * therefore adds nothing the second time.
	 */
	public static void addSignerCert(X509Certificate cert, Integer korespID) {
		Stopwatch.start("addSignerCert");
		String serialNo = cert.getSerialNumber().toString();
		String issuerDN = cert.getIssuerDN().getName();
		
		DataSource otherCertSrc = PodatelnaDataSource.otherCertDataSourceWrite(serialNo, issuerDN);
		if (!otherCertSrc.setActualRow(
				new String[] {"E003_SERIAL", "E003_ISSUER_DN"},
				new Object[] {serialNo, issuerDN})) {
			otherCertSrc.addRow();
			otherCertSrc.setActualValue(serialNo, "E003_SERIAL");
			otherCertSrc.setActualValue(issuerDN, "E003_ISSUER_DN");
			
			try {
				byte[] certBytes = cert.getEncoded();
				otherCertSrc.setActualValue(certBytes, "E003_CERT");
			} catch (CertificateEncodingException e) {
				// If encoding fails, the new row keeps its serial and issuer but no certificate
				// bytes.
				e.printStackTrace();
			}						
		}
		
		// This is the ID of either the matched row or the row just added.
		Object certID = otherCertSrc.getActualValue("E003_ID");
		
		DataSource korespCertSrc = PodatelnaDataSource.certsOfKorespSource();
		if (!korespCertSrc.setActualRow(new String[] {"E003_ID", "P000_ID"}, new Object[] {certID, korespID})) {
			korespCertSrc.addRow();
			korespCertSrc.setActualValue(korespID, "P000_ID");
			korespCertSrc.setActualValue(certID, "E003_ID");
		}		
		Stopwatch.stop("addSignerCert");
	}
	
	/**
	 * Returns null when korespID is null, when no certificate ID is linked to it, when no row has
	 * that ID, or when decoding fails.
	 */
	public static X509Certificate getSignerCert(Object korespID) {
		if (korespID == null)
			return null;
		
		Object certID = PodatelnaDataSource.idCertOfKoresp(korespID);
		
		if (certID == null)
			return null;
		
		DataSource certSrc = PodatelnaDataSource.otherCertDataSource(certID);
		
		if (certID != null && certSrc.setActualRow("E003_ID", certID)) {
			byte[] certBytes = (byte[]) certSrc.getActualValue("E003_CERT");
			
			try {
				return CertUtil.readCertificate(new ByteArrayInputStream(certBytes));
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}
	
	public static boolean isSigned(Object korespID) {
		// Each call looks up and decodes the full certificate.
		return getSignerCert(korespID) != null;
	}	
}
