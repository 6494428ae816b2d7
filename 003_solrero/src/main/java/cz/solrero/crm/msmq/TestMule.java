/*
 * Entry point that only constructs an empty instance and exits.
 */
package cz.solrero.crm.msmq;

public class TestMule {


	public TestMule() {

	    
	}

	
	public static void main(String[] args) {
		new TestMule();
	}
	
}
