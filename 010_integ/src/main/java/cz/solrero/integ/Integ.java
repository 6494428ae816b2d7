/*
 * Calls a public method by name on a class loaded at runtime, so callers reach another product
 * without compiling against it. Failures in lookup or instantiation become an IntegException;
 * exceptions thrown by the invoked method reach the caller wrapped in InvocationTargetException.
 */
package cz.solrero.integ;

import java.lang.reflect.Method;

public class Integ {
    /**
     * Spustí metodu z vybrané třídy.
     * @return Vrací cokoli co zavolaná metoda vrátí
     */
    public static Object callMethod(String className, String method, Object[] params, Class[] paramTypes) throws Exception {
        Object target = null;
        Method targetMethod = null;
        Object ret;
        try {
            Class targetClass = Class.forName(className);
            targetMethod = targetClass.getMethod(method, paramTypes);
            // Needs a public no-argument constructor, and a fresh instance is created on every
            // call.
            target = targetClass.newInstance();
        } catch (Exception ex) {
            ex.printStackTrace();
            throw new IntegException("Požadované volání není k dispozici. Volaný produkt neexistuje nebo má špatnou verzi");
        }


        ret = targetMethod.invoke(target, params);
        return ret;
    }
}
