package com.melnelor.bdf.util.base;

import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;

public class BeanUtil {

    /**
     * Public methods, inherited ones too, with that name and parameter count; sorted by signature,
     * since Class.getMethods has no fixed order.
     */
    public static Set<Method> getMethods(Class clazz, String methodName, int paramCount) {
        // Two methods with the same toString count as one, since the set compares by nothing else.
        Set<Method> methods = new TreeSet<Method>(Comparator.comparing(Method::toString));
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterCount() == paramCount) {
                methods.add(method);
            }
        }
        return methods;
    }
}
