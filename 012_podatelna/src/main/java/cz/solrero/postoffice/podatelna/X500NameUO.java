/*
 * Parses a distinguished name with the JDK's X500Name and also splits the raw string on commas,
 * keeping the text after a lowercase "ou=" in each part. For "cn=A, ou=B, ou=C", getOUs returns
 * ["B", "C"]. The match is case-sensitive, so "OU=B" is not collected.
 */
package cz.solrero.postoffice.podatelna;

import java.io.IOException;
import java.util.ArrayList;

import sun.security.x509.X500Name;

public class X500NameUO extends X500Name {

	
	private String[] OUs = null;
	private String value = null;
	
	public X500NameUO(String value) throws IOException {
		super(value);
		this.value = value;
		initUOs();
	}
	
	/**
	 * Parts are cut on every comma, so a value that itself contains an escaped comma is split too.
	 */
	private void initUOs(){
		if (value == null) return;
		
		String[] pom = value.split(",");
		ArrayList<String> pomUO = new ArrayList<String>();
		
		for(int i = 0;i < pom.length;i++){
			if (pom[i] != null && pom[i].contains("ou=")){
				// take the text after "ou=", even when the part has leading spaces
				pomUO.add(pom[i].substring(pom[i].indexOf("ou=") + 3));
			}
		}	
		setOUs(pomUO.toArray(new String [] {} ));
	}
	
	public String[] getOUs() {
		return OUs;
	}

	public void setOUs(String[] os) {
		OUs = os;
	}
}
