package cz.solrero.poukapi;

import net.sf.jasperreports.engine.JRField;
import net.sf.jasperreports.engine.JRPropertiesHolder;
import net.sf.jasperreports.engine.JRPropertiesMap;
import net.sf.jasperreports.engine.JRPropertyExpression;

/**
 * Minimal JRField that only carries a name, description and value class. It has no properties or
 * property expressions, and clone returns null instead of a copy.
 */
public class PoukJRField implements JRField
{
	private String description;
	private String name;
	private Class cls;
	private String clsName;
	
	/**
	 * The value class and its name are stored separately. Nothing here keeps them consistent with
	 * each other.
	 */
	public PoukJRField(String desc, String name, Class cls, String clsName)
	{
		description = desc;
		this.name = name;
		this.cls = cls;
		this.clsName = clsName;			
	}
	
	public JRPropertiesHolder getParentProperties()
	{
		return null;
	}

	public JRPropertiesMap getPropertiesMap()
	{
		return null;
	}

	public boolean hasProperties()
	{
		return false;
	}

	public JRPropertyExpression[] getPropertyExpressions()
	{
		return new JRPropertyExpression[0];
	}

	@Override
	public Object clone()
	{
		return null;
	}

	public String getDescription()
	{
		return description;
	}

	public String getName()
	{
		return name;
	}

	public Class getValueClass()
	{
		return cls;
	}

	public String getValueClassName()
	{
		return clsName;
	}

	public void setDescription(String string)
	{
		description = string;
	}	
}
