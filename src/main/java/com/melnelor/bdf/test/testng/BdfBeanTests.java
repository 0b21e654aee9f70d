/*
 * Calls Spring bean methods by reflection from spreadsheet rows and checks either the JSON of the
 * result or the thrown exception. A row flows from test to the bean-name testMethod, which looks
 * up the bean. It then reaches the JSON-parameter overload, which picks a method and converts
 * arguments, and finally the Method overload, which invokes and compares. testJson performs the
 * final JSON comparison, and callers may enter at any overload, passing strict to choose exact or
 * lenient matching.
 */
package com.melnelor.bdf.test.testng;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.melnelor.bdf.base.common.exception.BusinessException;
import com.melnelor.bdf.spring.util.ProxyUtil;
import com.melnelor.bdf.util.base.BeanUtil;
import com.melnelor.bdf.util.base.JsonUtil;
import com.melnelor.bdf.util.base.StringUtil;
import com.melnelor.bdf.util.ext.ReflectionUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.springframework.test.util.JsonExpectationsHelper;
import org.testng.Assert;
import org.testng.annotations.Test;

public abstract class BdfBeanTests extends AbstractDbInitAndExcelDataProvideSpringContextTests {

    private final JsonExpectationsHelper jsonExpector = new JsonExpectationsHelper();


    /**
     * Six columns starting at 0 match the six parameters of test.
     */
    @Override
    public int getExcelSheetDataEndColNum() {
        return 5;
    }

    @Test(dataProvider = "getProvidedData")
    protected void test(Double index, String beanName, String methodName, String jsonMethodParams, String expectedExceptionClassName, String expectedRegexExceptionMessageOrJsonResult)
            throws Exception {
        testMethod(beanName, methodName, jsonMethodParams, expectedExceptionClassName, expectedRegexExceptionMessageOrJsonResult);
    }

    /**
     * Uses lenient JSON comparison, where the actual result may carry extra fields.
     */
    protected void testMethod(String beanName, String methodName, String jsonMethodParams, String expectedExceptionClassName, String expectedRegexExceptionMessageOrJsonResult)
            throws Exception {
        testMethod(beanName, methodName, jsonMethodParams, expectedExceptionClassName, expectedRegexExceptionMessageOrJsonResult, false);
    }

    protected void testMethod(String beanName, String methodName, String jsonMethodParams, String expectedExceptionClassName, String expectedRegexExceptionMessageOrJsonResult, boolean strict)
            throws Exception {
        Assert.assertNotNull(this.applicationContext, "application context is null");
        Assert.assertNotNull(beanName, "beanName is null");
        Assert.assertNotNull(methodName, "methodName is null");
        // Reflection runs on the object ProxyUtil.getTargetObject returns, and a null from it is
        // reported as a missing bean.
        Object obj = ProxyUtil.getTargetObject(this.applicationContext.getBean(beanName));
        if (obj == null) {
            throw new BusinessException("bean named [{0}] not found in application context", new Object[] { beanName });
        }
        testMethod(obj, methodName, jsonMethodParams, expectedExceptionClassName, expectedRegexExceptionMessageOrJsonResult, strict);
    }

