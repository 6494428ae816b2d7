/*
 * Wraps the code that names a rate level and discount in the XML data, and offers one shared
 * instance for each of four predefined codes. equals is not overridden, so two instances with the
 * same code are different objects, and comparing codes goes through getCodeInXml.
 */
package cz.solrero.calc;

public class RateLevel
{
  private String codeInXml;
  
  public static String XML_CODE_RATE_LEVEL_0_DISCOUNT_0 = "";
  public static String XML_CODE_RATE_LEVEL_1_DISCOUNT_0 = "uroven1Sleva0";
  public static String XML_CODE_RATE_LEVEL_1_DISCOUNT_1 = "uroven1Sleva1";
  public static String XML_CODE_RATE_LEVEL_2_DISCOUNT_0 = "uroven2Sleva0";
  
  public static RateLevel RATE_LEVEL_0_DISCOUNT_0 = new RateLevel(XML_CODE_RATE_LEVEL_0_DISCOUNT_0);
  public static RateLevel RATE_LEVEL_1_DISCOUNT_0 = new RateLevel(XML_CODE_RATE_LEVEL_1_DISCOUNT_0);
  public static RateLevel RATE_LEVEL_1_DISCOUNT_1 = new RateLevel(XML_CODE_RATE_LEVEL_1_DISCOUNT_1);
  public static RateLevel RATE_LEVEL_2_DISCOUNT_0 = new RateLevel(XML_CODE_RATE_LEVEL_2_DISCOUNT_0);

  
  public RateLevel(String codeInXml)
  {
	  this.codeInXml = codeInXml;
  }
  
  public String getCodeInXml()
  {
	  return this.codeInXml;
  }
  
  private void setCodeInXml(String codeInXml)
  {
	  this.codeInXml = codeInXml;
  }
}
