/*
 * Points BdfRestTests at the web context and at the "rest" sheet, with no SQL files. The test
 * methods check how testRestOk and testJson report bad input and mismatched answers.
 */
package com.melnelor.bdf.example;

import com.melnelor.bdf.base.common.exception.BusinessException;
import com.melnelor.bdf.test.testng.BdfRestTests;

import org.springframework.http.HttpStatus;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Each row of the "rest" sheet is a request to UserController; the methods below check the
 * helpers that the rows rest on.
 */
@WebAppConfiguration
@ContextConfiguration(locations = { "classpath:/spring/spring.xml", "classpath:/spring/mvc.xml", "classpath:/hibernate/hibernate.xml" })
public class UserRestTests extends BdfRestTests {

    @Override
    public String[] getInitSqlFiles() {
        return null;
    }

    @Override
    public String getExcelFilePath() {
        return "excel/bdf-test.xlsx";
    }

    @Override
    public String getExcelSheetName() {
        return "rest";
    }

    @Test
    public void refusesAnUnknownMethod() {
        // An HTTP method name that the helper doesn't know fails as an assertion, and the message
        // begins with the name in brackets.
        AssertionError e = Assert.expectThrows(AssertionError.class, () -> testRestOk("FETCH", "/greet/a", null, null));
        Assert.assertTrue(e.getMessage().startsWith("invalid method [FETCH]"));
    }

    @Test
    public void checksTheStatusByNumberOrName() throws Exception {
        // The expected status may be a number or an HttpStatus. No handler maps /nothing, so 404
        // passes and 200 fails.
        testJson(MockMvcRequestBuilders.get("/nothing"), 404);
        testJson(MockMvcRequestBuilders.get("/nothing"), HttpStatus.NOT_FOUND);
        Assert.expectThrows(AssertionError.class, () -> testJson(MockMvcRequestBuilders.get("/nothing"), 200));
        Assert.expectThrows(AssertionError.class, () -> testJson(MockMvcRequestBuilders.get("/nothing"), HttpStatus.OK));
        // A number that is no HTTP status is refused as a BusinessException rather than as an
        // assertion failure, and the code is filled into the message.
        BusinessException e = Assert.expectThrows(BusinessException.class, () -> testJson(MockMvcRequestBuilders.get("/nothing"), 1000));
        Assert.assertEquals(e.getMessage(), "invalid status code [1000]");
    }

    @Test
    public void fillsUrlVariablesAndComparesTheAnswer() throws Exception {
        // The path is accepted without a leading slash, and {name} is filled from the array. A
        // different expected greeting fails the comparison.
        testRestOk("GET", "greet/{name}", new Object[] { "dave" }, null, "{\"greeting\":\"Hello, dave\"}");
        Assert.expectThrows(AssertionError.class, () -> testRestOk("GET", "greet/{name}", new Object[] { "dave" }, null, "{\"greeting\":\"Hello, eve\"}"));
    }
}
