package com.melnelor.bdf.spring.util;

import org.springframework.test.util.AopTestUtils;

public class ProxyUtil {

    /**
     * Unwraps JDK and CGLIB proxies, nested ones too; anything else comes back as it is.
     */
    public static Object getTargetObject(Object candidate) {
        // AopTestUtils is in spring-test, so that jar is needed at runtime.
        return AopTestUtils.getUltimateTargetObject(candidate);
    }
}
