package com.melnelor.bdf.util.ext;

import org.springframework.core.DefaultParameterNameDiscoverer;
import org.springframework.util.ClassUtils;
import org.springframework.util.ReflectionUtils;

public class ReflectionUtil {

    private static final DefaultParameterNameDiscoverer discoverer = new DefaultParameterNameDiscoverer();

    /**
     * Reads the names from the class file's debug information, which javac keeps unless told not
     * to.
     */
    public static String[] getMethodParamNames(String className, String methodName, Class[] parameterTypes) throws ClassNotFoundException {
        // A null class loader makes ClassUtils use the default one. findMethod also searches
        // superclasses, and null parameterTypes matches any signature.
        return discoverer.getParameterNames(ReflectionUtils.findMethod(ClassUtils.forName(className, null), methodName, parameterTypes));
    }
}
