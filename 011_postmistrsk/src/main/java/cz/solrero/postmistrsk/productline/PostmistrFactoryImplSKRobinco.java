/*
 * Extends the Slovak factory with its own eagerly built singleton and changes only the initial
 * credit quantity, which it sets to 50.
 */
package cz.solrero.postmistrsk.productline;

import cz.solrero.postmistr.productline.PostmistrFactory;

public class PostmistrFactoryImplSKRobinco
extends PostmistrFactoryImplSK
{

  private final static PostmistrFactory instance = new PostmistrFactoryImplSKRobinco();

  public static PostmistrFactory getInstance() {
		return instance;
	}
  
  @Override
  public Integer initialQuantityCredit() {
  	return new Integer(50);
  }
  
}
