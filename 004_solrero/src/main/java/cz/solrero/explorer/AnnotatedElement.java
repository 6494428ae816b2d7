/*
 * Exposes an entity's properties by name through reflection, reading JPA and ElementProperty
 * annotations on the fields of a target class. The target is either a wrapped object set with
 * setInnerEntity and setInnerEntityClass, or this element itself when none is set. Property and id
 * access first find the annotated field, then derive a bean getter or setter name from it, then
 * invoke that method on the target. When no method is found they fall back to the superclass
 * store. The property model is built once from the same annotations and then cached in the
 * superclass.
 */
package cz.solrero.explorer;

import cz.solrero.explorer.annotations.ElementProperty;
import cz.solrero.explorer.properties.ElementPropertyModel;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.Column;
import javax.persistence.Id;
import javax.persistence.JoinColumn;

public class AnnotatedElement extends DefaultPropertyElement {

	/**
	 * Class whose declared fields and public methods drive all the reflection here; when unset,
	 * this element's own runtime class is used. Marked transient, so Java serialization skips it.
	 */
	private transient Class innerEntityClass = null;

	/**
	 * Object that the reflective getters and setters run on; when unset, this element itself is
	 * used.
	 */
	private transient Object innerEntity = null;

	public Class getInnerEntityClass() {
		if (innerEntityClass == null) {
			return this.getClass();
		}
		return innerEntityClass;
	}

	public void setInnerEntityClass(Class innerEntityClass) {
		this.innerEntityClass = innerEntityClass;
	}

	public Object getInnerEntity() {
		if (innerEntity == null) {
			return this;
		} else {

			return innerEntity;
		}
	}

	public void setInnerEntity(Object innerEntity) {
		this.innerEntity = innerEntity;
	}

	/**
	 * True only when a separate entity object is wrapped; setting just the class does not count.
	 */
	public boolean isUseWrappedElement() {
		return innerEntity != null;
	}

