/*
 * Runs REST calls against the web application context through MockMvc, one call per spreadsheet
 * row, and checks the status and JSON body. A row reaches testRestOk, which validates the HTTP
 * method and URL and builds the request. testJsonOk then attaches the body and expects 200 with
 * matching JSON. Every request goes through performJson, which sets JSON headers and prints the
 * exchange, and the testJson overloads let subclasses expect a status other than 200.
 */
package com.melnelor.bdf.test.testng;

import com.melnelor.bdf.base.common.exception.BusinessException;
import com.melnelor.bdf.util.base.ArrayUtil;
import com.melnelor.bdf.util.base.StringUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.test.util.AssertionErrors;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.ResultMatcher;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.test.web.servlet.result.MockMvcResultHandlers;
import org.springframework.test.web.servlet.result.MockMvcResultMatchers;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public abstract class BdfRestTests extends AbstractDbInitAndExcelDataProvideSpringContextTests {

    @Autowired
    private WebApplicationContext ctx;

    public MockMvc mockMvc;

    @BeforeClass
    public void setUp() {
        mockMvc = MockMvcBuilders.webAppContextSetup(this.ctx).build();
    }

    
    @Override
    public int getExcelSheetDataEndColNum() {
        return 4;
    }

    @Test(dataProvider = "getProvidedData")
    public void test(Double index, String requestMethod, String url, String requestJsonBody, String jsonExpectedResult) throws Exception {
        testRestOk(requestMethod, url, requestJsonBody, jsonExpectedResult);
    }

    protected ResultActions testRestOk(String method, String url, String jsonBody, String jsonExpectedResult) throws Exception {
        // Takes no URL variables, so the isEmpty branch below builds the request from the URL
        // alone.
        return testRestOk(method, url, null, jsonBody, jsonExpectedResult);
    }

    protected ResultActions testRestOk(String method, String url, Object[] urlVars, String jsonBody, String jsonExpectedResult) throws Exception {
        Assert.assertNotNull(method, "method is null");
        // The method name is upper-cased before resolving, so "get" works; an unknown name
        // resolves to null and fails the assertion.
        HttpMethod httpMethod = HttpMethod.resolve(method.toUpperCase());
        Assert.assertNotNull(httpMethod, "invalid method [" + method + "], must be one of GET,POST,PUT,PATCH,DELETE,HEAD,OPTIONS,TRACE");
        Assert.assertNotNull(url, "url is null");
        url = normalizeUrl(url);
        MockHttpServletRequestBuilder requestBuilder = ArrayUtil.isEmpty(urlVars)?MockMvcRequestBuilders.request(httpMethod, url):MockMvcRequestBuilders.request(httpMethod, url, urlVars);
        return testJsonOk(requestBuilder, jsonBody, jsonExpectedResult);
    }

    protected ResultActions testJsonOk(MockHttpServletRequestBuilder requestBuilder, String jsonBody, String jsonExpectedResult) throws Exception {
        // A blank body leaves the request without content.
        if (StringUtil.isNotBlank(jsonBody)) {
            requestBuilder.content(jsonBody);
        }
        ResultActions result = testJsonOk(requestBuilder);
        // content().json compares leniently, so the response may hold fields the expectation
        // omits; a null expectation checks the status only.
        if (jsonExpectedResult!=null) result.andExpect(MockMvcResultMatchers.content().json(jsonExpectedResult));
        return result;
    }

    protected ResultActions testJsonOk(MockHttpServletRequestBuilder requestBuilder) throws Exception {
        return performJson(requestBuilder).andExpect(MockMvcResultMatchers.status().isOk());
    }

    protected ResultActions testJson(MockHttpServletRequestBuilder requestBuilder, Integer httpStatusCode) throws Exception {
        ResultActions result = performJson(requestBuilder);
        // A null code skips the status check; a code HttpStatus doesn't define, such as 999,
        // becomes a BusinessException.
        if (httpStatusCode != null) {
            HttpStatus httpStatus;
            try {
                httpStatus = HttpStatus.valueOf(httpStatusCode);
            } catch (IllegalArgumentException e) {
                throw new BusinessException("invalid status code [{0}]", new Object[] { httpStatusCode });
            }
            result.andExpect(statusMatcher(httpStatus));
        }
        return result;
    }

    protected ResultActions testJson(MockHttpServletRequestBuilder requestBuilder, HttpStatus httpStatus) throws Exception {
        ResultActions result = performJson(requestBuilder);
        if (httpStatus != null) {
            result.andExpect(statusMatcher(httpStatus));
        }
        return result;
    }

    protected ResultActions performJson(MockHttpServletRequestBuilder requestBuilder) throws Exception {
        // Every request is sent and answered as JSON in UTF-8, and print writes the full request
        // and response to standard output.
        requestBuilder.contentType(MediaType.APPLICATION_JSON).accept(MediaType.APPLICATION_JSON).characterEncoding("UTF-8");
        return this.mockMvc.perform(requestBuilder).andDo(MockMvcResultHandlers.print());
    }

    private ResultMatcher statusMatcher(final HttpStatus status) {
        // Asserts the exact numeric code and reports a mismatch under the label Status.
        return new ResultMatcher() {

            public void match(MvcResult result) {
                AssertionErrors.assertEquals("Status", status.value(), result.getResponse().getStatus());
            }
        };
    }

    private String normalizeUrl(String url) {
        // Trims, then adds a leading slash, so " api/x" becomes "/api/x".
        url = url.trim();
        if (!url.startsWith("/")) {
            url = "/" + url;
        }
        return url;
    }
}
