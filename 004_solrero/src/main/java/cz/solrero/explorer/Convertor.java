package cz.solrero.explorer;

/**
 * Prevadi objekt na pozadovany cilovy typ.
 */
public interface Convertor {

	/**
	 * @param source prevadeny objekt
	 * @param typeTarget cilovy typ
	 * @return prevedeny objekt
	 * @throws ConvertFailedException pokud prevod neni mozny
	 */
	public Object convertObject(Object source, TypeTarget typeTarget) throws ConvertFailedException;
}