	@Override
	public Object get(String propertyName) {
		// Only fields found by getFieldForProperty yield a getter. For any other name, or when the
		// getter is missing, method is null and the superclass value is returned.
		Method method = getAnnotatedPropertyGetterMethod(propertyName);
		if (method != null) {
			try {
				// A getter result is returned as it is, including null. If the call throws, the
				// trace is printed and control falls through to super.get.
				return method.invoke(getInnerEntity(), (Object[]) null);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}

		return super.get(propertyName);
	}

	@Override
	public void set(String propertyName, Object value) {
		// The setter is matched by name only, so an overload with the wrong parameter type makes
		// invoke throw IllegalArgumentException, which is printed and swallowed.
		Method m = getAnnotatedPropertySetterMethod(propertyName);
		try {
			if (m != null) {
				m.invoke(getInnerEntity(), value);
			} else {

				super.set(propertyName, value);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		// Runs after the reflective setter as well, so the superclass store also keeps every value
		// set.
		super.set(propertyName, value);

	}

	@Override
	public ElementPropertyModel getPropertyModel() {
		// The model is built on the first call and stored in the superclass; later changes to the
		// inner entity class do not rebuild it.
		ElementPropertyModel model = super.getPropertyModel();
		if (model == null) {
			model = createPropertyModel();
			super.setPropertyModel(model);
		}
		return model;
	}

	private ElementPropertyModel createPropertyModel() {
		ElementPropertyModel model = new ElementPropertyModel();
		// Only fields declared directly on the class are read, not inherited ones.
		Field[] fields = getInnerEntityClass().getDeclaredFields();
		List<String> tableColumns = new ArrayList<String>();
		if (fields != null) {
			for (Field f : fields) {
				// Fields with neither annotation are left out of the model.
				if (f.isAnnotationPresent(Column.class) || f.isAnnotationPresent(ElementProperty.class)) {
					String name = null;
					if (f.isAnnotationPresent(ElementProperty.class)) {
						ElementProperty an = f.getAnnotation(ElementProperty.class);
						name = an.name();
					}
					// An empty annotation name counts as unset, so these fallbacks run when no
					// annotation supplied a name.
					if (name == null || name.length() == 0) {
						if (f.isAnnotationPresent(Column.class)) {
							Column an = f.getAnnotation(Column.class);
							name = an.name();
						}
					}
					// Example: @Column(name="") on field cena, with no ElementProperty, ends with
					// the name cena.
					if (name == null || name.length() == 0) {
						name = f.getName();
					}

					// Only ElementProperty fields carry caption, type and width and can become
					// table columns; Column-only fields go in with just their name.
					if (f.isAnnotationPresent(ElementProperty.class)) {
						ElementProperty an = f.getAnnotation(ElementProperty.class);
						String caption = an.caption();
						if (caption == null) {
							caption = name;
						}

						// The third argument is the field type.
						cz.solrero.explorer.properties.ElementProperty ep = new cz.solrero.explorer.properties.ElementProperty(
								name, caption, f.getType());
						// A width of zero or less leaves the width unset.
						if (an.width() > 0) {
							ep.setWidth(an.width());
						}
						if (an.tableColumn()) {
							tableColumns.add(name);
						}
						model.add(ep);
					} else {
						model.add(new cz.solrero.explorer.properties.ElementProperty(name));
					}

				}
			}
		}

		// Table columns follow the order getDeclaredFields returned, which the JVM does not
		// guarantee. The array is empty when no field sets tableColumn.
		model.setTableColumns(tableColumns.toArray(new String[] {}));
		return model;
	}

	@Override
	public Object getId() {
		// The getter comes from the first @Id field whose public no-argument getter exists. The
		// superclass id is used when there is none or the call throws.
		Method m = getGetIdMethod();
		if (m != null) {
			try {
				return m.invoke(getInnerEntity(), (Object[]) null);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		return super.getId();
	}

	@Override
	public void setId(Object id) {
		Method m = getSetIdMethod();
		if (m != null) {
			try {
				m.invoke(getInnerEntity(), id);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
		// The superclass id is set as well, whether or not the reflective setter ran.
		super.setId(id);
	}

	private Method getMethodByName(String methodName) {
		// getMethods covers public methods only, inherited ones included. The first with a
		// matching name wins, whatever its parameters.
		Method[] methods = getInnerEntityClass().getMethods();
		if (methods != null) {
			for (Method method : methods) {
				if (method != null && method.getName() != null && method.getName().equals(methodName)) {
					return method;
				}
			}
		}
		return null;
	}

	private Method getSetIdMethod() {
		Field[] fields = getInnerEntityClass().getDeclaredFields();
		if (fields != null) {
			for (Field field : fields) {
				if (field != null && field.getName() != null && field.isAnnotationPresent(Id.class)) {
					String setterMethodName = getSetterMethodName(field);
					return getMethodByName(setterMethodName);
				}
			}
		}
		return null;
	}

	private Method getGetIdMethod() {
		Field[] fields = getInnerEntityClass().getDeclaredFields();
		if (fields != null) {
			for (Field field : fields) {
				if (field != null && field.getName() != null && field.isAnnotationPresent(Id.class)) {
					String getterMethodName = getGetterMethodName(field);
					Method m;
					try {
						// A missing getter is printed, and the loop moves on to any later @Id
						// field.
						m = getInnerEntityClass().getMethod(getterMethodName, (Class[]) null);
						return m;
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return null;
	}

	/**
	 * Matches the annotation name case-insensitively, or the Java name when the annotation sets
	 * none; a field without one of these annotations is never found, even by its Java name.
	 * Checks ElementProperty first, then Column, then JoinColumn.
	 */
	public static Field getFieldForProperty(Class sourceClass, String property) {
		Field[] fields = sourceClass.getDeclaredFields();
		String name;

		if (fields != null) {
			for (Field field : fields) {
				if (field != null && field.getName() != null) {
					name = null;
					if (field.isAnnotationPresent(ElementProperty.class)) {
						name = field.getAnnotation(ElementProperty.class).name();
					} else if (field.isAnnotationPresent(Column.class)) {
						name = field.getAnnotation(Column.class).name();
					} else if (field.isAnnotationPresent(JoinColumn.class)) {
						name = field.getAnnotation(JoinColumn.class).name();
					}
					if (name != null && name.length() == 0) {
						name = field.getName();
					}
					if (name != null && name.equalsIgnoreCase(property)) {
						return field;
					}
				}
			}
		}
		return null;
	}

	private Field getAnnotatedField(String property) {
		return AnnotatedElement.getFieldForProperty(getInnerEntityClass(), property);
	}

	private Method getAnnotatedPropertyGetterMethod(String property) {
		Field field = getAnnotatedField(property);
		if (field != null) {
			String getterMethodName = getGetterMethodName(field);
			Method m;
			try {
				// The getter must be public with no parameters. On failure a message is printed
				// and null is returned, so get falls back to the superclass.
				m = getInnerEntityClass().getMethod(getterMethodName, (Class[]) null);
				return m;
			} catch (SecurityException e) {
				System.err.println("AnnotatedElement: getAnotatedPropertyGetterMethod: metoda nenalezena - nemusi to vaidt");
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				System.err.println("AnnotatedElement: getAnotatedPropertyGetterMethod: metoda nenalezena - nemusi to vaidt");
				e.printStackTrace();
			}
		}
		return null;
	}

	private Method getAnnotatedPropertySetterMethod(String property) {
		Field field = getAnnotatedField(property);
		if (field != null) {
			String setterMethodName = getSetterMethodName(field);
			return getMethodByName(setterMethodName);
		}
		return null;
	}

	/**
	 * The wrapper Boolean gets the "is" prefix; a primitive boolean field gets it only when such
	 * a public method exists, otherwise "get". Example: field "active" of type Boolean gives "isActive".
	 */
	private String getGetterMethodName(Field field) {
		if (field != null && field.getName() != null) {
			String prefix = "get";
			if (field.getType() == Boolean.class) {
				prefix = "is";
			} else if (field.getType() == boolean.class && getMethodByName(
					"is" + field.getName().substring(0, 1).toUpperCase() + field.getName().substring(1)) != null) {
				prefix = "is";
			}
			return prefix + field.getName().substring(0, 1).toUpperCase() + field.getName().substring(1);
		}
		return null;
	}

	private String getSetterMethodName(Field field) {
		if (field != null && field.getName() != null) {
			// Example: field nazev gives setNazev; the field type plays no part.
			return "set" + field.getName().substring(0, 1).toUpperCase() + field.getName().substring(1);
		}
		return null;
	}

}
