package cz.solrero.postoffice.podatelna;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Nacitani certifikatu a podpis/overeni dat.
 */
public class CertUtil {

  /**
   * Podepise data soukromym klicem.
   * @param alg algoritmus podpisu; samotny algoritmus klice (RSA, DSA) se podepisuje s SHA-256
   */
  public static byte[] sign(byte[] data, String alg, PrivateKey privKey) throws GeneralSecurityException {
    Signature sig = Signature.getInstance(signatureAlgorithm(alg));
    sig.initSign(privKey);
    sig.update(data);
    return sig.sign();
  }

  /**
   * Overi podpis dat verejnym klicem; nesouhlasi-li, vyhodi SignatureException.
   */
  public static void verify(byte[] data, byte[] sign, PublicKey pubKey, String alg) throws GeneralSecurityException {
    Signature sig = Signature.getInstance(signatureAlgorithm(alg));
    sig.initVerify(pubKey);
    sig.update(data);
    // A mismatching signature becomes a SignatureException. Malformed signature bytes can also
    // throw from Signature.verify itself.
    if (!sig.verify(sign))
      throw new SignatureException("Podpis neodpovida verejnemu klici");
  }

  /**
   * "RSA" becomes "SHA256withRSA", while "SHA1withRSA" is kept. The test is case-sensitive, so
   * "SHA256WITHRSA" would also get the prefix.
   */
  private static String signatureAlgorithm(String alg) {
    return alg.indexOf("with") < 0 ? "SHA256with" + alg : alg;
  }

  /**
   * Nacte certifikat X.509 (DER nebo PEM).
   */
  public static X509Certificate readCertificate(InputStream is) throws GeneralSecurityException {
    CertificateFactory cf = CertificateFactory.getInstance("X.509");
    // Reads one certificate. DER and PEM are both accepted by the X.509 factory.
    return (X509Certificate) cf.generateCertificate(new BufferedInputStream(is));
  }

  public static SPCertificate readSPCertificate(InputStream is) throws GeneralSecurityException {
    return new SPCertificate(readCertificate(is));
  }
}