    /**
     * A JSON array binds arguments by position and a JSON object binds them by parameter name, so
     * {"id":3,"name":"a"} against find(Long id, String name) yields [3L, "a"] whatever the key
     * order.
     */
    public void testMethod(Object obj, String methodName, String jsonMethodParams, String expectedExceptionClassName, String expectedRegexExceptionMessageOrJsonResult, boolean strict)
            throws Exception {
        Class clazz = obj.getClass();

        JSONArray paramsArray = null;
        JSONObject paramsObject = null;
        String[] parameterNames = null;

        boolean isArray = JsonUtil.isArray(jsonMethodParams);
        int paramsCount;
        List realParams = new ArrayList();

        Method methodFound = null;

        if (isArray) {
            paramsArray = JSON.parseArray(jsonMethodParams);
            paramsCount = paramsArray.size();
        } else {
            paramsObject = JSON.parseObject(jsonMethodParams);
            // A null parse result is treated as a call with no arguments.
            paramsCount = paramsObject == null ? 0 : paramsObject.keySet().size();
        }
        // Candidates come from BeanUtil.getMethods for this name and argument count; the first one
        // in the set's iteration order whose parameters all bind is used.
        Set<Method> methods = BeanUtil.getMethods(clazz, methodName, paramsCount);
        for (Method method : methods) {
            Class[] parameterTypes = method.getParameterTypes();
            if (!isArray) {
                parameterNames = ReflectionUtil.getMethodParamNames(clazz.getName(), methodName, parameterTypes);
            }
            // Cleared for each candidate so values bound for a rejected overload don't leak into
            // the next one.
            realParams.clear();
            int i = 0;
            for (; i < paramsCount; i++) {
                if (isArray) {
                    // Each value is written back to JSON text and parsed as the declared parameter
                    // type, which turns nested objects into instances of the target classes.
                    realParams.add(JSON.parseObject(JSON.toJSONString(paramsArray.get(i)), parameterTypes[i]));
                } else if (paramsObject.keySet().contains(parameterNames[i])) {
                    realParams.add(JSON.parseObject(JSON.toJSONString(paramsObject.get(parameterNames[i])), parameterTypes[i]));
                } else {
                    break;// not found parameter with key in json params,break for , not in if
                }
            }
            // Reaching the count means every parameter bound; an early break leaves i short and
            // the loop moves on to the next candidate.
            if (i == paramsCount) {
                methodFound = method;
                break;
            }
        }
        if (methodFound == null) throw new BusinessException("can't find method with parameters");

        testMethod(obj, methodFound, realParams.toArray(), expectedExceptionClassName, expectedRegexExceptionMessageOrJsonResult, strict);
    }

    public void testMethod(Object obj, Method method, Object[] methodParamValues, String expectedExceptionClassName, String expectedRegexExceptionMessageOrJsonResult, boolean strict)
            throws Exception {
        // when success expect,check json string can be cast to method return type class object
        if (StringUtil.isNotBlank(expectedRegexExceptionMessageOrJsonResult) && StringUtil.isBlank(expectedExceptionClassName)) {
            try {
                // Checking the expected JSON against the return type first reports a malformed
                // expectation before the method is invoked.
                JSON.parseObject(expectedRegexExceptionMessageOrJsonResult, method.getReturnType());
            } catch (JSONException e) {
                throw new BusinessException("result can't be cast to return type {0}", new Object[] { method.getReturnType().getName() });
            }
        }
        try {
            Object result = method.invoke(obj, methodParamValues);
            if (StringUtil.isNotBlank(expectedExceptionClassName)) {// exception expect,but success
                throw new BusinessException("exception expected , but success");
            }
            // A blank expectation means only the absence of an exception is checked.
            if (StringUtil.isNotBlank(expectedRegexExceptionMessageOrJsonResult)) {
                testJson(JSON.toJSONString(result), expectedRegexExceptionMessageOrJsonResult, strict);
            }
        } catch (IllegalArgumentException e) {
            // invoke throws IllegalArgumentException when the arguments don't fit the method's
            // signature.
            throw new BusinessException("execute error, maybe type of parameters not match");
        } catch (InvocationTargetException e) {
            if (StringUtil.isBlank(expectedExceptionClassName)) {// success expect,but failed
                throw new BusinessException("success expected, but failed with exception");
            }
            try {
                // The class is loaded by its fully qualified name, and isInstance accepts that
                // class or any subclass.
                Class expectedExceptionClass = Class.forName(expectedExceptionClassName);
                Throwable exceptionFound = e.getTargetException();
                if (!expectedExceptionClass.isInstance(exceptionFound)) {
                    throw new BusinessException("result exception [{0}] is not the expected exception [{1}] or its sub class", new Object[] { exceptionFound.getClass().getCanonicalName(), expectedExceptionClassName });
                }
                // String.matches requires the whole message to match, so the regex "id .* not
                // found" accepts "id 7 not found" but not "error: id 7 not found".
                if (!exceptionFound.getMessage().matches(expectedRegexExceptionMessageOrJsonResult)) {
                    throw new BusinessException("exception message [{0}] not match the expected message [{1}]", new Object[] { exceptionFound.getMessage(), expectedRegexExceptionMessageOrJsonResult });
                }
            } catch (ClassNotFoundException ce) {
                throw new BusinessException("can't found class of expected exception");
            }
        }

    }

    public void testJson(String jsonActualResult, String jsonExpectedResult, boolean strict) throws Exception {
        // Expected comes first and actual second, the order assertJsonEqual takes.
        jsonExpector.assertJsonEqual(jsonExpectedResult, jsonActualResult, strict);
    }


}
