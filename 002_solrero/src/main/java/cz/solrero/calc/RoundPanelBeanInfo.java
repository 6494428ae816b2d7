/*
 * Describes RoundPanel to bean-aware tools. It builds the list of editable properties, gives each
 * an optional icon by kind and passes on the superclass's bean info. Each property name and its
 * getter and setter names come from the Labels resource bundle rather than from string literals,
 * so the bundle has to map every key to a real accessor on the bean class. Introspector combines
 * these descriptors with JPanel's own properties, which come from getAdditionalBeanInfo.
 */
package cz.solrero.calc;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.ResourceBundle;

public class RoundPanelBeanInfo extends SimpleBeanInfo
{
    /**
     * The bundle gives property names, accessor method names and display texts; a missing key
     * throws MissingResourceException, which getPropertyDescriptors does not catch.
     */
    static ResourceBundle res = ResourceBundle.getBundle("cz.solrero.calc.Labels");
    /**
     * Introspection looks up every accessor on this class, and getAdditionalBeanInfo starts from
     * it to reach the superclass.
     */
    Class beanClass = RoundPanel.class;
    /**
     * Image resource paths for getIcon; a null path means no icon of that kind.
     */
    String iconColor16x16Filename;
    String iconColor32x32Filename;
    String iconMono16x16Filename;
    String iconMono32x32Filename;
    
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try
        {
            // Each descriptor takes the property name and its read and write method names; the
            // constructor throws IntrospectionException if a named method cannot be found on
            // beanClass.
            PropertyDescriptor _bow = new PropertyDescriptor(res.getString("bow"), beanClass,
            res.getString("getBow"),
            res.getString("setBow"));
            PropertyDescriptor _headerColor = new PropertyDescriptor(res.getString("headerColor"), beanClass,
            res.getString("getHeaderColor"),
            res.getString("setHeaderColor"));
            // Only some properties get a display name and short description; the others keep the
            // defaults derived from their names.
            _headerColor.setDisplayName(res.getString("headerColor"));
            _headerColor.setShortDescription(res.getString("headerColor"));
            PropertyDescriptor _headerSize = new PropertyDescriptor(res.getString("headerSize"), beanClass,
            res.getString("getHeaderSize"),
            res.getString("setHeaderSize"));
            _headerSize.setDisplayName(res.getString("headerSize"));
            _headerSize.setShortDescription(res.getString("headerSize"));
            PropertyDescriptor _headerText = new PropertyDescriptor(res.getString("headerText"), beanClass,
            res.getString("getHeaderText"),
            res.getString("setHeaderText"));
            _headerText.setDisplayName(res.getString("headerText"));
            _headerText.setShortDescription(res.getString("headerText"));
            PropertyDescriptor _layout = new PropertyDescriptor(res.getString("layout"), beanClass,
            res.getString("getLayout"),
            res.getString("setLayout"));
            PropertyDescriptor _lineWidth = new PropertyDescriptor(res.getString("lineWidth"), beanClass,
            res.getString("getLineWidth"),
            res.getString("setLineWidth"));
            PropertyDescriptor _priceColor = new PropertyDescriptor(res.getString("priceColor"), beanClass,
            res.getString("getPriceColor"),
            res.getString("setPriceColor"));
            _priceColor.setDisplayName(res.getString("priceColor"));
            _priceColor.setShortDescription(res.getString("priceColor"));
            PropertyDescriptor _roundColor = new PropertyDescriptor(res.getString("roundColor"), beanClass,
            res.getString("getRoundColor"),
            res.getString("setRoundColor"));
            PropertyDescriptor _servColor = new PropertyDescriptor(res.getString("servColor"), beanClass,
            res.getString("getServColor"),
            res.getString("setServColor"));
            _servColor.setDisplayName(res.getString("servColor"));
            _servColor.setShortDescription(res.getString("servColor"));
            PropertyDescriptor _sluzbySize = new PropertyDescriptor(res.getString("sluzbySize"), beanClass,
            res.getString("getSluzbySize"),
            res.getString("setSluzbySize"));
            _sluzbySize.setDisplayName(res.getString("sluzbySize"));
            _sluzbySize.setShortDescription(res.getString("sluzbySize"));
            PropertyDescriptor _vyplatneSize = new PropertyDescriptor(res.getString("vyplatneSize"), beanClass,
            res.getString("getVyplatneSize"),
            res.getString("setVyplatneSize"));
            _vyplatneSize.setDisplayName(res.getString("vyplatneSize"));
            _vyplatneSize.setShortDescription(res.getString("vyplatneSize"));
            PropertyDescriptor _margin = new PropertyDescriptor(res.getString("margin"), beanClass,
            res.getString("getMargin"),
            res.getString("setMargin"));
            _margin.setDisplayName(res.getString("margin"));
            _margin.setShortDescription(res.getString("margin"));
            // The array order sets the order in which tools list the properties.
            PropertyDescriptor[] pds = new PropertyDescriptor[]{
                _bow,
                _headerColor,
                _headerSize,
                _headerText,
                _layout,
                _lineWidth,
                _priceColor,
                _roundColor,
                _servColor,
                _sluzbySize,
                _vyplatneSize,
                _margin
            };
            return pds;
        }
        catch(IntrospectionException ex)
        {
            // Returning null from getPropertyDescriptors tells Introspector to fall back to its
            // own reflection-based discovery of properties.
            ex.printStackTrace();
            return null;
        }
    }
    
    /**
     * Any icon kind whose path is null, and any unknown kind, gives null; otherwise
     * SimpleBeanInfo.loadImage reads the named resource relative to this class.
     */
    public java.awt.Image getIcon(int iconKind)
    {
        switch(iconKind)
        {
            case BeanInfo.ICON_COLOR_16x16:
                return iconColor16x16Filename != null ? loadImage(iconColor16x16Filename) : null;
            case BeanInfo.ICON_COLOR_32x32:
                return iconColor32x32Filename != null ? loadImage(iconColor32x32Filename) : null;
            case BeanInfo.ICON_MONO_16x16:
                return iconMono16x16Filename != null ? loadImage(iconMono16x16Filename) : null;
            case BeanInfo.ICON_MONO_32x32:
                return iconMono32x32Filename != null ? loadImage(iconMono32x32Filename) : null;
            default:
                return null;
        }
    }
    
    public BeanInfo[] getAdditionalBeanInfo()
    {
        // The superclass of RoundPanel is JPanel, so its properties are merged in after the ones
        // declared here.
        Class superclass = beanClass.getSuperclass();
        try
        {
            BeanInfo superBeanInfo = Introspector.getBeanInfo(superclass);
            return new BeanInfo[] { superBeanInfo };
        }
        catch(IntrospectionException ex)
        {
            // On failure no extra bean info is supplied, so only the descriptors from this class
            // are used.
            ex.printStackTrace();
            return null;
        }
    }
}
