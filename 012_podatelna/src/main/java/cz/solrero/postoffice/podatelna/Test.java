/*
 * Holds manual certificate experiments, none of which run, because main is empty. test1 logs the
 * shared static subject in through JAAS and, acting as that subject, registers a root certificate
 * read from a file with CertValidation, then ends the JVM. test2 loads root, user and extra CA
 * certificates and a CRL file, builds a PKIX path from the user certificate to the root anchor,
 * and validates it. It then writes the first CRL to a file and parses it back from a byte array.
 */
package cz.solrero.postoffice.podatelna;

import cz.solrero.security.SPCallBackHandler;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.cert.CertPath;
import java.security.cert.CertPathBuilder;
import java.security.cert.CertPathBuilderResult;
import java.security.cert.CertPathValidator;
import java.security.cert.CertStore;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXBuilderParameters;
import java.security.cert.PKIXCertPathValidatorResult;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509CRL;
import java.security.cert.X509CertSelector;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.security.auth.Subject;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.login.LoginContext;

import sun.security.x509.X509CertImpl;

 
public class Test {
    /**
     * test1's login fills this subject, and the privileged action then runs as it.
     */
    static Subject subject= new Subject();
 
    public static void main(String[] args) throws Exception {
       
    }
   
    public void generovaniAExportKlice()
    {
    }

  public static void test1() throws Exception {
   
    CallbackHandler cbh = new SPCallBackHandler();
    // "DBLogin" selects an entry in the JAAS login configuration. A failed login throws before the
    // privileged action runs.
    LoginContext loginContext = new LoginContext("DBLogin", subject, cbh);
    loginContext.login();        
   
    // With a null access context, the action runs as the given subject, so Subject.getSubject
    // inside returns the subject that just logged in.
    Subject.doAsPrivileged(subject, new PrivilegedAction() {
        public Object run() {
            Subject s = Subject.getSubject(AccessController.getContext());
           
            s.getPrincipals();
           
            try  {
                CertificateFactory cf = CertificateFactory.getInstance("X.509");                
                FileInputStream rootCertFis = new FileInputStream("e:/crypto/rootTestCert.txt");
                X509CertImpl cert = (X509CertImpl) cf.generateCertificate(new BufferedInputStream(rootCertFis));
                
                CertValidation.addCACert(cert);
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            // Ends the JVM whether or not the certificate was registered, so the return below is
            // never reached.
            System.exit(0);
            return null;
        }	        
    }, null);		
    
   
  }
 
  public void test2() throws Exception {
    FileInputStream rootCertFis = new FileInputStream("e:/crypto/rootTestCert.txt");
    FileInputStream davidCertFis = new FileInputStream("e:/crypto/userTestCert.txt");
    FileInputStream czechiaCertFis = new FileInputStream("e:/crypto/caczechia_test.txt");
  
    CertificateFactory cf = CertificateFactory.getInstance("X.509");

    
    Collection crls = cf.generateCRLs(new BufferedInputStream(new FileInputStream("e:/crypto/crl.crl")));
    
    X509Certificate rootCert = (X509Certificate) cf.generateCertificate(new BufferedInputStream(rootCertFis));
    X509Certificate davidCert = (X509Certificate) cf.generateCertificate(new BufferedInputStream(davidCertFis));
    X509Certificate czechiaCert = (X509Certificate) cf.generateCertificate(new BufferedInputStream(czechiaCertFis));
    
    Set rootCAs = new HashSet();
    // A trust anchor with null name constraints puts no limits on names in the path.
    rootCAs.add(new TrustAnchor(rootCert, null));
  
    Set userCertificatesAndCRLs= new HashSet();
    // The store holds the user and root certificates and the loaded CRLs; czechiaCert is loaded
    // but not offered to the builder.
    userCertificatesAndCRLs.add(davidCert);
    userCertificatesAndCRLs.add(rootCert);
    userCertificatesAndCRLs.addAll(crls);
    
    CertStore certStore = CertStore.getInstance("Collection",
            new CollectionCertStoreParameters(userCertificatesAndCRLs));
  
    X509CertSelector targetCertSelector = new X509CertSelector();
    // The target is chosen by serial number alone, so any certificate in the store with that
    // serial can match.
    targetCertSelector.setSerialNumber(davidCert.getSerialNumber());
    
    PKIXBuilderParameters builderParams = new PKIXBuilderParameters(rootCAs,
            targetCertSelector);
    builderParams.addCertStore(certStore);
  
    CertPathBuilder builder = CertPathBuilder.getInstance("PKIX");
    
    // build throws when no chain links the target to a trust anchor through the store's
    // certificates.
    CertPathBuilderResult result = builder.build(builderParams);
    CertPath path = result.getCertPath();
    
    System.err.println(path);
  
    // Revocation checking stays at its default, which for PKIX means CRLs must be available. The
    // CRLs loaded above reach these parameters through the cert store.
    PKIXParameters certPathParams = new PKIXParameters(rootCAs);
    certPathParams.addCertStore(certStore);
  
    CertPathValidator pathValidator = CertPathValidator.getInstance("PKIX");
  
    // validate throws CertPathValidatorException when any check fails, including revocation.
    PKIXCertPathValidatorResult valRes = (PKIXCertPathValidatorResult)
        pathValidator.validate(path, certPathParams);
   
    
    System.err.println(valRes);
    
    FileOutputStream fos = new FileOutputStream("c:/tmp/srlSave.crl");
    // Only the first CRL is written; on an empty collection, next() throws NoSuchElementException.
    fos.write(((X509CRL)crls.iterator().next()).getEncoded());
    fos.close();
    
    FileInputStream fis= new FileInputStream("c:/tmp/srlSave.crl");
    // One read fills a fixed 500000-byte buffer, and count trims the copy. For a 1200-byte file,
    // count is 1200 and crl2 holds exactly those bytes.
    byte[] crl= new byte[500000];
    int count= fis.read(crl);
    byte[] crl2= new byte[count];
    System.arraycopy(crl, 0, crl2, 0, count);
    System.err.println(cf.generateCRL(new ByteArrayInputStream(crl2)));   
    
  } 
}
