/*
 * Calls testMethod and testJson of BdfBeanTests directly. An anonymous subclass returns null from
 * every configuration hook, and the UserServiceImpl made with new has no DataSource injected.
 * Parameters are given either as a JSON array or as a JSON object keyed by parameter name. Each
 * case shows the message or assertion failure that a given mismatch produces.
 */
package com.melnelor.bdf.test.testng;

import com.melnelor.bdf.base.common.exception.BusinessException;
import com.melnelor.bdf.example.UserServiceImpl;

import org.junit.Assert;
import org.junit.Test;

/**
 * Calls testMethod on a plain UserServiceImpl, with no Spring context, to see each failure that it
 * reports.
 */
public class BdfBeanTestsFailureTest {

    private final BdfBeanTests tests = new BdfBeanTests() {

        @Override
        public String[] getInitSqlFiles() {
            return null;
        }

        @Override
        public String getExcelFilePath() {
            return null;
        }

        @Override
        public String getExcelSheetName() {
            return null;
        }
    };

    private final UserServiceImpl service = new UserServiceImpl();

    /**
     * Runs one call and requires testMethod to refuse it with a BusinessException carrying exactly
     * the given message.
     */
    private void assertFails(String message, String methodName, String params, String exceptionClassName, String expected) {
        BusinessException e = Assert.assertThrows(BusinessException.class, () -> tests.testMethod(service, methodName, params, exceptionClassName, expected, false));
        Assert.assertEquals(message, e.getMessage());
    }

    @Test
    public void reportsEachMismatch() {
        // fromId above toId makes findNames throw IllegalArgumentException before any query, so
        // these cases never need the absent DataSource.
        String badRange = "{\"fromId\":3,\"toId\":1}";
        assertFails("exception expected , but success", "greet", "[\"a\"]", "java.lang.RuntimeException", ".*");
        assertFails("success expected, but failed with exception", "findNames", badRange, null, null);
        assertFails("result exception [java.lang.IllegalArgumentException] is not the expected exception [java.lang.IllegalStateException] or its sub class", "findNames", badRange, "java.lang.IllegalStateException", ".*");
        // The expected message is a regular expression matched against the thrown one, and "fromId
        // 1.*" misses "fromId 3 is greater than toId 1".
        assertFails("exception message [fromId 3 is greater than toId 1] not match the expected message [fromId 1.*]", "findNames", badRange, "java.lang.IllegalArgumentException", "fromId 1.*");
        assertFails("can't found class of expected exception", "findNames", badRange, "no.such.Exception", ".*");
        // No parameter of greet is named "nick", so no method matches the given keys.
        assertFails("can't find method with parameters", "greet", "{\"nick\":\"a\"}", null, "\"Hello, a\"");
        assertFails("result can't be cast to return type java.util.List", "findNames", "[1, 2]", null, "{\"a\":1}");
    }

    @Test
    public void comparesJsonResults() throws Exception {
        Assert.assertThrows(AssertionError.class, () -> tests.testMethod(service, "greet", "{\"name\":\"a\"}", null, "\"Hello, b\"", false));
        // A JSON null reaches the parameter as null, and greet concatenates it as "null".
        tests.testMethod(service, "greet", "{\"name\":null}", null, "\"Hello, null\"", false);
        // With the flag false, the first JSON may hold fields that the second lacks. With true,
        // the extra "b" fails the comparison.
        tests.testJson("{\"a\":1,\"b\":2}", "{\"a\":1}", false);
        Assert.assertThrows(AssertionError.class, () -> tests.testJson("{\"a\":1,\"b\":2}", "{\"a\":1}", true));
    }
}
