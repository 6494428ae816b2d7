/*
 * Pairs a certificate with an optional private key. destroy drops the key reference, and
 * isDestroyed only tests for a null key, so a certificate built with a null key counts as
 * destroyed from the start.
 */
package cz.solrero.postoffice.podatelna;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;

import javax.security.auth.Destroyable;

public class UserCertificate extends SPCertificate implements Destroyable {
	private PrivateKey privateKey;
	
	public UserCertificate(X509Certificate cert, PrivateKey privKey) {
		super(cert);
		this.privateKey = privKey;
	}
	
	public PrivateKey getPrivateKey() {
		return privateKey;
	}
	
	public void destroy() {
		privateKey = null;
	}
	
	public boolean isDestroyed() {
		return privateKey == null;
	}
	
	/**
	 * Signs a small fixed array and verifies it with the public key, naming its algorithm for both
	 * steps, and throws if the keys do not match.
	 */
	private void verifyKeyPair(PrivateKey privKey, PublicKey pubKey) throws Exception {
		byte[] data = new byte[] {0x0e, 0x62};
		
		byte[] sign = CertUtil.sign(data, pubKey.getAlgorithm(), privKey);		
		CertUtil.verify(data, sign, pubKey, pubKey.getAlgorithm());
	}
}
