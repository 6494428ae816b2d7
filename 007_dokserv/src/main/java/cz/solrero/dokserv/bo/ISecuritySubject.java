/*
 * Common type for security subjects such as Group, exposing only their id.
 */
package cz.solrero.dokserv.bo;

public interface ISecuritySubject {
  
  Integer getId();
  
}
