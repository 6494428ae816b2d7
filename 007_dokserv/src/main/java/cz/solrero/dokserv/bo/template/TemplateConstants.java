package cz.solrero.dokserv.bo.template;

/**
 * Holds the keys of a single filling entry and the integer codes for template element kinds.
 */
public class TemplateConstants {
    public static String  KEY_ONE_FILLING_TYPE = "TYPE";
    public static String  KEY_ONE_FILLING_VALUE="VALUE";

    public static int  TEMPLATE_ELEMENT_TEXT_AREA = 1;
    public static int  TEMPLATE_ELEMENT_EDITOR = 2;
}
